package com.solritro.geographylearning.activities;

import com.solritro.geographylearning.R;
import com.solritro.geographylearning.utils.billing.IabResult;
import com.solritro.geographylearning.utils.billing.BillingPurchase;
import com.solritro.geographylearning.utils.billing.PurchaseFinishedListener;

/**
 * Callback reports if the order has been successfully processed
 * 
 */
class MainPurchaseFinishedListener implements
		PurchaseFinishedListener {

	// Holds reference to the parent activity
	final MainActivity activity;

	MainPurchaseFinishedListener(MainActivity activity) {
		// Holds the activity updated once a purchase completes.
		this.activity = activity;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, BillingPurchase purchase) {
		// Abort if activity has already been destroyed
		if (activity.iabHelper == null) {
			// A null billing helper means the activity is gone, so nothing is updated.
			return;
		}

		// Did the purchase fail?
		if (result.isFailure()) {
			// A failed or cancelled purchase only clears the loading state and shows no error.
			activity.setLoadingVisible(false);

			return;
		}

		// Verify purchase
		if (!activity.verifyDeveloperPayload(purchase)) {
			// An unverified purchase is shown as an error and ads stay in place.
			activity.showAlert(
					activity.getResources().getString(
							R.string.purchase_authentication_failed));

			// Update UI
			activity.setLoadingVisible(false);

			return;
		}

		// Check the purchased item
		if (purchase.getSku().equals("remove_ads")) {
			// Only the remove_ads item is handled; other verified items leave the loading state
			// set.
			activity.showAlert(
					activity.getResources().getString(
							R.string.purchase_greetings));

			// Mark ads as removed
			activity.noAds = true;

			// Update popup
			activity.loadAds();
			
			// Update UI
			activity.setLoadingVisible(false);
			// Analytics is told after the flag and popup options are updated.
			activity.analytics.trackPurchaseFinish();

			// Dismiss popup if needed
			if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
				// The popup may be gone or hidden, so it is dismissed only when showing.
				activity.menuPopup.dismiss();
			}
		}
	}
}
