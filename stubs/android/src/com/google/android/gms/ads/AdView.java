// Stand-in for the Google Mobile Ads SDK: no ad is fetched; a loaded banner is a solid bar of the banner's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public static final String TAG = "Ads";
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		setMinimumHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(0xFF1565C0);
		Log.i(TAG, "banner loaded for " + adUnitId);
	}
}
