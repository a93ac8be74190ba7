package com.solritro.geographylearning.utils.billing;

/**
 * Told when the billing setup has finished.
 */
public interface SetupFinishedListener {

	void onIabSetupFinished(IabResult result);
}
