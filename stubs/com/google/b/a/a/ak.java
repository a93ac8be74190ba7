/*
 * Stand-in for the analytics library's entry point (com.google.b.a.a.ak under the app's shortened
 * names). The analytics service is not rebuilt: trackers keep their hits with the service manager
 * (s), whose dispatch hands them on to a list that can be read.
 */
package com.google.b.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ak {

	private static ak instance;
	private final Map<String, ay> trackers = new HashMap<String, ay>();

	/** The analytics instance. */
	public static ak a(Context context) {
		if (instance == null) {
			instance = new ak();
		}
		return instance;
	}

	/** The tracker for a tracking id. */
	public ay a(String trackingId) {
		ay tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new ay(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	/** Dry run; no hit leaves this machine in any case. */
	public void a(boolean dryRun) {
	}
}
