// Stand-in for the in-app billing helper and the store behind it. The store answers unpaid: only a test's own
// listProduct and pay calls list a product or pay for one.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;

	private static final Map<String, SkuDetails> listed = new HashMap<String, SkuDetails>();
	private static final Set<String> owned = new HashSet<String>();

	private int mRequestCode;
	private String mPurchasingSku;
	private String mPayload;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** Test only: the store lists a product. */
	public static void listProduct(String sku, String price, long priceAmountMicros, String currency, String title) {
		listed.put(sku, new SkuDetails(price, priceAmountMicros, currency, title));
	}

	/** Test only: the user pays for a product and owns it until it is consumed. */
	public static void pay(String sku) {
		owned.add(sku);
	}

	/**
	 * Ignores both arguments; the real helper keeps the key to check signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable, String tag) {
	}

	/**
	 * Reports success at once on the caller's thread; the real helper first binds to the billing
	 * service and answers once it connects.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : moreSkus) {
			if (querySkuDetails && listed.containsKey(sku)) {
				inventory.details.put(sku, listed.get(sku));
			}
		}
		for (String sku : owned) {
			inventory.purchases.put(sku, new Purchase(sku, ""));
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		mRequestCode = requestCode;
		mPurchasingSku = sku;
		mPayload = extraData;
		mPurchaseListener = listener;
		act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
	}

	/**
	 * Looks only at the request code and the paid set; the real helper reads the response and
	 * purchase data from the intent.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		if (resultCode == Activity.RESULT_OK && owned.contains(mPurchasingSku)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(mPurchasingSku, mPayload));
		} else {
			listener.onIabPurchaseFinished(new IabResult(1, "Not paid for."), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		owned.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}

	public void dispose() {
		mPurchaseListener = null;
	}
}
