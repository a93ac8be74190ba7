/*
 * Stand-in for the analytics library's service manager (com.google.b.a.a.s under the app's
 * shortened names). The analytics service is not rebuilt: c() dispatches the hits the trackers
 * kept by handing them on, in order, to the dispatched list.
 */
package com.google.b.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class s {

	private static final s instance = new s();

	final List<Map<String, String>> pending = new ArrayList<Map<String, String>>();
	/** The hits dispatched so far. */
	public final List<Map<String, String>> dispatched = new ArrayList<Map<String, String>>();

	public static s a() {
		return instance;
	}

	/** Dispatches the kept hits. */
	public void c() {
		dispatched.addAll(pending);
		pending.clear();
	}
}
