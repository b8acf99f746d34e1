package com.tortara.util;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.mobirix.devilbreaker.AppActivity;
import com.mobirix.devilbreaker.ApplicationController;

/**
 * Static helpers that send Analytics hits through the application's shared APP_TRACKER. The try
 * blocks only print the stack trace, so a failed hit never reaches the caller.
 */
public class GoogleAnalyticsMgr {

    public static void init() {
        try {
        	// [START shared_tracker]
        	// Obtain the shared Tracker instance.
        	ApplicationController application = (ApplicationController) AppActivity.activity.getApplication();
        	Tracker mTracker = application.getTracker(ApplicationController.TrackerName.APP_TRACKER);
        	// The ExceptionReporter below wraps whatever default handler is current, so the
        	// handler that was in place before still runs after the crash is reported. Each
        	// further call to init wraps the previous reporter again.
        	mTracker.enableExceptionReporting(true);
        	// [END shared_tracker]
            Thread.UncaughtExceptionHandler	myHandler = new ExceptionReporter(
                    mTracker, // Currently used Tracker.
                    Thread.getDefaultUncaughtExceptionHandler(), // Current default uncaught exception handler.
                    AppActivity.getContext());    // / Context of the application.

            // Make myHandler the new default uncaught exception handler.
            Thread.setDefaultUncaughtExceptionHandler(myHandler);
        } catch (Exception e) {
            // If anything above throws, for example while AppActivity.activity is still null, the
            // default handler is left unchanged.
            e.printStackTrace();
        }
    }

    public static void trackScreen(String strScreenName) {
        try {
        	// [START shared_tracker]
        	// Obtain the shared Tracker instance.
        	ApplicationController application = (ApplicationController) AppActivity.activity.getApplication();
        	Tracker mTracker = application.getTracker(ApplicationController.TrackerName.APP_TRACKER);
        	// [END shared_tracker]
        	// [START screen_view_hit_1]
        	// Set screen name.
			mTracker.setScreenName(strScreenName);
			// Send a screen view.
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			// [END screen_view_hit_1]
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static void trackEvent(String category, String action, String label, long value) {
		try {
			// [START shared_tracker]
			// Obtain the shared Tracker instance.
			ApplicationController application = (ApplicationController) AppActivity.activity.getApplication();
			Tracker mTracker = application.getTracker(ApplicationController.TrackerName.APP_TRACKER);
			// [END shared_tracker]

			// [START send_event]
			mTracker.send(new HitBuilders.EventBuilder()
					.setCategory(category)
					.setAction(action)
					.setLabel(label)
					.setValue(value)
					.build());
			// [END send_event]
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the product as an impression in a list named "Purchase" on a screen-view hit, not as a
	 * transaction.
	 */
	public static void trackPurchase(String id, float price) {
		try {
			//Add transaction details
			Product product = new Product()
					.setId(id)
					.setPrice(price);

			//Add the product as an impression
			HitBuilders.ScreenViewBuilder builder =
					new HitBuilders.ScreenViewBuilder()
							.addImpression(product, "Purchase");

			// [START shared_tracker]
			// Obtain the shared Tracker instance.
			ApplicationController application = (ApplicationController) AppActivity.activity.getApplication();
			Tracker mTracker = application.getTracker(ApplicationController.TrackerName.APP_TRACKER);
			// The screen name stays set on the shared tracker, so later hits from trackEvent also
			// carry "Purchase" until another screen is tracked.
			mTracker.setScreenName("Purchase");

			// [START send_hit]
			mTracker.send(builder.build());
			// [END send_hit]
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setUserID(String uid) {
		try {
			// [START shared_tracker]
			// Obtain the shared Tracker instance.
			ApplicationController application = (ApplicationController) AppActivity.activity.getApplication();
			Tracker mTracker = application.getTracker(ApplicationController.TrackerName.APP_TRACKER);
			// [END shared_tracker]
			mTracker.setClientId(uid);
			// This empty event makes the new client id go out at once instead of waiting for the
			// next hit.
			mTracker.send(new HitBuilders.EventBuilder().build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Repeatable is true, so every purchase is reported, with mTid as the value. This call is
	 * outside any try, so exceptions reach the caller.
	 */
	public static void adwordsTracking(String mTid) {
		AdWordsConversionReporter.reportWithConversionId(AppActivity.getContext(),
						"YOUR_ADWORDS_CONVERSION_ID",
						"YOUR_ADWORDS_PURCHASE_LABEL",
						mTid,
						true);
	}
	/**
	 * Not repeatable, so the conversion is reported once, with the app version as the value.
	 */
	public static void adwordsTrackingFirst() {
		AdWordsConversionReporter.reportWithConversionId(AppActivity.getContext(),
						"YOUR_ADWORDS_CONVERSION_ID",
						"YOUR_ADWORDS_FIRST_LAUNCH_LABEL",
						DeviceInfo.getAppVersion(),
						false);
	}

}
