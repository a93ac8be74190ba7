/*
 * Stand-in for the analytics library's Tracker (com.google.b.a.a.ay under the app's shortened
 * names): a(String, String) sets a field for the hits that follow (null clears it), a(Map) sends a
 * hit with the fields set at that time, kept in order until the service manager dispatches them.
 */
package com.google.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class ay {

	private final Map<String, String> fields = new HashMap<String, String>();

	ay(String trackingId) {
		fields.put("&tid", trackingId);
	}

	public void a(String name, String value) {
		if (value == null) {
			fields.remove(name);
		} else {
			fields.put(name, value);
		}
	}

	public void a(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		s.a().pending.add(sent);
	}
}
