/*
 * Stand-in for the analytics library's Tracker: set(String, String) sets a field for the hits that
 * follow (null clears it), send(Map) sends a hit with the fields set at that time, kept in order until the service manager dispatches them.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker(String trackingId) {
		fields.put("&tid", trackingId);
	}

	public void set(String name, String value) {
		if (value == null) {
			fields.remove(name);
		} else {
			fields.put(name, value);
		}
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		GAServiceManager.getInstance().pending.add(sent);
	}
}
