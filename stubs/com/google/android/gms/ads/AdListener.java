/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: the ad events that InterstitialAd
 * and AdView of this folder report. Each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}

}
