package com.solritro.geographylearning.activities;

import android.view.View;

class MainMenuFeedbackClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainMenuFeedbackClickListener(MainActivity activity) {
		// Holds the activity; the feedback e-mail starts before the popup closes.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Send feedback
		activity.openFeedback();

		// Close popup
		activity.dismissMenuPopup();
	}

}
