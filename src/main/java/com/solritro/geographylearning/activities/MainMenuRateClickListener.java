package com.solritro.geographylearning.activities;

import android.view.View;

class MainMenuRateClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainMenuRateClickListener(MainActivity activity) {
		// Holds the activity so the click opens the rating page and closes the popup.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Rate the app
		activity.openRate();

		// Close popup
		activity.dismissMenuPopup();
	}

}
