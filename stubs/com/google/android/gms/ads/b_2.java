/*
 * Stand-in for the ads API's AdRequest (ads.b_2 under the app's shortened names).
 */
package com.google.android.gms.ads;

public final class b_2 {

	b_2() {
	}
}
