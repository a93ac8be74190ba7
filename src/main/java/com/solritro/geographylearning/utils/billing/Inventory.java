package com.solritro.geographylearning.utils.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the user owns in the store, by sku.
 */
public class Inventory {

	private final Map<String, BillingPurchase> purchases = new HashMap<String, BillingPurchase>();

	void addPurchase(BillingPurchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	/**
	 * The purchase of an sku, or null when it is not owned.
	 */
	public BillingPurchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
