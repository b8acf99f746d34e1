/*
 * Manages Google sign-in through one static GoogleApiClient and reports the outcome to native
 * code. init must run first, because it stores the activity and builds the client that every other
 * method dereferences. startGoogleApiClient then connects the client, and onConnected starts a
 * silent sign-in; both its immediate and callback paths end in handleSignInResult. A success
 * stores the account id, which isSignedIn and getUserID read, while a failed result or a failed
 * connection calls onLoginFail. gameServicesSignIn opens the interactive sign-in screen, and
 * gameServicesSignOut clears the stored id once sign-out completes.
 */
package com.tortara.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class GooglePlayMgr {

	// For our intents
	public final static int REQUEST_CODE_SIGNIN = 9001;
	public final static int REQUEST_CODE_ACHIEVEMENTS = 9002;
	public final static int REQUEST_CODE_LEADERBOARD = 9003;

	private static final String TAG = "GooglePlayMgr";
	private static final String GOOGLEPLAYID = "YOUR_GOOGLE_PLAY_APP_ID";

	private static Context context = null;
	private static Activity activity = null;
	private static GooglePlayMgr instance = null;
	/**
	 * Null until init runs; start, stop, sign-in and sign-out all dereference it without a check.
	 */
	static GoogleApiClient mGoogleApiClient = null;
	/**
	 * An empty string means signed out. It is set by a successful sign-in result and reset by the
	 * sign-out callback.
	 */
	private static String m_sUserId = "";


	/**
	 * All state is static, so the returned object carries none of its own; it is created lazily on
	 * the first call.
	 */
	public static GooglePlayMgr sharedInstance() {
		if (instance == null) {
			instance = new GooglePlayMgr();
		}
		return instance;
	}

	public static void init(Context c, Activity a) {

		context = c;
		activity = a;

		// Build GoogleApiClient with the Sign In API.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.build();

		mGoogleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected(Bundle bundle) {
						// Tries to sign in from cached credentials without showing any UI.
						OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
						if (opr.isDone()) {
							// If the user's cached credentials are valid, the OptionalPendingResult will be "done"
							// and the GoogleSignInResult will be available instantly.
							GoogleSignInResult result = opr.get();
							handleSignInResult(result);
						} else {
							// Otherwise wait for the silent sign-in to finish asynchronously.
							opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
								@Override
								public void onResult(GoogleSignInResult googleSignInResult) {
									handleSignInResult(googleSignInResult);
								}
							});
						}
					}

					@Override
					public void onConnectionSuspended(int i) {
						// Reconnects the same client after a suspension, so the onConnected silent
						// sign-in runs again.
						mGoogleApiClient.connect();
					}
				})
				.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult connectionResult) {
						// A connection failure is reported to native code as a failed login, the
						// same as a failed sign-in result.
						onLoginFail();
					}
				})
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();
	}


	public static void startGoogleApiClient() {
		// Skips connect while a connection is already open or in progress, so repeated calls do
		// not start a second attempt.
		if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
			mGoogleApiClient.connect();
		}
	}

	public static void stopGoogleApiClient() {
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	public static boolean isSignedIn() {
		return m_sUserId.length() > 0;
	}


	public static void gameServicesSignIn() {
		// runOnUiThread runs the block at once on the UI thread, or posts it there from any other
		// thread, so startActivityForResult is issued from the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
				activity.startActivityForResult(signInIntent, REQUEST_CODE_SIGNIN);
			}
		});
	}

	/**
	 * Shared by the silent and asynchronous sign-in paths; an interactive result reaches the game
	 * only if it is passed in here.
	 */
	public static void handleSignInResult(GoogleSignInResult result) {
		Log.d(TAG, "handleSignInResult:" + result.isSuccess());
		if (result.isSuccess()) {
			// Signed in successfully.
			GoogleSignInAccount acct = result.getSignInAccount();
			// The Google account id becomes the user id, so isSignedIn turns true before onLogin
			// is called.
			m_sUserId = acct.getId();
			//Login 성공시 실행함
			onLogin();

		} else {
			//Login 실패시 호출
			onLoginFail();
		}
	}

	public static void gameServicesSignOut() {
		// The id is cleared only when the callback fires, so isSignedIn stays true until sign-out
		// has finished.
		Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
				new ResultCallback<Status>() {
					@Override
					public void onResult(Status status) {
						m_sUserId = "";
					}
				});
	}

	private static void revokeAccess() {
		Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
				new ResultCallback<Status>() {
					@Override
					public void onResult(Status status) {
					}
				});
	}

	public static String getUserID() {
		return m_sUserId;
	}

	// Leaderboards and achievements are not supported; these are no-ops.
	public static void submitScore(String leaderboardID, long score) {
	}

	public static void unlockAchievement(String achievementID) {
	}

	public static void incrementAchievement(String achievementID, int numSteps) {
	}

	public static void showAchievements() {
	}

	public static void showLeaderboards() {
	}

	public static void showLeaderboard(String leaderboardID) {
	}


    /**
     * Implemented in a native library loaded through JNI; these are the only ways the sign-in
     * outcome reaches the game.
     */
    public static native void onLogin();
    public static native void onLoginFail();


}
