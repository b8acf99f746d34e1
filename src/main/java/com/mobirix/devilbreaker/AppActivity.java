package com.mobirix.devilbreaker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.tortara.util.GooglePlayActivity;
import com.tortara.util.GooglePlayMgr;
import com.tortara.util.PurchaseMgr;

/**
 * The game's launcher activity. Native code reaches it through the static activity field.
 */
public class AppActivity extends GooglePlayActivity {
	public static AppActivity activity = null;

	public static Context getContext() {
		return activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		// BaseGameActivity takes the requested clients only before its onCreate.
		requestGameAndCloudSave();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == GooglePlayMgr.REQUEST_CODE_SIGNIN) {
			GooglePlayMgr.handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
		} else if (PurchaseMgr.mIABHelper == null || !PurchaseMgr.mIABHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
