/*
 * Robolectric tests that launch AppActivity and drive GooglePlayMgr, GoogleAnalyticsMgr and
 * PurchaseMgr against the stubbed libraries. Results are checked in three places:
 * NativeCalls.calls, which holds each native callback as "name[args]"; the ShadowLog entries the
 * stubs write under their tags in place of network traffic; and the results fed back through the
 * activity. Each test gets a freshly set-up activity and an emptied call list, so only the calls
 * the test itself makes are compared.
 */
package com.tortara.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vending.billing.util.IabHelper;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.auth.api.Auth;
import com.mobirix.devilbreaker.AppActivity;
import com.mobirix.devilbreaker.ApplicationController;
import com.tortara.engine.NativeCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private static final List<String> calls = NativeCalls.calls;
	private AppActivity activity;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so AppActivity.onCreate has already requested the
		// games and cloud save clients; the list is cleared after this so anything recorded during
		// launch is not compared.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		calls.clear();
	}

	/**
	 * Messages logged under the tag, in the order they were logged.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private void answer(int requestCode, int resultCode, Intent data) {
		// Takes the next activity started for a result off the shadow's queue and checks its
		// request code; receiveResult then routes the result into AppActivity.onActivityResult.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		shadowOf(activity).receiveResult(started.intent, resultCode, data);
	}

	@Test
	public void startConfiguresGooglePlayMgr() {
		assertTrue(activity.getApplication() instanceof ApplicationController);
		// The stub client connects at once; with no account chosen yet, silent sign-in holds no
		// account, so onLoginFail is expected.
		GooglePlayMgr.startGoogleApiClient();
		assertTrue(GooglePlayMgr.mGoogleApiClient.isConnected());
		assertEquals(List.of("onLoginFail[]"), calls);
	}

	@Test
	public void googleSignIn() {
		GooglePlayMgr.gameServicesSignIn();
		// An intent without the account extra yields a sign-in result with no account, so the
		// sign-in counts as failed.
		answer(GooglePlayMgr.REQUEST_CODE_SIGNIN, Activity.RESULT_CANCELED, new Intent());
		assertEquals(List.of("onLoginFail[]"), calls);
		assertFalse(GooglePlayMgr.isSignedIn());

		calls.clear();
		GooglePlayMgr.gameServicesSignIn();
		// Carrying "a1" in the extra makes the stub remember that account, which then becomes the
		// user id.
		answer(GooglePlayMgr.REQUEST_CODE_SIGNIN, Activity.RESULT_OK, new Intent().putExtra(Auth.SignInApi.EXTRA_ACCOUNT_ID, "a1"));
		assertEquals(List.of("onLogin[]"), calls);
		assertTrue(GooglePlayMgr.isSignedIn());
		assertEquals("a1", GooglePlayMgr.getUserID());

		calls.clear();
		GooglePlayMgr.stopGoogleApiClient();
		// After a restart, the stub's silent sign-in returns the remembered account, so onLogin
		// comes back without the picker.
		GooglePlayMgr.startGoogleApiClient();
		assertEquals(List.of("onLogin[]"), calls);

		GooglePlayMgr.gameServicesSignOut();
		assertFalse(GooglePlayMgr.isSignedIn());
	}

	private byte[] cloudSlot(int key) {
		// The stub's PendingResult calls back before setResultCallback returns, so slot[0] is
		// filled by the time it is read; an array is used because a lambda cannot assign a local
		// variable.
		byte[][] slot = new byte[1][];
		AppStateManager.load(activity.getGoogleApiClient(), key).setResultCallback(data -> slot[0] = data);
		return slot[0];
	}

	@Test
	public void playGamesSignInAndCloudSave() {
		activity.signInGooglePlay();
		assertTrue(activity.getSignedIn());
		assertTrue(activity.getGoogleApiClient().isConnected());

		activity.inCloudSaveOrUpdate(1, new byte[] {'A'});
		// A second update to key 1 overwrites the first, so slot 1 later holds 'B' and not 'A'.
		activity.inCloudSaveOrUpdate(1, new byte[] {'B'});
		activity.inCloudSaveOrUpdate(2, new byte[] {'C'});
		assertArrayEquals(new byte[] {'B'}, cloudSlot(1));
		assertArrayEquals(new byte[] {'C'}, cloudSlot(2));
		// Only checked not to throw.
		activity.inCloudLoad(1);

		activity.signOutGooglePlay();
		assertFalse(activity.getSignedIn());
		// Once signed out, the client is disconnected and hasConnectedApi is false, so the stub's
		// AppStateManager throws.
		assertThrows(IllegalStateException.class, () -> activity.inCloudSaveOrUpdate(1, new byte[] {'D'}));
	}

	@Test
	public void crashIsReportedThenHandedOn() throws InterruptedException {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handled = new ArrayList<Throwable>();
		// The recorder must become the default handler before init, because the ExceptionReporter
		// wraps whichever handler is the default at that time; finally restores the old one for
		// the other tests.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handled.add(e));
		try {
			GoogleAnalyticsMgr.init();
			Thread thread = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			thread.start();
			// join ensures both the reporter and the wrapped handler have run before the
			// assertions.
			thread.join();
			assertEquals("boom", handled.get(0).getMessage());
			List<String> hits = logs(Tracker.TAG);
			assertEquals(1, hits.size());
			// The stub's description is the throwable's toString followed by " on " and the
			// thread's name, so only the start is compared.
			assertTrue(hits.get(0), hits.get(0).startsWith("{type=exception, description=java.lang.IllegalStateException: boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void trackScreen() {
		GoogleAnalyticsMgr.trackScreen("Title");
		GoogleAnalyticsMgr.trackScreen("Shop");
		// The Tracker stub appends screen and cid to each hit; screen=Title shows the screen name
		// was set before sending, and cid stays null because no client id has been set.
		assertEquals(List.of("{type=screenview, screen=Title, cid=null}", "{type=screenview, screen=Shop, cid=null}"), logs(Tracker.TAG));

		AppActivity.activity = null;
		// With AppActivity.activity null, nothing is logged, so the count stays at 2.
		GoogleAnalyticsMgr.trackScreen("Lost");
		assertEquals(2, logs(Tracker.TAG).size());
	}

	@Test
	public void trackEvent() {
		GoogleAnalyticsMgr.trackEvent("shop", "buy", "gem_100", 3);
		// Fields appear in builder order, then the tracker's screen and cid.
		assertEquals(List.of("{type=event, category=shop, action=buy, label=gem_100, value=3, screen=null, cid=null}"), logs(Tracker.TAG));
	}

	@Test
	public void trackPurchase() {
		GoogleAnalyticsMgr.trackPurchase("gem_100", 1.99f);
		String hit = logs(Tracker.TAG).get(0);
		// A 1.99f float widened to double prints extra digits after 1.99, so only the prefix is
		// compared.
		assertTrue(hit, hit.startsWith("{type=screenview, impression=Purchase:gem_100@1.99"));
		assertTrue(hit, hit.endsWith("screen=Purchase, cid=null}"));
	}

	@Test
	public void setUserID() {
		GoogleAnalyticsMgr.setUserID("u42");
		// setUserID is expected to set the client id and send an event carrying no other fields.
		assertEquals(List.of("{type=event, screen=null, cid=u42}"), logs(Tracker.TAG));
	}

	@Test
	public void conversions() {
		GoogleAnalyticsMgr.adwordsTracking("T1");
		GoogleAnalyticsMgr.adwordsTracking("T2");
		GoogleAnalyticsMgr.adwordsTrackingFirst();
		GoogleAnalyticsMgr.adwordsTrackingFirst();
		// Each adwordsTracking call is logged, so T1 and T2 both appear; adwordsTrackingFirst logs
		// only once, because the stub records a non-repeatable key in shared preferences and skips
		// it on the second call.
		assertEquals(List.of("YOUR_ADWORDS_CONVERSION_ID/YOUR_ADWORDS_PURCHASE_LABEL value=T1",
				"YOUR_ADWORDS_CONVERSION_ID/YOUR_ADWORDS_PURCHASE_LABEL value=T2",
				"YOUR_ADWORDS_CONVERSION_ID/YOUR_ADWORDS_FIRST_LAUNCH_LABEL value=1.0"), logs(AdWordsConversionReporter.TAG));
	}

	@Test
	public void bannerShowsAndHides() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner's frame is the last child added to the content view, and the AdView is its
		// first child.
		ViewGroup frame = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		AdView banner = (AdView) frame.getChildAt(0);
		assertEquals(Gravity.CENTER | Gravity.TOP, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
		assertEquals(List.of("banner loaded for ca-app-pub-0000000000000000/0000000000"), logs(AdView.TAG));

		activity.hideAd();
		assertEquals(View.GONE, banner.getVisibility());
		activity.showAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void billingProductData() {
		PurchaseMgr.init();
		// The stub's setup succeeds synchronously, so onInit[true] is already recorded when init
		// returns.
		assertEquals(List.of("onInit[true]"), calls);

		calls.clear();
		IabHelper.listProduct("gem_100", "$1.99", 1990000, "USD", "100 Gems");
		IabHelper.listProduct("gem_500", "$8.99", 8990000, "USD", "500 Gems");
		PurchaseMgr.addProductID("gem_100");
		PurchaseMgr.addProductID("gem_500");
		// "nope" is never listed by the store, so it adds to the count of 3 but produces no
		// onAddProductData.
		PurchaseMgr.addProductID("nope");
		assertEquals(3, PurchaseMgr.getProductDataCount());
		PurchaseMgr.requestProductData();
		// Prices arrive in micros: 1990000 / 1000000 gives 1.99 and 8990000 gives 8.99.
		assertEquals(List.of("onAddProductData[gem_100, $1.99, 1.99, USD, 100 Gems]",
				"onAddProductData[gem_500, $8.99, 8.99, USD, 500 Gems]", "onRequestProductData[true]"), calls);
		// The count drops to 0, which shows requestProductData drains the queued product ids.
		assertEquals(0, PurchaseMgr.getProductDataCount());
	}

	@Test
	public void billingPurchase() {
		PurchaseMgr.init();
		calls.clear();
		PurchaseMgr.purchase("gem_100", "p1");
		answer(PurchaseMgr.REQUEST_CODE, Activity.RESULT_OK, new Intent());
		// The product was not paid for, so the stub fails and onPurchase gets false followed by
		// six empty strings.
		assertEquals(List.of("onPurchase[false, , , , , , ]"), calls);

		calls.clear();
		IabHelper.pay("gem_100");
		PurchaseMgr.purchase("gem_100", "p1");
		answer(PurchaseMgr.REQUEST_CODE, Activity.RESULT_OK, new Intent());
		assertEquals(1, calls.size());
		// The fields in order are order id, sku, token, purchase JSON, an empty signature and the
		// payload p1.
		assertTrue(calls.get(0), calls.get(0).matches("onPurchase\\[true, GPA\\.\\S+, gem_100, \\S+, \\{.*\"productId\":\"gem_100\".*\\}, , p1\\]"));

		// Owned no more; a product paid for outside a purchase flow is consumed on the next query.
		calls.clear();
		IabHelper.pay("gem_500");
		PurchaseMgr.requestProductData();
		assertEquals(2, calls.size());
		// The stub's query builds owned purchases with an empty payload, so the line ends with an
		// empty last field; the purchase is reported before onRequestProductData.
		assertTrue(calls.get(0), calls.get(0).matches("onPurchase\\[true, GPA\\.\\S+, gem_500, .*, \\]"));
		assertEquals("onRequestProductData[true]", calls.get(1));

		// A purchase screen that answers after destroy reaches no billing helper.
		calls.clear();
		PurchaseMgr.purchase("gem_100", "p2");
		PurchaseMgr.destroy();
		assertNull(PurchaseMgr.mIABHelper);
		// With mIABHelper null, AppActivity.onActivityResult hands the result to super, so nothing
		// is recorded.
		answer(PurchaseMgr.REQUEST_CODE, Activity.RESULT_OK, new Intent());
		assertTrue(calls.isEmpty());
	}
}
