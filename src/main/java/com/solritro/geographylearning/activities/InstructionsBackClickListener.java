package com.solritro.geographylearning.activities;

import android.view.View;

/**
 * Action listener for clicks on the back button
 */
class InstructionsBackClickListener implements View.OnClickListener {

	// Members
	final InstructionsActivity activity;

	/**
	 * Holds the activity so the back button can close it.
	 */
	InstructionsBackClickListener(InstructionsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Interface for click listener.
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
