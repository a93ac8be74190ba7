/*
 * Stand-in for the store's in-app billing service, which is not rebuilt. It supports billing, the
 * user owns nothing in it, and asked to sell it gives the Intent of its purchase screen. No store
 * screen runs on this host, so that Intent's answer is that nothing was bought.
 */
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class InAppBillingService {

	/** Whether billing of a type is supported: 0, it is. */
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	/** What the user owns: nothing. */
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle owned = new Bundle();
		owned.putInt("RESPONSE_CODE", 0);
		owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		return owned;
	}

	/** The purchase screen's Intent for an item. */
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle buy = new Bundle();
		buy.putInt("RESPONSE_CODE", 0);
		buy.putParcelable("BUY_INTENT", new Intent("com.android.vending.billing.PURCHASE")
				.putExtra("ITEM_ID", sku).putExtra("DEVELOPER_PAYLOAD", developerPayload));
		return buy;
	}
}
