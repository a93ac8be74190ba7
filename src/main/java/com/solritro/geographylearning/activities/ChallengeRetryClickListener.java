package com.solritro.geographylearning.activities;

import android.view.View;

/**
 * Action listener that stops the challenge timer on click
 */
class ChallengeRetryClickListener implements View.OnClickListener {

	// Members
	final ChallengeActivity activity;

	/**
	 * Holds the activity; a click stops the timer just as the start listener does.
	 */
	ChallengeRetryClickListener(ChallengeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Interface for click listener.
	 */
	@Override
	public void onClick(View v) {
		// Just fire the appropriate method in the activity
		activity.stopManually();
	}

}
