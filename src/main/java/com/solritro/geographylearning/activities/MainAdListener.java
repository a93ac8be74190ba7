package com.solritro.geographylearning.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainAdListener(MainActivity activity) {
		// Holds the activity whose ad flags and layout are updated on callback.
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		// Mark flag
		activity.bannerShown = true;

		// Hide the ad layout if it was requested earlier
		if (activity.interstitialShown) {
			// Hide the adview
			activity.appBannerLayout.setVisibility(View.GONE);

			// Mark flag
			activity.interstitialShown = false;
		}
	}

}
