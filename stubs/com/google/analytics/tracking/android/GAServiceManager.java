/*
 * Stand-in for the analytics library's service manager. The analytics service is not rebuilt:
 * dispatchLocalHits() dispatches the hits the trackers kept by handing them on, in order, to the
 * dispatched list.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GAServiceManager {

	private static final GAServiceManager instance = new GAServiceManager();

	final List<Map<String, String>> pending = new ArrayList<Map<String, String>>();
	/** The hits dispatched so far. */
	public final List<Map<String, String>> dispatched = new ArrayList<Map<String, String>>();

	public static GAServiceManager getInstance() {
		return instance;
	}

	public void dispatchLocalHits() {
		dispatched.addAll(pending);
		pending.clear();
	}
}
