package com.solritro.geographylearning.activities;

import android.view.View;

class MainMenuConfigureClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainMenuConfigureClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The settings are opened first, then the popup is closed.
		activity.openConfigure();
		
		// Close popup
		activity.dismissMenuPopup();
	}

}
