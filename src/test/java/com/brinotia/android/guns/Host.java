package com.brinotia.android.guns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as a device does it: it launches the app from its manifest, starts the
 * activities it asks for, decodes the raw files, runs the clock and touches the screen.
 */
final class Host {

	static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	private Host() {
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static Uri raw(String name) {
		return Uri.parse("android.resource://" + context().getPackageName() + "/raw/" + name);
	}

	/** Robolectric's media player can prepare every raw file that the app holds, and no other. */
	static void decodeRawFiles() {
		for (Field raw : R.raw.class.getFields())
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), raw(raw.getName())),
					new MediaInfo(1000, 0));
		players.clear();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
	}

	/** Creates and resumes the manifest's launcher activity. */
	@SuppressWarnings("unchecked")
	static ActivityController<Form2_Video> launch() throws Exception {
		decodeRawFiles();
		Intent launch = context().getPackageManager()
				.getLaunchIntentForPackage(context().getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(launch.getComponent().getClassName());
		return (ActivityController<Form2_Video>) Robolectric.buildActivity(launcher, launch).setup();
	}

	/** The splash the game asks for comes on top of it. */
	static ActivityController<Splash> splash(ActivityController<Form2_Video> game) {
		Intent asked = shadowOf(game.get()).getNextStartedActivity();
		game.pause();
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, asked).setup();
		game.stop();
		return splash;
	}

	/** The splash has finished: the game comes back on top. */
	static void back(ActivityController<Form2_Video> game, ActivityController<Splash> splash) {
		splash.pause();
		game.restart().resume();
		splash.stop().destroy();
	}

	/** Launches the app, closes the splash's ad and returns the game, built. */
	static ActivityController<Form2_Video> start() throws Exception {
		ActivityController<Form2_Video> game = launch();
		ActivityController<Splash> splash = splash(game);
		idle(0);
		ShadowDialog.getLatestDialog().dismiss();
		idle(0);
		back(game, splash);
		return game;
	}

	/** Starts the game and lets its wait screen and warm-up end. */
	static Form2_Video ready() throws Exception {
		Form2_Video game = start().get();
		idle(1000);
		prepared(video(game, R.id.f2_shotview1));
		prepared(video(game, R.id.f2_reloadview2));
		prepared(video(game, R.id.f2_grenadeview3));
		idle(500);
		return game;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static VideoView video(Activity activity, int id) {
		return activity.findViewById(id);
	}

	/** The view's video has loaded: its player is handed to the prepared listener. */
	static MediaPlayer prepared(VideoView view) throws Exception {
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(context(), Uri.parse(shadowOf(view).getVideoURIString()));
		player.prepare();
		shadowOf(view).getOnPreparedListener().onPrepared(player);
		return player;
	}

	static void completed(VideoView view) {
		shadowOf(view).getOnCompletionListener().onCompletion(null);
	}

	/** The player of a raw sound, by the name the app gives it. */
	static MediaPlayer sound(String name) {
		DataSource source = DataSource.toDataSource(context(), raw(name));
		for (MediaPlayer player : players)
			if (source.equals(shadowOf(player).getDataSource()))
				return player;
		return null;
	}

	static boolean touch(Activity activity, int action, float x, float y) {
		return activity.findViewById(R.id.MainRLO).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, x, y, 0));
	}

}
