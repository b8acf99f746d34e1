/*
 * Android activity that builds on the base game helper to offer Google Play sign-in, cloud save
 * slots and a banner ad to the rest of the app. onCreate runs the base setup first, then hands
 * this activity to GooglePlayMgr, then builds the banner. showAd and hideAd switch banner
 * visibility on the UI thread. Cloud save and load pass an integer key, plus bytes for saves, to
 * AppStateManager through the base class's API client.
 */
package com.tortara.util;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.basegameutils.BaseGameActivity;

public class GooglePlayActivity extends BaseGameActivity {
	public static final String TAG = "GooglePlayActivity";
	private AdView  adView          = null;
	private FrameLayout adViewLayout = null;
	
	@SuppressWarnings("deprecation")
	private void _init() {
		GooglePlayMgr.init(this, this);
	}
	
	public GoogleApiClient getGoogleApiClient() {
		return getApiClient();
	}	
	
	public boolean getSignedIn() {
		return isSignedIn();
	}
	
	public void inCloudSaveOrUpdate(int key, byte[] data) {
		// The pending result is dropped, so whether the update finished is not seen here.
		AppStateManager.update(getApiClient(), key, data);
	}
	
	public void inCloudLoad(int key) {
		// The load result is dropped here as well.
		AppStateManager.load(getApiClient(), key);
	}
	
	public void signInGooglePlay() {
		beginUserInitiatedSignIn();
	}
	
	public void signOutGooglePlay() {
		signOut();
	}
	
	public void requestGameAndCloudSave() {
		// Bitwise OR of the two flags requests both the games and app state clients at once.
		setRequestedClients(BaseGameActivity.CLIENT_GAMES | BaseGameActivity.CLIENT_APPSTATE);		
	}
	
	private void _initAdMob()  {
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
		        FrameLayout.LayoutParams.FILL_PARENT,
		        FrameLayout.LayoutParams.WRAP_CONTENT);

		// The banner ad is placed in the center top of the screen.
		adParams.gravity = Gravity.CENTER|Gravity.TOP;

		// adParams is shared with the wrapper below, so both fill the width and wrap their height.
		adView = new AdView(GooglePlayActivity.this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setLayoutParams(adParams);
		adView.loadAd(new AdRequest.Builder().build());

		adViewLayout = new FrameLayout(this);
		adViewLayout.setLayoutParams(adParams);
		adViewLayout.addView(adView);
		// addContentView places the wrapper over the existing content instead of replacing it.
		addContentView(adViewLayout, adParams);

		Log.d(TAG, "Init AdMob Android");	
	}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the banner is built.
        _init();
        _initAdMob();
    }
	public void onSignInSucceeded() {
		
	}

	@Override
	public void onSignInFailed() {
		
	}

	public void showAd(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Needs adView, which exists only after onCreate has run _initAdMob.
				adView.setVisibility(View.VISIBLE);
			}
		});
    }
    
    public void hideAd(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.GONE);
			}
		});
    }
    
    /**
     * These lifecycle and input overrides only hand off to the superclass.
     */
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    } 
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		return super.onKeyDown(keyCode, event);				
	}
}
