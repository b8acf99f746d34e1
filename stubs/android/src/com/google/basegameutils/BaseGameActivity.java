// Stand-in for the games helper activity: its client connects at once, with no games service behind it.
package com.google.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	public static final int CLIENT_GAMES = 0x01;
	public static final int CLIENT_APPSTATE = 0x04;

	private int mRequestedClients = CLIENT_GAMES;
	private GoogleApiClient mClient;

	protected void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
		if ((mRequestedClients & CLIENT_APPSTATE) != 0) {
			builder.addApi(AppStateManager.API);
		}
		mClient = builder.build();
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public boolean isSignedIn() {
		return mClient.isConnected();
	}

	/**
	 * Connects and reports success at once; the real helper may show a sign-in screen and can
	 * fail.
	 */
	public void beginUserInitiatedSignIn() {
		mClient.connect();
		onSignInSucceeded();
	}

	public void signOut() {
		mClient.disconnect();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
