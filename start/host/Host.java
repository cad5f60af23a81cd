package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.renvofen.sdk.wall.common.WallConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import wallserver.WallServer;

/**
 * The phone's part under Robolectric, for the start and the tests: it starts the wall's server
 * stand-in and points the app at it, grants what the manifest asks for, plays media, opens the
 * activities that the app asked for, installs packages and turns the network off.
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

	/**
	 * Waits for the app to start an activity of this class, then opens it as the phone would,
	 * before the main looper runs what came after the start.
	 */
	public static <T extends Activity> ActivityController<T> open(Class<T> type) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Intent intent = nextStarted();
			if (intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
				return Robolectric.buildActivity(type, intent).setup();
			}
			Thread.sleep(20);
		}
		throw new AssertionError("not started: " + type.getName());
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Installs a package with a launcher activity, and tells the app as the phone does. */
	public static void install(String packageName, int versionCode) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	public static void sendPackageAdded(String packageName) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo.DetailedState state = online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_MOBILE, 0, online, online));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, online, online));
	}

	/** The texts that a person sees on the screen, in drawing order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return texts;
	}

	/** The last visible view on the screen that shows this text, as a person would tap it. */
	public static TextView find(View view, String text) {
		TextView found = null;
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
				found = (TextView) view;
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					TextView child = find(((ViewGroup) view).getChildAt(i), text);
					found = child != null ? child : found;
				}
			}
		}
		return found;
	}
}
