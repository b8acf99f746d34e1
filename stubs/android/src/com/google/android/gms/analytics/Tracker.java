// Stand-in for Google Analytics: each hit is logged under TAG, which stands for the collection server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
	public static final String TAG = "Analytics";
	private String screenName = null;
	private String clientId = null;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/** Does nothing: the caller installs its own ExceptionReporter. */
	public void enableExceptionReporting(boolean enable) {
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new LinkedHashMap<String, String>(params);
		hit.put("screen", screenName);
		hit.put("cid", clientId);
		Log.i(TAG, hit.toString());
	}
}
