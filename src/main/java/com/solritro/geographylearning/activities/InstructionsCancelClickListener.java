package com.solritro.geographylearning.activities;

import android.view.View;

/**
 * Action listener for clicks on the cancel button
 */
class InstructionsCancelClickListener implements View.OnClickListener {

	// Members
	final InstructionsActivity activity;

	/**
	 * Holds the activity so the cancel button closes it the same way as back.
	 */
	InstructionsCancelClickListener(InstructionsActivity activity) {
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
