// Stand-in for AdWords conversion tracking: logs each report under TAG instead of sending it.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AdWordsConversionReporter {
	public static final String TAG = "Conversion";

	/** A report that is not repeatable goes out once per conversion id and label. */
	public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
		SharedPreferences sent = context.getSharedPreferences("conversions", Context.MODE_PRIVATE);
		String key = conversionId + "/" + label;
		if (!isRepeatable) {
			if (sent.getBoolean(key, false)) {
				return;
			}
			sent.edit().putBoolean(key, true).apply();
		}
		Log.i(TAG, key + " value=" + value);
	}
}
