package com.solritro.geographylearning.activities;

import android.view.View;

class MainAdHideRunnable implements Runnable {

	// Holds a reference to the activity
	final MainActivity activity;

	MainAdHideRunnable(MainActivity activity) {
		// If the ad has not loaded yet, the hide is deferred and done by the ad listener once it
		// loads.
		this.activity = activity;
	}

	@Override
	public void run() {
		// If ad has been loaded, hide the layout
		if (activity.bannerShown) {
			// Hide the adview
			activity.appBannerLayout.setVisibility(View.GONE);
		} else {
			// Mark flag
			activity.interstitialShown = true;
		}
	}

}
