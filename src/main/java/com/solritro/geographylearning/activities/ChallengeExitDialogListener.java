package com.solritro.geographylearning.activities;

import android.content.DialogInterface;

/**
 * Action listener for clicks on the dialog button
 */
class ChallengeExitDialogListener implements DialogInterface.OnClickListener {

	// Members
	final ChallengeActivity activity;

	/**
	 * The record is saved before finish() so the current score is kept when the user leaves.
	 */
	ChallengeExitDialogListener(ChallengeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Interface for click listener.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Just fire the appropriate method in the activity
		if (activity.timedMode) {
			// Update record
			activity.challengeStore.trackGameNotFinished(
					activity.gameState.getScore());
		} else if (activity.practiceMode) {
			// Update record
			activity.challengeStore.trackPracticeNotFinished(
					activity.gameState.getScore());
		}

		// Close activity
		activity.finish();
	}

}
