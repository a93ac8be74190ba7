package com.solritro.geographylearning.activities;

import android.view.View;

/**
 * Action listener that skips to the next round on click
 */
class ChallengeSkipClickListener implements View.OnClickListener {

	// Members
	final ChallengeActivity activity;

	/**
	 * Holds the activity; the true argument is passed on to skipToNextRound.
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
		activity.skipToNextRound(true);
	}

}
