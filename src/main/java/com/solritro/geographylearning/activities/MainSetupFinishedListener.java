package com.solritro.geographylearning.activities;

import com.solritro.geographylearning.utils.billing.IabResult;
import com.solritro.geographylearning.utils.billing.SetupFinishedListener;

/**
 * Begins an async operation (query purchases)
 */
class MainSetupFinishedListener implements SetupFinishedListener {

	// Holds a reference to the activity
	final MainActivity activity;

	MainSetupFinishedListener(MainActivity activity) {
		// Holds the activity whose billing helper runs the inventory query.
		this.activity = activity;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		// Is setup a success?
		if (!result.isSuccess()) {
			// On failure the popup options are refreshed so they match a setup that did not
			// complete.
			activity.loadAds();
			activity.showAlert("Problem setting up in-app billing: " + result);

			return;
		}

		// Fire an asynchronous inventory query
		if (activity.iabHelper != null) {
			// The helper may already be cleared if the activity closed during setup.
			activity.iabHelper.queryInventoryAsync(activity.inventoryListener);
		}
	}

}
