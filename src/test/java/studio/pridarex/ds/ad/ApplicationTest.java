/*
 * Launches the game activity through Host and checks the window flags, the banner layout, the
 * title music, and what pause and resume do to the clock, music and sensor listeners. It also
 * checks that market_jump opens the URL it is given. ShadowSystemClock moves the uptime clock, so
 * the clock arithmetic is exact.
 */
package studio.pridarex.ds.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.donson.renvofen.view.view.AdView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSystemClock;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
	ActivityController<Application> controller;
	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// The score is set to -1 so that the later 0 proves the launch set it.
		Application.score = -1;
		controller = Host.launch();
		app = controller.get();
	}

	@After
	public void tearDown() {
		Host.tearDown();
	}

	@Test
	public void startShowsTheGameFullScreenWithTheBannerAndTitleMusic() {
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(app.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		FrameLayout content = app.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Content);
		AdView banner = (AdView) content.getChildAt(1);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		// sw is the long side, so the screen is landscape.
		float longSide = Math.max(app.sw, app.sh), shortSide = Math.min(app.sw, app.sh);
		assertEquals(longSide, app.sw, 0);
		// The banner is 60% of the long side wide and 15% of the short side high; for 800 by 480
		// that is 480 by 72 pixels, anchored bottom centre.
		assertEquals((int) (longSide * 0.6), params.width);
		assertEquals((int) (shortSide * 0.15), params.height);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
		assertEquals(R.raw.a00_title, shadowOf(Host.player).getSourceResId());
		assertEquals(State.STARTED, shadowOf(Host.player).getState());
		assertEquals(0, Application.score);
	}

	@Test
	public void pauseStopsTheClockAndMusicAndResumeRestartsTheMusicThatTheFlagNames() {
		Content game = app.c_ob;
		// State 17 is one where pause stops the clock.
		game.gamestate = 17;
		long start = game.time_start;
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		controller.pause();
		// Pause records when the clock stopped, releases the music and removes the sensor
		// listeners.
		assertTrue(game.time_paused != 0);
		assertNull(game.bgm);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		game.flagSuspendBGM = 3;
		controller.resume();
		// Five paused seconds move time_start forward by 5000 ms, so play time excludes the pause.
		assertEquals(start + 5000, game.time_start);
		// Flag 3 restarts the alarm track.
		assertEquals(R.raw.a03_alarm, shadowOf(Host.player).getSourceResId());
		assertEquals(State.STARTED, shadowOf(Host.player).getState());
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void outsideThePlayStatesTheClockRunsOnAndAnUnknownFlagStaysSilent() {
		Content game = app.c_ob;
		game.gamestate = 5;
		long start = game.time_start;
		controller.pause();
		// In state 5 pause leaves time_paused at 0, so the clock keeps running.
		assertEquals(0, game.time_paused);
		game.flagSuspendBGM = 6;
		controller.resume();
		assertEquals(start, game.time_start);
		// Flag 6 is outside 0 to 5, so no music restarts.
		assertNull(game.bgm);
	}

	@Test
	public void marketJumpOpensTheUrl() {
		app.market_jump("market://details?id=org.example.tomato");
		// The URL is opened as a view intent with the same data.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("market://details?id=org.example.tomato"), opened.getData());
	}
}
