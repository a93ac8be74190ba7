package com.solritro.geographylearning.activities;

import android.view.View;

class MainMenuRemoveAdsClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainMenuRemoveAdsClickListener(MainActivity activity) {
		// Holds the activity; false is passed to removeAds before the popup closes.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Start the remove-ads purchase
		activity.removeAds(false);

		// Close popup
		activity.dismissMenuPopup();
	}

}
