package com.solritro.geographylearning.activities;

import android.view.View;

class MainInventoryRefreshClickListener implements View.OnClickListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainInventoryRefreshClickListener(MainActivity activity) {
		// Holds the activity; inventory refresh starts before the popup closes.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Refresh inventory
		activity.refreshInventory();

		// Close popup
		activity.dismissPopup();
	}

}
