/*
 * Parses one purchase's JSON into its sku, developer payload and purchase state. A missing
 * productId throws JSONException, while the other two fields fall back to null and 0.
 */
package com.solritro.geographylearning.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store describes it in its JSON purchase data.
 */
public class BillingPurchase {

	private final String sku;
	private final String developerPayload;
	private final int purchaseState;

	public BillingPurchase(String purchaseData) throws JSONException {
		JSONObject json = new JSONObject(purchaseData);
		sku = json.getString("productId");
		// The null fallback keeps an absent payload as null.
		developerPayload = json.optString("developerPayload", null);
		purchaseState = json.optInt("purchaseState", 0);
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public int getPurchaseState() {
		return purchaseState;
	}
}
