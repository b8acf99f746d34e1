/*
 * Drives Google Play in-app billing through IabHelper and reports every result to native
 * callbacks. init builds the helper with a public key from resources and reports setup through
 * onInit. Callers register SKUs with addProductID and then call requestProductData. The inventory
 * listener passes each SKU's details to onAddProductData, starts consuming every owned in-app item
 * and calls onRequestProductData. purchase launches the buy flow with a payload; a successful flow
 * whose payload matches is consumed, and the consume listener reports it through onPurchase.
 * destroy disposes of the helper.
 */
package com.tortara.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.mobirix.devilbreaker.AppActivity;
import com.mobirix.devilbreaker.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseMgr {

    //구글 팩플 아이템 정보 가져오기 성공 유무 핸들러
    public native static void onInit(boolean mResult);
    public native static void onRequestProductData(boolean mResult);
    public native static void onAddProductData(String id, String price, String priceNum, String currency, String name);
    public native static void onPurchase(boolean mResult, String orderId, String sku, String purchaseToken, String purchaseData, String signiture, String developerPayload);

    public static final String TAG = "GOOGLE_IAB";
    /**
     * Null before init and after destroy. requestProductData and purchase use it without a null
     * check.
     */
    public static IabHelper mIABHelper = null;
    private static Activity activity;

    /**
     * SKUs sent in the next inventory query. A successful query clears this list, so SKUs must be
     * added again before the following requestProductData.
     */
    private static List<String> moreSkuList = new ArrayList<String>();

    public static final int REQUEST_CODE = 10001;
    /**
     * Holds the payload of the most recent purchase call; verifyDeveloperPayload compares returned
     * purchases against it.
     */
    private static String m_sPayload;
    public static boolean m_isDebug = false;

	public static void init() {


		activity = AppActivity.activity;
		// The billing public key comes from the app's string resources, read through getPublicKey.
		mIABHelper = new IabHelper(AppActivity.getContext(), getPublicKey());
		mIABHelper.enableDebugLogging(m_isDebug, TAG);

		// Set up with Google Play.
		mIABHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {

				// Check result.
				if (result.isSuccess()) {
					LogReport("init " + result.isSuccess() + " : " + result.getMessage());
					onInit(true);
				} else {
					LogReport("init " + result.isSuccess() + " : " + result.getMessage());
					onInit(false);
				}
			}
		});
	}

    //인앱 시작시 각 스토어 별 상품 ID를 먼저 추가해 줍니다.
    public static void addProductID(String productID) {

		// Duplicates are not filtered, and the list is only read when requestProductData runs.
		moreSkuList.add(productID);
        LogReport("addProductID: " + productID);

    }

    // 추가된 상품 ID 갯수 리턴
    public static int getProductDataCount() {

    	return  moreSkuList.size();

    }

    //구글 플레이 팩플 아이템 스캔 및 컨슘 처리
    public static void requestProductData() {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// query all the purchases that the user owns
				// 등록되지 않은 product 해당 정보 없음.
				mIABHelper.queryInventoryAsync(true, moreSkuList, mGotInventoryListener);
				LogReport("requestProductData: " + moreSkuList.size());

			}
		});
	}

    public static void purchase(final String productID, final String payload) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Stored before the flow starts so the purchase-finished listener can check the
				// returned payload against it.
				m_sPayload = payload;
				mIABHelper.launchPurchaseFlow(activity, productID, REQUEST_CODE, mPurchaseFinishedListener, m_sPayload);

			}
		});
	}

	/**
	 * Verifies the developer payload of a purchase.
	 */
	private static boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		// TextUtils.equals treats two nulls as equal, so a null stored payload matches a purchase
		// that carries none.
		return TextUtils.equals(m_sPayload, payload);
	}


	// ConsumeFinished & InAppPurchaseFinished 함수 호출시 데이터를 다시 묶기 위하여 메소드 작성
	protected static void onConsumeResult(Purchase purchase, IabResult result) {
		// A null purchase is reported as a failure with empty strings in every field, and result
		// is not consulted.
		if (purchase == null) {

			onPurchase(false, "", "", "", "", "", "");

		} else {

			String orderId = purchase.getOrderId();
			String sku = purchase.getSku();
			String purchaseToken = purchase.getToken();
			String purchaseData = purchase.getOriginalJson();
			String signiture = purchase.getSignature();
			String developerPayload = purchase.getDeveloperPayload();
			onPurchase(result.isSuccess(), orderId, sku, purchaseToken, purchaseData, signiture, developerPayload);

		}
	}

	public static void destroy() {

		// mIABHelper destroy
		if (mIABHelper != null)
			mIABHelper.dispose();
		// The field is cleared even when it was already null, so destroy can be called more than
		// once.
		mIABHelper = null;

	}


	public static String getPublicKey() {
		Context context = AppActivity.getContext();
		String publicKey = context.getResources().getString(R.string.public_key);
		return publicKey;
	}


	private static void LogReport(String _msg) {

		// Logging happens only when m_isDebug is true; it is false unless changed elsewhere.
		if (m_isDebug == true)
			Log.d(TAG, _msg);

	}


	// Listener that's called when we finish querying the items and subscriptions we own
	private static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// Is it a failure?
			if (result.isFailure()) {
				LogReport("Failed to query inventory: " + result);
				onRequestProductData(false);
				return;
			}
			// The list is cleared only on success, so after a failed query the same SKUs can be
			// queried again.
			moreSkuList.clear();
			List<String> allList = inventory.getAllSkus();
			for (final String inappSku : allList) {

				String price = inventory.getSkuDetails(inappSku).getPrice();
				// Micros are divided by one million, so 1990000 micros becomes 1.99 and is sent as
				// the string "1.99".
				String priceNum = Double.toString(inventory.getSkuDetails(inappSku).getPriceAmountMicros() / 1000000.0);
				String currency = inventory.getSkuDetails(inappSku).getCurrency();
				String name = inventory.getSkuDetails(inappSku).getTitle();

				onAddProductData(inappSku, price, priceNum, currency, name);

				LogReport("Product Item : " + inappSku + ", " + price);
			}

			// 소비하지 않는 인앱 아이템은 소비 하도록 합니다.
			List<String> inappList = inventory.getAllOwnedSkus("inapp");
			for (final String inappSku : inappList) {

				final Purchase purchase = inventory.getPurchase(inappSku);
				LogReport("Consumeing ... " + inappSku);
				mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}

			LogReport("Query inventory was successful.");
			// This is called right after the consume requests start, not after they finish, so
			// onPurchase callbacks can arrive after it.
			onRequestProductData(true);
		}
	};

	// Called when a purchase flow finishes
	private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			LogReport("Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isSuccess()) {

				// Developer 송장 검증, 정당한 사용자인가?
				if (!verifyDeveloperPayload(purchase)) {
					LogReport("Error purchasing. Authenticity verification failed.");
					onPurchase(false, "", "", "", "", "", "");
					return;
				}

				// The purchase is consumed before anything is reported; the outcome reaches native
				// code only from mConsumeFinishedListener.
				mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else {
				LogReport("Error purchasing. failed. " + result.getResponse());
				onPurchase(false, "", "", "", "", "", "");
			}

		}
	};

	// Called when consumption is complete
	private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			LogReport("Consumption finished. Purchase: " + purchase + ", result: " + result);

			// Both consume paths, after a purchase and after an inventory scan, report through
			// this one method.
			onConsumeResult(purchase, result);

		}
	};
}
