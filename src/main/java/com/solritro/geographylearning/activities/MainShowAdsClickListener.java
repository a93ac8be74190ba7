package com.solritro.geographylearning.activities;

import android.view.View;

class MainShowAdsClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainShowAdsClickListener(MainActivity activity) {
		// Holds the activity; true is passed to removeAds and the popup stays open.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Start the remove-ads purchase from the banner
		activity.removeAds(true);
	}

}
