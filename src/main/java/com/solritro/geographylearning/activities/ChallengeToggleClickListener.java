package com.solritro.geographylearning.activities;

import android.view.View;

/**
 * Action listener that stops the timer or advances the round on click
 */
class ChallengeToggleClickListener implements View.OnClickListener {

	// Members
	final ChallengeActivity activity;

	/**
	 * Holds the activity whose awaitingAnswer flag picks the action on each click.
	 */
	ChallengeToggleClickListener(ChallengeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Interface for click listener.
	 */
	@Override
	public void onClick(View v) {
		// Just fire the appropriate method in the activity
		if (activity.awaitingAnswer) {
			// While an answer is awaited the click ends the round timer; otherwise it moves on to
			// the next round.
			activity.stopManually();
		} else {
			activity.showNextAttempt();
		}
	}

}
