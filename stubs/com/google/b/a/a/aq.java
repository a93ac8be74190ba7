/*
 * Stand-in for the analytics library's hit builders (com.google.b.a.a.aq under the app's shortened
 * names): b() an app view, a(category, action, label, value) an event, a(category, time, name,
 * label) a timing; a(String, String) sets a field and a() builds the hit.
 */
package com.google.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class aq {

	private final Map<String, String> hit = new HashMap<String, String>();

	public static aq b() {
		return new aq().a("&t", "appview");
	}

	public static aq a(String category, String action, String label, Long value) {
		return new aq().a("&t", "event").a("&ec", category).a("&ea", action).a("&el", label)
				.a("&ev", value == null ? null : value.toString());
	}

	public static aq a(String category, Long time, String name, String label) {
		return new aq().a("&t", "timing").a("&utc", category).a("&utt", time == null ? null : time.toString())
				.a("&utv", name).a("&utl", label);
	}

	public aq a(String name, String value) {
		if (value != null) {
			hit.put(name, value);
		}
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(hit);
	}
}
