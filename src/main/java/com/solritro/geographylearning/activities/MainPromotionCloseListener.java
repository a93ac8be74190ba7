/*
 * Closes the bottom promotion banner on click with a slide-down animation, then reports the
 * dismissal to AppRater, passing the activity.
 */
package com.solritro.geographylearning.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solritro.geographylearning.R;
import com.solritro.geographylearning.utils.AppRater;

class MainPromotionCloseListener implements View.OnClickListener {

	// Members
	final MainActivity activity;

	MainPromotionCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Interface for click listener
	 */
	@Override
	public void onClick(View v) {
		// Hide the bottom banner
		Animation hideAnimation = AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.animator.slide_down);
		activity.newAppLayout.startAnimation(hideAnimation);
		// GONE is set right after the animation starts, so the banner stays hidden and frees its
		// space.
		activity.newAppLayout.setVisibility(View.GONE);

		AppRater.dismissPromotion(activity);
	}

}
