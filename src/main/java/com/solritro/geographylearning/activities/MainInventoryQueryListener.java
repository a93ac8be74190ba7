package com.solritro.geographylearning.activities;

import com.solritro.geographylearning.utils.billing.IabResult;
import com.solritro.geographylearning.utils.billing.Inventory;
import com.solritro.geographylearning.utils.billing.BillingPurchase;
import com.solritro.geographylearning.utils.billing.InventoryListener;

/**
 * Used to check whether the user had purchased an item so that we do not
 * prompt them to purchase it again
 */
class MainInventoryQueryListener implements InventoryListener {

	// Holds reference to the parent activity
    final MainActivity activity;

    /**
     * Holds the activity whose billing helper, flags and UI the query result updates.
     */
    MainInventoryQueryListener(MainActivity activity) {
    	this.activity = activity;
	}

	/**
	 * Method invoked after query has finished
	 */
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		// Abort if activity has already been destroyed
		if (activity.iabHelper == null) {
			// A null billing helper means the activity is gone, so its UI must not be touched.
			return;
		}

		// Is it a failure?
		if (result.isFailure()) {
			// On failure noAds is left unchanged and loading is not cleared here.
			activity.showAlert("Failed to query inventory: " + result);

			return;
		}

		// Check for secure purchase
	    BillingPurchase removeAdsPurchase = inventory.getPurchase("remove_ads");
		// Ads count as removed only when the purchase exists, passes verification and has purchase
		// state 0.
		activity.noAds =
	    		(removeAdsPurchase != null && activity.verifyDeveloperPayload(removeAdsPurchase)
	    				&& (removeAdsPurchase.getPurchaseState() == 0));

		// If ads were removed, apply it
		if (activity.noAds) {
			activity.recordAnalyticsTime();
		}

		// Update the popup and the UI
		activity.loadAds();
		// Loading is cleared only on success; the failure path returns before this.
		activity.setLoadingVisible(false);
	}
}
