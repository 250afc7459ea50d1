/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: a banner. A served load fills it
 * with a plain placeholder, a strip with the word Ad, and reports onAdLoaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (!AdRequest.isServable(getContext())) {
			post(new Runnable() {
				public void run() {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
				}
			});
			return;
		}

		TextView banner = new TextView(getContext());
		banner.setText("Ad");
		banner.setContentDescription(adUnitId);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(0xFF1565C0);
		banner.setGravity(Gravity.CENTER);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		removeAllViews();
		addView(banner, new LayoutParams(metrics.widthPixels,
				Math.round(adSize.heightDp * metrics.density)));
		post(new Runnable() {
			public void run() {
				adListener.onAdLoaded();
			}
		});
	}

}
