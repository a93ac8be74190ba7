package com.solritro.geographylearning.activities;

import android.support.v4.app.FragmentManager;

/**
 * Forwards the fragment callback to the activity
 */
class MainFragmentCallbackListener implements FragmentManager.OnBackStackChangedListener {

    // Holds reference to the parent activity
    final MainActivity activity;

    MainFragmentCallbackListener(MainActivity activity) {
    	// Holds the activity that is told when fragments change.
    	this.activity = activity;
	}

	/**
	 * Notifies the activity
	 */
	@Override
	public void onBackStackChanged() {
		// Forwards each callback to updateHighScoresVisibility with no extra work.
		activity.updateHighScoresVisibility();
	}

}
