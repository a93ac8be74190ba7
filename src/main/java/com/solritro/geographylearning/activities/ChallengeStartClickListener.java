package com.solritro.geographylearning.activities;

import android.view.View;

/**
 * Action listener that stops the challenge timer on click
 */
class ChallengeStartClickListener implements View.OnClickListener {

	// Members
	final ChallengeActivity activity;

	/**
	 * Holds the activity so a click can call back into it; the listener lives no longer than the
	 * views it is set on.
	 */
	ChallengeStartClickListener(ChallengeActivity activity) {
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
