package com.solritro.geographylearning.activities;

import android.view.View;

class MainPurchaseClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainPurchaseClickListener(MainActivity activity) {
		// Holds the activity so the click starts the purchase and closes the popup.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Start the purchase
		activity.startPurchase();

		// Close popup
		activity.dismissPopup();
	}

}
