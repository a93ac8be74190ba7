package com.solritro.geographylearning.utils.billing;

/**
 * Told when a purchase flow has finished; the purchase is null when it failed.
 */
public interface PurchaseFinishedListener {

	void onIabPurchaseFinished(IabResult result, BillingPurchase purchase);
}
