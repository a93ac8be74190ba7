package com.solritro.geographylearning.activities;

import android.view.View;

class MainHideAdsClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainHideAdsClickListener(MainActivity activity) {
		// Holds the activity; false is passed to task_storeSettings before the popup closes.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Update settings
		activity.task_storeSettings(false);

		// Close popup
		activity.dismissPopup();
	}

}
