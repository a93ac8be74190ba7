package com.solritro.geographylearning.activities;

import android.view.View;

/**
 * Action listener that ends the finished game with its result on click
 */
class ChallengeSkipClickListener implements View.OnClickListener {

	// Members
	final ChallengeActivity activity;

	/**
	 * Holds the activity; the true argument is passed on to finishWithResult.
	 */
	ChallengeSkipClickListener(ChallengeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Interface for click listener.
	 */
	@Override
	public void onClick(View v) {
		// Just fire the appropriate method in the activity
		activity.finishWithResult(true);
	}

}
