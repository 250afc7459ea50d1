/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: a full-screen ad. A load is
 * answered through the main thread's queue; show() puts up a plain placeholder, a full-screen
 * dialog with the word Ad, and closing it reports onAdClosed.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public final class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener adListener = new AdListener() {
	};
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		final boolean served = AdRequest.isServable(context);
		Log.i("InterstitialAd", "ad requested for " + adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = served;
				if (served)
					adListener.onAdLoaded();
				else
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
		});
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;

		TextView word = new TextView(context);
		word.setText("Ad");
		word.setTextSize(48);
		word.setTextColor(Color.WHITE);
		word.setBackgroundColor(0xFF1565C0);
		word.setGravity(Gravity.CENTER);

		Dialog ad = new Dialog(context,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ad.setContentView(word);
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				adListener.onAdClosed();
			}
		});
		ad.show();
		adListener.onAdOpened();
	}

}
