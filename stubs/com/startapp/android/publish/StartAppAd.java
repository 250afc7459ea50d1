/*
 * Stand-in for the StartApp ad SDK, which can't be had here: the exit ad. loadAd() readies one ad
 * for the app given to init(); onBackPressed() shows that ad, here in the log, once.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	private static final String TAG = "StartAppAd";
	private static String appId;
	private boolean ready = false;

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String devId, String appId) {
		StartAppAd.appId = appId;
		Log.i(TAG, "init developer " + devId + ", app " + appId);
	}

	public void loadAd() {
		ready = true;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
		if (ready) {
			ready = false;
			Log.i(TAG, "exit ad shown for app " + appId);
		}
	}

}
