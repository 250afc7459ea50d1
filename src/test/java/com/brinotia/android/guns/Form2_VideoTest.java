package com.brinotia.android.guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Form2_VideoTest {

	@Test
	public void startShowsSplashOnceThenBuildsGame() throws Exception {
		ActivityController<Form2_Video> game = Host.launch();
		assertNull(game.get().findViewById(R.id.MainRLO));
		ActivityController<Splash> splash = Host.splash(game);
		assertFalse(game.get().isFinishing());
		Host.idle(0);
		splash.get().finish();
		Host.back(game, splash);

		assertNull(shadowOf(game.get()).getNextStartedActivity());
		assertEquals("30", ((TextView) game.get().findViewById(R.id.f2_shotCountLeftTV)).getText().toString());
	}

}
