package com.solritro.geographylearning.utils.billing;

/**
 * Told when the inventory query has finished.
 */
public interface InventoryListener {

	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
