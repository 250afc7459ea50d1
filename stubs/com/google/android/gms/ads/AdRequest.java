/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: a request for an ad. No ad
 * network is reached; a request is served while the device is online and fails with a network
 * error otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AdRequest {

	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	static boolean isServable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}

}
