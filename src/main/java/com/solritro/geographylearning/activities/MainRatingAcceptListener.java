/*
 * Closes the rating panel on click with a slide-down animation, then calls AppRater to rate and
 * disable the rater, passing the activity.
 */
package com.solritro.geographylearning.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solritro.geographylearning.R;
import com.solritro.geographylearning.utils.AppRater;

class MainRatingAcceptListener implements View.OnClickListener {

	// Members
	final MainActivity activity;

	MainRatingAcceptListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Interface for click listener
	 */
	@Override
	public void onClick(View v) {
		// Hide the top panel
		Animation hideAnimation = AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.animator.slide_down);
		activity.ratingLayout.startAnimation(hideAnimation);
		// GONE is set right after the animation starts, so the panel stays hidden and frees its
		// space.
		activity.ratingLayout.setVisibility(View.GONE);

		AppRater.rateAndDisableRater(activity);
	}

}
