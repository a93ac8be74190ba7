/*
 * Stand-in for the analytics library's field names (com.google.b.a.a.p under the app's shortened
 * names): a(int) a custom dimension's, b(int) a custom metric's.
 */
package com.google.b.a.a;

public class p {

	public static String a(int index) {
		return "&cd" + index;
	}

	public static String b(int index) {
		return "&cm" + index;
	}
}
