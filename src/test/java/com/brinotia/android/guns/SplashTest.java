/*
 * Builds the splash activity on its own and checks that its interstitial ad ends it. Closing a
 * shown ad finishes it. So does an ad that fails to load when the connectivity shadow reports no
 * active network. The back key finishes it only under certain conditions.
 */
package com.brinotia.android.guns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void loadedAdIsShownAndClosingItEndsSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Host.idle(0);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertFalse(splash.isFinishing());

		ad.dismiss();
		Host.idle(0);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void adThatFailsToLoadEndsSplash() {
		ConnectivityManager connectivity = (ConnectivityManager) Host.context()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the ad load fails through the main looper, so no ad dialog
		// appears and the splash finishes.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Host.idle(0);

		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backClosesSplashOnlyOnceAdIsServedAndOnFirstPress() {
		// Only created, not resumed; the back key is ignored until the ad has been answered, after
		// idle(0), and then only on a first press, not a repeat.
		Splash splash = Robolectric.buildActivity(Splash.class).create().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, back));

		Host.idle(0);
		assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, 0, 1)));
		assertFalse(splash.isFinishing());
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(splash.isFinishing());
	}

}
