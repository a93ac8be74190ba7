package com.solritro.geographylearning.activities;

import android.view.View;

class MainShowAdsClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainShowAdsClickListener(MainActivity activity) {
		// Holds the activity; true is passed to task_storeSettings and the popup stays open.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Update settings
		activity.task_storeSettings(true);
	}

}
