/*
 * Stand-in for the ads API's InterstitialAd (ads.f under the app's shortened names). The ad
 * service is not rebuilt: a load makes it ready, and showing it shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class f {

	private boolean loaded = false;

	public f(Context context) {
	}

	/** Ad unit id. */
	public void a(String adUnitId) {
	}

	/** Loads an ad. */
	public void a(b_2 request) {
		loaded = true;
	}

	/** Whether an ad has loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the ad. */
	public void b() {
	}
}
