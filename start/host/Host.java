package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import cn.renvofen.sdk.wall.common.WallConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import studio.pridarex.ds.ad.Application;
import wallserver.WallServer;

/**
 * The phone's part under Robolectric, for the start and the tests: it starts the wall's server
 * stand-in and points the app at it, grants what the manifest asks for, plays media and runs the
 * main looper.
 */
public class Host {
	public static WallServer server;
	/** The last media player that the app created. */
	public static MediaPlayer player;

	/** A fresh process on a phone: the server stand-in, a download folder and no known URLs. */
	public static void setUp() throws Exception {
		server = new WallServer(new File("stubs/wallserver/catalog.json"));
		WallConfig.initUrl = server.initUrl();
		WallConfig.wallAppUrl = WallConfig.appDownUrl = WallConfig.integralUrl = WallConfig.errorLogUrl = null;
		WallConfig.apkDirectory = Files.createTempDirectory("wall-apk").toFile() + "/";
		shadowOf(RuntimeEnvironment.getApplication())
				.grantPermissions("android.permission.READ_PHONE_STATE");
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
	}

	public static void tearDown() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens the launcher activity that the manifest names, as the phone's launcher does. */
	public static ActivityController<Application> launch() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Application.class, launch).setup();
	}
}
