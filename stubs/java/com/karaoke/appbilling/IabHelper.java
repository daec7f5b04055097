// Stand-in for the in-app billing helper (IabHelper) over Google Play. No store here, so
// it answers unpaid: setup succeeds, the inventory owns nothing and a purchase flow ends
// in a failed result. Listeners are called at once, on the calling thread.
// Only a test (in this package) can mark a SKU as bought, through ownedSkus: then the
// inventory holds its Purchase and buying it succeeds.
package com.karaoke.appbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

	// SKUs that count as bought. Package-private: only tests may fill it.
	static final Set<String> ownedSkus = new HashSet<String>();

	private static final String TAG = "IabHelper";
	private boolean debugLog = false;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		logDebug("setup");
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : ownedSkus) {
			inventory.addPurchase(new Purchase(sku, ""));
		}
		logDebug("inventory owns " + ownedSkus);
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("purchase " + sku);
		if (ownedSkus.contains(sku)) {
			listener.onIabPurchaseFinished(new IabResult(0, "Success"),
					new Purchase(sku, extraData));
		} else {
			listener.onIabPurchaseFinished(new IabResult(1, "Not bought: " + sku), null);
		}
	}

	// The purchase flow starts no activity, so no result is ever the helper's.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	private void logDebug(String msg) {
		if (debugLog) {
			Log.d(TAG, msg);
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
