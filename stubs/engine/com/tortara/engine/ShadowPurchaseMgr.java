// Stand-in for the game's native code: the billing callbacks of PurchaseMgr.
package com.tortara.engine;

import com.tortara.util.PurchaseMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PurchaseMgr.class)
public class ShadowPurchaseMgr {
	@Implementation
	protected static void onInit(boolean mResult) {
		NativeCalls.record("onInit", mResult);
	}

	@Implementation
	protected static void onRequestProductData(boolean mResult) {
		NativeCalls.record("onRequestProductData", mResult);
	}

	@Implementation
	protected static void onAddProductData(String id, String price, String priceNum, String currency, String name) {
		NativeCalls.record("onAddProductData", id, price, priceNum, currency, name);
	}

	@Implementation
	protected static void onPurchase(boolean mResult, String orderId, String sku, String purchaseToken, String purchaseData, String signiture, String developerPayload) {
		NativeCalls.record("onPurchase", mResult, orderId, sku, purchaseToken, purchaseData, signiture, developerPayload);
	}
}
