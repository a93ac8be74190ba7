/*
 * Stand-in for the analytics library's hit builder: createAppView(), createEvent() and
 * createTiming() begin a hit, set(String, String) sets a field and build() builds the hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> hit = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label)
				.set("&ev", value == null ? null : value.toString());
	}

	public static MapBuilder createTiming(String category, Long time, String name, String label) {
		return new MapBuilder().set("&t", "timing").set("&utc", category)
				.set("&utt", time == null ? null : time.toString()).set("&utv", name).set("&utl", label);
	}

	public MapBuilder set(String name, String value) {
		if (value != null) {
			hit.put(name, value);
		}
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(hit);
	}
}
