package com.solritro.geographylearning.activities;

import android.view.View;

class MainMenuInstructionsClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainMenuInstructionsClickListener(MainActivity activity) {
		// Holds the activity; the instructions open before the popup closes.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Open instructions
		activity.openInstructions();

		// Close popup
		activity.dismissMenuPopup();
	}

}
