/*
 * Forwards a click on its view to the main activity's showHighScores, using the activity given at
 * construction.
 */
package com.solritro.geographylearning.activities;

import android.view.View;

class MainHighScoresClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainHighScoresClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showHighScores();
	}

}
