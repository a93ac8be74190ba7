/*
 * Stand-in for the analytics library's entry point. The analytics service is not rebuilt:
 * trackers keep their hits with the service manager, whose dispatch hands them on to a list that can be read.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** The tracker for a tracking id. */
	public Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	/** Dry run; no hit leaves this machine in any case. */
	public void setDryRun(boolean dryRun) {
	}
}
