package com.solritro.geographylearning.activities;

import android.view.View;

class MainResetClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainResetClickListener(MainActivity activity) {
		// Holds the activity; data is reset before the popup closes.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reset data
		activity.resetData();

		// Close popup
		activity.dismissPopup();
	}

}
