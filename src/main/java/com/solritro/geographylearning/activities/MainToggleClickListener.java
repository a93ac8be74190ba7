package com.solritro.geographylearning.activities;

import android.view.View;

class MainToggleClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainToggleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The option is toggled first, then the popup is closed.
		activity.toggleOption();
		
		// Close popup
		activity.dismissPopup();
	}

}
