package com.solritro.geographylearning.activities;

import android.view.View;

/**
 * Action listener that asks the activity to quit on click
 */
class ChallengeHintClickListener implements View.OnClickListener {

	// Members
	final ChallengeActivity activity;

	/**
	 * Holds the activity; a click asks it to quit rather than giving a hint.
	 */
	ChallengeHintClickListener(ChallengeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Interface for click listener.
	 */
	@Override
	public void onClick(View v) {
		// Just fire the appropriate method in the activity
		activity.requestQuit();
	}

}
