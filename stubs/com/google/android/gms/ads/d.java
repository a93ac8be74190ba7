/*
 * Stand-in for the ads API's AdRequest.Builder (ads.d under the app's shortened names).
 */
package com.google.android.gms.ads;

public class d {

	/** Builds the request. */
	public b_2 a() {
		return new b_2();
	}
}
