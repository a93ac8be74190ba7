package com.solritro.geographylearning.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Used to close the Action Bar Popup
 */
class MainPopupTouchListener implements View.OnTouchListener {

	// Holds reference to the parent activity
	final MainActivity activity;

	/**
	 * Holds the activity whose popup is closed.
	 */
	MainPopupTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Dismisses the popup after a touch outside of it
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Dismiss popup
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			// Only touches outside the popup close it; other events return false so normal
			// handling goes on.
			activity.menuPopup.dismiss();
			return true;
		}
		return false;
	}

}
