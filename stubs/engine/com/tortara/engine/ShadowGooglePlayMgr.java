// Stand-in for the game's native code: the sign-in callbacks of GooglePlayMgr.
package com.tortara.engine;

import com.tortara.util.GooglePlayMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayMgr.class)
public class ShadowGooglePlayMgr {
	@Implementation
	protected static void onLogin() {
		NativeCalls.record("onLogin");
	}

	@Implementation
	protected static void onLoginFail() {
		NativeCalls.record("onLoginFail");
	}
}
