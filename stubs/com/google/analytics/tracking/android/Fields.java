/*
 * Stand-in for the analytics library's field names: a custom dimension's and a custom metric's.
 */
package com.google.analytics.tracking.android;

public class Fields {

	public static String customDimension(int index) {
		return "&cd" + index;
	}

	public static String customMetric(int index) {
		return "&cm" + index;
	}
}
