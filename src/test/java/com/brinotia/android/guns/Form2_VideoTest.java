/*
 * Drives the game activity through the Host helpers the way a device would: launch and splash,
 * clock advances, touches on the main layout and clicks in the menu dialog. It then asserts the
 * shot counter's text, the video each VideoView holds, which sound players are playing, and the
 * saved preferences. Host.idle advances the main looper's clock, so each assertion depends on how
 * many milliseconds have passed before it. Most tests start from Host.ready(), which ends the wait
 * screen and warm-up. Tests that need a setting write it to preferences before the game is built.
 */
package com.brinotia.android.guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Form2_VideoTest {

	/**
	 * The default preferences of the application, the same store where the game's menu clicks are
	 * read back as "auto" and "zoomedin".
	 */
	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(Host.context());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the URI that the VideoView was last given, through its Robolectric shadow, for
	 * comparison with raw().
	 */
	private static String uri(Activity activity, int id) {
		return shadowOf(Host.video(activity, id)).getVideoURIString();
	}

	/**
	 * Adds the fnscarl_ prefix, so raw("shot") is the URI of the raw resource fnscarl_shot, built
	 * the same way the game names its videos.
	 */
	private static String raw(String name) {
		return Host.raw("fnscarl_" + name).toString();
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * A press and a release at the same point, so a tap starts and ends a touch without the clock
	 * moving between them.
	 */
	private static void tap(Activity activity, float x, float y) {
		Host.touch(activity, MotionEvent.ACTION_DOWN, x, y);
		Host.touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	private static void shoot(Activity activity) {
		// In these tests the point (600, 200) fires a round, while the lower-left point (100, 400)
		// throws a grenade.
		tap(activity, 600, 200);
	}

	private static Dialog menu(Activity activity) {
		activity.findViewById(R.id.f2_gunMenuIV).performClick();
		// Assumes the dialog shown last is the gun menu that the click opened.
		return ShadowDialog.getLatestDialog();
	}

	private static TextView item(Dialog menu, int id) {
		return menu.findViewById(id);
	}

	@Test
	public void startShowsSplashOnceThenBuildsGame() throws Exception {
		ActivityController<Form2_Video> game = Host.launch();
		// The first launch has no main layout; the game is built only after the splash it asks for
		// has come and gone.
		assertNull(game.get().findViewById(R.id.MainRLO));
		ActivityController<Splash> splash = Host.splash(game);
		assertFalse(game.get().isFinishing());
		splash.get().finish();
		Host.back(game, splash);

		// Returning from the splash starts nothing further, so the splash is shown once per
		// launch.
		assertNull(shadowOf(game.get()).getNextStartedActivity());
		assertEquals("30", text(game.get(), R.id.f2_shotCountLeftTV));
	}

	@Test
	public void waitScreenFadesInThenShowsControlsAndBanner() throws Exception {
		Form2_Video game = Host.start().get();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertNotNull(wait.findViewById(R.id.waitScreenDialogTV).getAnimation());
		ViewGroup banner = game.findViewById(R.id.adLO1);
		// A served banner load fills the AdView with one placeholder child, but the banner stays
		// hidden while the wait screen is up.
		assertEquals(1, ((AdView) banner.getChildAt(0)).getChildCount());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(View.INVISIBLE, visibility(game, R.id.f2_gunMenuIV));

		// 1000 ms is enough for the wait dialog to close and the controls and banner to appear.
		Host.idle(1000);
		assertFalse(wait.isShowing());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.VISIBLE, visibility(game, R.id.f2_gunMenuIV));
		assertEquals(View.VISIBLE, visibility(game, R.id.f2_shotCountLeftTV));
	}

	@Test
	public void warmUpPlaysEachVideoBrieflyAndTouchesWaitForIt() throws Exception {
		Form2_Video game = Host.start().get();
		assertEquals(raw("shot"), uri(game, R.id.f2_shotview1));
		// Only the shot video is set at once; the reload and grenade videos are set once 1000 ms
		// have passed.
		Host.idle(1000);
		assertEquals(raw("reload"), uri(game, R.id.f2_reloadview2));
		assertEquals(raw("grenade_shot"), uri(game, R.id.f2_grenadeview3));

		VideoView reload = Host.video(game, R.id.f2_reloadview2);
		VideoView grenade = Host.video(game, R.id.f2_grenadeview3);
		Host.prepared(Host.video(game, R.id.f2_shotview1));
		Host.prepared(reload);
		float volume = shadowOf(Host.prepared(grenade)).getLeftVolume();
		// The grenade video warms up muted, with volume 0.
		assertEquals(0f, volume, 0f);
		assertTrue(reload.isPlaying() && grenade.isPlaying());
		// A touch during warm-up is ignored, so the counter stays at 30.
		shoot(game);
		assertEquals("30", text(game, R.id.f2_shotCountLeftTV));

		// 500 ms later the warm-up playback has stopped and a touch fires again.
		Host.idle(500);
		assertFalse(reload.isPlaying() || grenade.isPlaying());
		shoot(game);
		assertEquals("29", text(game, R.id.f2_shotCountLeftTV));
	}

	@Test
	public void tapFiresOneRoundAlternatingSoundsAndIgnoresTapsWithin100ms() throws Exception {
		Form2_Video game = Host.ready();
		shoot(game);
		assertEquals("29", text(game, R.id.f2_shotCountLeftTV));
		assertTrue(Host.video(game, R.id.f2_shotview1).isPlaying());
		assertTrue(Host.sound("fnscarl_single2").isPlaying());
		// A second tap with no time passed is ignored; it takes 100 ms before the next tap counts.
		shoot(game);
		assertEquals("29", text(game, R.id.f2_shotCountLeftTV));

		Host.idle(100);
		shoot(game);
		assertEquals("28", text(game, R.id.f2_shotCountLeftTV));
		assertTrue(Host.sound("fnscarl_single").isPlaying());
		// The shot sound alternates between two players (single2, then single), and the earlier
		// one is stopped.
		assertFalse(Host.sound("fnscarl_single2").isPlaying());
	}

	@Test
	public void lastRoundStartsReloadWhoseCompletionRefillsCounter() throws Exception {
		Form2_Video game = Host.ready();
		// Spacing 30 taps 100 ms apart empties the magazine, 30 down to 0, and the last round
		// starts the reload video.
		for (int round = 0; round < 30; round++) {
			shoot(game);
			Host.idle(100);
		}
		assertEquals("0", text(game, R.id.f2_shotCountLeftTV));
		VideoView reload = Host.video(game, R.id.f2_reloadview2);
		assertTrue(reload.isPlaying());
		// With 0 rounds and the reload running, a tap fires nothing.
		shoot(game);
		assertEquals("0", text(game, R.id.f2_shotCountLeftTV));

		// The counter is refilled only by the reload video's completion callback, not by the
		// clock.
		Host.completed(reload);
		assertEquals("30", text(game, R.id.f2_shotCountLeftTV));
	}

	@Test
	public void heldTouchInAutoModeFiresEachTickUntilLifted() throws Exception {
		prefs().edit().putBoolean("auto", true).commit();
		Form2_Video game = Host.ready();
		assertEquals(raw("shot_auto"), uri(game, R.id.f2_shotview1));

		Host.touch(game, MotionEvent.ACTION_DOWN, 600, 200);
		// Holding in auto mode loops the start sound while the touch lasts.
		assertTrue(Host.sound("fnscarl_auto_start2").isLooping());
		assertTrue(Host.sound("fnscarl_auto_start2").isPlaying());
		// After 450 ms of holding, 5 rounds have been fired (30 down to 25).
		Host.idle(450);
		assertEquals("25", text(game, R.id.f2_shotCountLeftTV));

		Host.touch(game, MotionEvent.ACTION_UP, 600, 200);
		assertTrue(Host.sound("fnscarl_auto_end2").isPlaying());
		assertFalse(Host.sound("fnscarl_auto_start2").isPlaying());
		// After lifting, the end sound plays and no more rounds are fired, even with 500 ms more
		// on the clock.
		Host.idle(500);
		assertEquals("25", text(game, R.id.f2_shotCountLeftTV));
	}

	@Test
	public void autoFireOnAndroid4RestartsOneShotVideoEachTickThenReloads() throws Exception {
		// With the release set to 4.0.4, auto mode loads the one-shot "shot" video instead of
		// "shot_auto".
		ShadowBuild.setVersionRelease("4.0.4");
		prefs().edit().putBoolean("auto", true).commit();
		Form2_Video game = Host.ready();
		assertEquals(raw("shot"), uri(game, R.id.f2_shotview1));

		Host.touch(game, MotionEvent.ACTION_DOWN, 600, 200);
		assertFalse(Host.video(game, R.id.f2_shotview1).isPlaying());
		// The shot video starts only once the looper runs, so the restart is posted rather than
		// made during the touch.
		Host.idle(0);
		assertTrue(Host.video(game, R.id.f2_shotview1).isPlaying());
		// 3100 ms of holding empties all 30 rounds; the empty magazine then plays the end sound
		// and starts the reload, with no lift needed.
		Host.idle(3100);
		assertEquals("0", text(game, R.id.f2_shotCountLeftTV));
		assertTrue(Host.sound("fnscarl_auto_end2").isPlaying());
		assertTrue(Host.video(game, R.id.f2_reloadview2).isPlaying());
	}

	@Test
	public void lowerLeftTouchThrowsGrenadeWithoutCostingARound() throws Exception {
		Form2_Video game = Host.ready();
		tap(game, 100, 400);
		// After 50 ms the grenade video is playing and the gun image is hidden; taps fire nothing
		// while the grenade video plays.
		Host.idle(50);
		VideoView grenade = Host.video(game, R.id.f2_grenadeview3);
		assertTrue(grenade.isPlaying());
		assertEquals(View.INVISIBLE, visibility(game, R.id.f2_imageview));
		shoot(game);
		assertEquals("30", text(game, R.id.f2_shotCountLeftTV));

		// Completion brings the gun image back, but shots stay blocked until 250 more ms have
		// passed.
		Host.completed(grenade);
		assertEquals(View.VISIBLE, visibility(game, R.id.f2_imageview));
		shoot(game);
		assertEquals("30", text(game, R.id.f2_shotCountLeftTV));
		Host.idle(250);
		shoot(game);
		assertEquals("29", text(game, R.id.f2_shotCountLeftTV));
	}

	@Test
	public void gunMenuOffersAutoZoomInAndFlyBy() throws Exception {
		Dialog menu = menu(Host.ready());
		assertTrue(menu.isShowing());
		// These labels are the ones shown while single shot and zoom out are saved; each names the
		// mode a click switches to.
		assertEquals("FULL AUTO", item(menu, R.id.f2_gunStatsDialogSingleAutoTV).getText());
		assertEquals("ZOOM IN", item(menu, R.id.f2_gunStatsDialogZoomTV).getText());
		assertEquals("FLY BY", item(menu, R.id.f2_gunStatsDialogFlyByTV).getText());
	}

	@Test
	public void singleAutoToggleIsSavedAndLoadsItsShotVideo() throws Exception {
		Form2_Video game = Host.ready();
		Dialog menu = menu(game);
		// The click saves the setting and closes the menu; a tap right afterwards fires nothing.
		item(menu, R.id.f2_gunStatsDialogSingleAutoTV).performClick();
		assertFalse(menu.isShowing());
		assertTrue(prefs().getBoolean("auto", false));
		shoot(game);
		assertEquals("30", text(game, R.id.f2_shotCountLeftTV));

		// The video for the new mode is loaded within 500 ms.
		Host.idle(500);
		assertEquals(raw("shot_auto"), uri(game, R.id.f2_shotview1));
	}

	@Test
	public void zoomIsSavedPlaysItsVideoThenReloadsCloseVideos() throws Exception {
		Form2_Video game = Host.ready();
		item(menu(game), R.id.f2_gunStatsDialogZoomTV).performClick();
		assertTrue(prefs().getBoolean("zoomedin", false));
		VideoView grenade = Host.video(game, R.id.f2_grenadeview3);
		assertEquals(raw("zoomin"), uri(game, R.id.f2_grenadeview3));
		assertTrue(grenade.isPlaying());
		// The zoom video plays in the grenade view, and the banner is hidden while it plays.
		assertEquals(View.INVISIBLE, visibility(game, R.id.adLO1));

		// The zoom video's completion loads the close-up shot video at once; the reload and
		// grenade close-ups follow 1000 ms later.
		Host.completed(grenade);
		assertEquals(raw("shot_close"), uri(game, R.id.f2_shotview1));
		Host.idle(1000);
		assertEquals(raw("reload_close"), uri(game, R.id.f2_reloadview2));
		assertEquals(raw("grenade_shot_close"), uri(game, R.id.f2_grenadeview3));

		// With auto and zoomedin both saved, a rebuilt game loads shot_auto_close and both menu
		// labels flip.
		prefs().edit().putBoolean("auto", true).commit();
		game = Host.ready();
		assertEquals(raw("shot_auto_close"), uri(game, R.id.f2_shotview1));
		Dialog menu = menu(game);
		assertEquals("SINGLE SHOT", item(menu, R.id.f2_gunStatsDialogSingleAutoTV).getText());
		assertEquals("ZOOM OUT", item(menu, R.id.f2_gunStatsDialogZoomTV).getText());
	}

	@Test
	public void flyByLoopsUntilTouchedThenGunReturnsAndGrenadeReloads() throws Exception {
		Form2_Video game = Host.ready();
		item(menu(game), R.id.f2_gunStatsDialogFlyByTV).performClick();
		assertEquals(raw("flyby"), uri(game, R.id.f2_grenadeview3));
		// The fly-by animates the gun image, and after 250 ms the fly-by video loops in the
		// grenade view until touched.
		assertNotNull(game.findViewById(R.id.f2_imageview).getAnimation());
		Host.idle(250);
		VideoView grenade = Host.video(game, R.id.f2_grenadeview3);
		assertTrue(grenade.isPlaying());
		assertTrue(Host.prepared(grenade).isLooping());

		// A touch ends the fly-by; 2000 ms later the grenade view is back on grenade_shot, and
		// after its prepare and 500 ms the gun fires again.
		Host.touch(game, MotionEvent.ACTION_DOWN, 600, 200);
		Host.idle(2000);
		assertEquals(raw("grenade_shot"), uri(game, R.id.f2_grenadeview3));
		Host.prepared(grenade);
		Host.idle(500);
		assertEquals(View.VISIBLE, visibility(game, R.id.f2_shotCountLeftTV));
		shoot(game);
		assertEquals("29", text(game, R.id.f2_shotCountLeftTV));

		// With _HASGRENADES false, the grenade view is left idle once the fly-by ends.
		game._HASGRENADES = false;
		item(menu(game), R.id.f2_gunStatsDialogFlyByTV).performClick();
		Host.idle(250);
		Host.touch(game, MotionEvent.ACTION_DOWN, 600, 200);
		Host.idle(2000);
		assertFalse(grenade.isPlaying());
	}

	@Test
	public void backShowsExitAdAndFinishes() throws Exception {
		Form2_Video game = Host.start().get();
		// The back key is consumed and finishes the game, and the exit ad is logged exactly once.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(game.isFinishing());
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").stream()
				.filter(log -> log.msg.contains("exit ad")).count());
	}

	@Test
	public void installPageViewIsSentOnFirstStartOnly() throws Exception {
		// Two starts give one tracker log, so the install page view is sent only on the first
		// start; the check matches the message's ending, made of the account id and the install
		// path.
		Host.start();
		Host.start();
		assertEquals(1, ShadowLog.getLogsForTag("GoogleAnalyticsTracker").size());
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").get(0).msg
				.endsWith("UA-00000000-1 page view /fnscarl/install"));
	}

	@Test
	public void fontReachesGameWaitScreenAndMenuTexts() throws Exception {
		Form2_Video game = Host.start().get();
		// The same Typeface instance is set on the counter, the wait-screen text and the menu
		// items.
		Typeface font = Form2_Video.getFont(game);
		assertNotNull(font);
		assertSame(font, ((TextView) game.findViewById(R.id.f2_shotCountLeftTV)).getTypeface());
		Dialog wait = ShadowDialog.getLatestDialog();
		assertSame(font, ((TextView) wait.findViewById(R.id.waitScreenDialogTV)).getTypeface());
		assertSame(font, item(menu(game), R.id.f2_gunStatsDialogFlyByTV).getTypeface());
	}

	@Test
	public void leavingFinishesGameDismissesDialogsAndReleasesPlayers() throws Exception {
		ActivityController<Form2_Video> game = Host.start();
		Dialog wait = ShadowDialog.getLatestDialog();
		Dialog menu = menu(game.get());
		// Pausing alone makes the game finish; stopping dismisses both the wait dialog and the
		// menu.
		game.pause();
		assertTrue(game.get().isFinishing());
		game.stop();
		assertFalse(wait.isShowing() || menu.isShowing());
		game.destroy();
		// After destroy and 1000 ms, the sound players have been released, reaching the END state.
		Host.idle(1000);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(Host.sound("fnscarl_single")).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(Host.sound("fnscarl_auto_end2")).getState());
	}

}
