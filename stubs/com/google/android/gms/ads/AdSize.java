/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: the banner sizes, as a height in
 * dp; a banner spans the screen's width.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}

}
