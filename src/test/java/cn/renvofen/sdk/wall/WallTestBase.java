package cn.renvofen.sdk.wall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;
import cn.renvofen.sdk.wall.control.controller.WallItemController;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import studio.pridarex.ds.ad.Application;

/** The game started against the wall server stand-in, and what a person does with its wall. */
public abstract class WallTestBase {
	protected Application game;
	protected ActivityController<RenvofenAppWallActivity> wall;
	protected View screen;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		game = Host.launch().get();
	}

	@After
	public void tearDown() {
		if (wall != null && !wall.get().isDestroyed()) {
			wall.pause().stop().destroy();
		}
		Host.tearDown();
	}

	protected void openWall() throws Exception {
		game.showAppWall();
		wall = open(RenvofenAppWallActivity.class);
		screen = wall.get().getWindow().getDecorView();
		Host.idleUntil(() -> texts().contains("更多..."));
	}

	protected List<String> texts() {
		return texts(screen);
	}

	/** Taps the text as a person would: the view under it that takes the tap gets it. */
	protected void tap(String text) {
		View view = find(screen, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		Host.idleUntil(() -> true);
	}

	/** Installs an offer with bonus 50 through the open wall, as the phone reports it. */
	protected void earnFifty() {
		install("org.example.stardiary", 3);
		sendPackageAdded("org.example.stardiary");
		Host.idleUntil(() -> "增加50积分".equals(ShadowToast.getTextOfLatestToast()));
	}

	protected WallItemController row(String name) {
		View view = find(screen, name);
		while (!(view instanceof WallItemController)) {
			view = (View) view.getParent();
		}
		return (WallItemController) view;
	}

	protected List<String> rowTexts(String name) {
		return texts(row(name));
	}

	protected void tapRow(String name) {
		row(name).performClick();
		Host.idleUntil(() -> true);
	}

	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	// What the phone does for the app, and what a person sees on its screen.

	/**
	 * Waits for the app to start an activity of this class, then opens it as the phone would,
	 * before the main looper runs what came after the start.
	 */
	protected static <T extends Activity> ActivityController<T> open(Class<T> type) throws InterruptedException {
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

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Installs a package with a launcher activity, as the phone does. */
	protected static void install(String packageName, int versionCode) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		installWithoutLauncher(packageName, versionCode);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	protected static void installWithoutLauncher(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	protected static void sendPackageAdded(String packageName) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo.DetailedState state = online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_MOBILE, 0, online, online));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, online, online));
	}

	/** The texts that a person sees on the screen, in drawing order. */
	protected static List<String> texts(View view) {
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
	protected static TextView find(View view, String text) {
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
