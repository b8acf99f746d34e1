package com.tortara.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mobirix.devilbreaker.AppActivity;

public class DeviceInfo {

	/**
	 * The versionName of the app's package, or an empty string if it cannot be read.
	 */
	public static String getAppVersion() {
		Context context = AppActivity.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
