/*
 * Shows a full-screen splash while an interstitial ad loads, then shows the ad as soon as it
 * arrives. The activity finishes when loading fails or the ad closes, and a flag set by the ad
 * listener decides whether Back may close it.
 */
package com.brinotia.android.guns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {
	Context mContext = this;

	private InterstitialAd interstitial;
	SharedPreferences mySharedPrefs;
	/**
	 * Set when the ad loads or opens, so Back does nothing while the ad is still loading.
	 */
	private boolean adServed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.admob_is_id));
		// Create ad listener
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				adServed = true;
				// Calling show() from the load callback displays the ad as soon as it is ready.
				interstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("onFailedToReceiveAd()", "onFailedToReceiveAd()");
				// With no ad to wait for, the splash closes at once.
				finish();
			}

			@Override
			public void onAdOpened() {
				adServed = true;
			}

			@Override
			public void onAdClosed() {
				Log.e("onAdClosed()", "onAdClosed()");
				finish();
			}

			@Override
			public void onAdLeftApplication() {
				Log.e("onAdLeftApplication()", "onAdLeftApplication()");
			}
		});

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

	}

	// Back closes the splash only once an ad has been served; other keys are left unhandled.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (adServed) {
			// Requiring a repeat count of zero means only the first press finishes the activity,
			// not the repeats from a held key.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getRepeatCount() == 0) {
				finish();
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		Log.e("onPause2", "onPause2");
		super.onPause();
	}

}
