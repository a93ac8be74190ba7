/*
 * Wraps the store's in-app billing service for setup, reading the inventory and buying single
 * items. startSetup creates the service and posts its support check to the main looper, and
 * queryInventoryAsync posts its read the same way. launchPurchaseFlow calls the service directly,
 * so setup has to come first. A purchase keeps its request code and listener in fields until
 * handleActivityResult matches that code and hands the parsed result to the listener once. dispose
 * clears the service and the pending listener, so later posts and results end without calling
 * anyone.
 */
package com.solritro.geographylearning.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;


/**
 * The app's client of the store's in-app billing service. Setup and the inventory query answer
 * their listeners from the main looper; a purchase starts the store's purchase screen for a
 * result, which handleActivityResult reads back. A disposed helper answers no more.
 */
public class PurchaseHelper {

	private final int apiVersion = 3;
	private final String itemType = "inapp";
	/**
	 * The helper makes up these codes for failures it finds itself. None is 0, so IabResult
	 * reports each one as a failure.
	 */
	private final int badResponse = -1002;
	private final int userCancelled = -1005;
	private final int unknownResponse = -1006;
	private final String logTag = "tagapp.billing";

	private final Context context;
	/** The store's public key, kept as given. */
	private final String publicKey;
	/**
	 * Posted work runs on the main thread, after the call that posted it has returned.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InAppBillingService service = null;
	private boolean debugLogging = false;

	private int purchaseRequestCode;
	private PurchaseFinishedListener purchaseListener = null;

	public PurchaseHelper(Context context, String publicKey) {
		// The application context is kept so the helper holds no activity.
		this.context = context.getApplicationContext();
		this.publicKey = publicKey;
	}

	public void setDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	private void logDebug(String message) {
		if (debugLogging) {
			Log.d(logTag, message);
		}
	}

	/**
	 * Connects to the store and checks that it supports in-app billing.
	 */
	public void startSetup(final SetupFinishedListener listener) {
		service = new InAppBillingService();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A null service means dispose ran before this post did, and then the listener is
				// never called.
				if (service == null) {
					return;
				}
				int response = service.isBillingSupported(apiVersion, context.getPackageName(), itemType);
				logDebug("Billing supported: " + response);
				listener.onIabSetupFinished(new IabResult(response,
						response == 0 ? "Setup successful" : "Billing not supported"));
			}
		});
	}

	/**
	 * Reads the items the user owns.
	 */
	public void queryInventoryAsync(final InventoryListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (service == null) {
					return;
				}
				Inventory inventory = new Inventory();
				IabResult result = new IabResult(0, "Inventory refreshed");
				Bundle owned = service.getPurchases(apiVersion, context.getPackageName(), itemType, null);
				int response = owned.getInt("RESPONSE_CODE");
				if (response != 0) {
					result = new IabResult(response, "Error refreshing inventory");
				} else {
					try {
						// Parsing stops at the first bad entry. Purchases added before it stay in
						// the inventory handed on below, and the result becomes badResponse.
						for (String purchaseData : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
							inventory.addPurchase(new BillingPurchase(purchaseData));
						}
					} catch (JSONException e) {
						result = new IabResult(badResponse, "Bad purchase data in inventory");
					}
				}
				listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	/**
	 * Starts the store's purchase screen for an item; the result comes to handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseFinishedListener listener, String developerPayload) {
		Bundle buy = service.getBuyIntent(apiVersion, context.getPackageName(), sku, itemType, developerPayload);
		int response = buy.getInt("RESPONSE_CODE");
		if (response != 0) {
			listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
			return;
		}
		// Both fields are stored only once a buy intent exists. On failure the listener has
		// already been answered and nothing stays pending.
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		activity.startActivityForResult((Intent) buy.getParcelable("BUY_INTENT"), requestCode);
	}

	/**
	 * Reads the purchase screen's result. Returns false for any other request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false lets the caller handle results of other requests itself.
		if (purchaseListener == null || requestCode != purchaseRequestCode) {
			return false;
		}
		PurchaseFinishedListener listener = purchaseListener;
		// The listener is cleared before it is called, so a repeated result for the same code
		// returns false instead of answering twice.
		purchaseListener = null;

		// Missing data counts as badResponse, and a missing extra counts as 0.
		int response = data == null ? badResponse : data.getIntExtra("RESPONSE_CODE", 0);
		logDebug("Purchase result " + resultCode + ", response " + response);
		// resultCode is checked before the response extra. A cancelled screen reports
		// userCancelled even when its data says 0.
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(userCancelled, "User cancelled"), null);
		} else if (resultCode != Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(unknownResponse, "Unknown purchase response"), null);
		} else if (response != 0) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item"), null);
		} else {
			try {
				BillingPurchase purchase = new BillingPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
				listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
			} catch (Exception e) {
				listener.onIabPurchaseFinished(new IabResult(badResponse, "Bad purchase data"), null);
			}
		}
		return true;
	}

	public void dispose() {
		// Afterwards, posted checks return early and handleActivityResult returns false.
		service = null;
		purchaseListener = null;
	}
}
