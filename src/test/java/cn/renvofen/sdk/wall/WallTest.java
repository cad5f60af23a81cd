/*
 * Drives the offer wall the way a player would, through WallTestBase's helpers and the Host
 * server. Each test opens the wall from the game, taps texts or rows and waits with Host.idleUntil
 * for the background threads' results. It then checks the visible texts, the latest toast, the
 * files in the APK directory and the intents the app started. Network state and installed packages
 * are changed through Robolectric shadows between taps.
 */
package cn.renvofen.sdk.wall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.control.ControllerThread;
import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;
import cn.renvofen.sdk.wall.download.RemoteImageView;
import cn.renvofen.sdk.wall.worker.ConnectStateThread;
import cn.renvofen.sdk.wall.worker.IntegralThread;
import cn.renvofen.sdk.wall.worker.WallAppThread;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** The offer wall as the game opens it, against the wall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WallTest extends WallTestBase {
	/**
	 * The file name the 星空日记 offer downloads to in WallConfig.apkDirectory.
	 */
	static final String APK = "org.example.stardiary.apk";

	@Test
	public void opensFromTheGameWithTheFirstSixOffersAndTheTitleBar() throws Exception {
		openWall();
		// The title bar shows a balance of 0 before any offer is credited.
		assertTrue(texts().containsAll(Arrays.asList("退出", "下载应用获取积分", "我的积分", "0", "下载",
				"Copyright Sample Studio")));
		// A row's first four texts are its name, bonus, description and the points label.
		assertEquals(Arrays.asList("星空日记", "+50", "记录每一个夜晚", "积分"), rowTexts("星空日记").subList(0, 4));
		for (String name : Arrays.asList("番茄时钟", "口袋词典", "天气小站", "记账本", "拼图乐园")) {
			assertTrue(name, texts().contains(name));
		}
		// Only the first page is listed, so 跑步助手 appears only after 更多....
		assertFalse(texts().contains("跑步助手"));
	}

	@Test
	public void connectingScreenShowsUntilTheListAndExitCloses() {
		// The activity is built directly, without the init from showAppWall, so it stays on the
		// connecting screen.
		wall = Robolectric.buildActivity(RenvofenAppWallActivity.class).setup();
		screen = wall.get().getWindow().getDecorView();
		assertTrue(texts().containsAll(Arrays.asList("退出", "正在连接服务器", "载入中...")));
		assertTrue(find(screen, "载入中...").getParent() instanceof android.view.ViewGroup);
		// The loading text's first sibling must be a progress bar.
		assertTrue(((android.view.ViewGroup) find(screen, "载入中...").getParent()).getChildAt(0) instanceof ProgressBar);
		tap("退出");
		assertTrue(wall.get().isFinishing());
	}

	@Test
	public void moreAddsTheNextOffers() throws Exception {
		openWall();
		tap("更多...");
		// More offers load in the background, so the test waits for the last one before asserting.
		Host.idleUntil(() -> texts().contains("象棋残局"));
		assertTrue(texts().containsAll(Arrays.asList("跑步助手", "便签墙")));
		// The more row disappears once every offer is listed.
		assertFalse(texts().contains("更多..."));
	}

	@Test
	public void offlineMoreAddsTheRemainingOffers() throws Exception {
		openWall();
		setOnline(false);
		tap("更多...");
		// Offline, the tap on more still ends with the last offer listed.
		Host.idleUntil(() -> texts().contains("象棋残局"));
		assertFalse(texts().contains("更多..."));
	}

	@Test
	public void rowTapShowsTheButtonsForTheOfferStateAndASecondTapHidesThem() throws Exception {
		install("org.example.tomato", 2);
		install("org.example.pocketdict", 3);
		openWall();
		tapRow("星空日记");
		// Tapping a row expands its buttons, and the frequency check shows they are added only
		// once.
		assertTrue(rowTexts("星空日记").containsAll(Arrays.asList("详细介绍", "安装应用")));
		assertEquals(1, Collections.frequency(rowTexts("星空日记"), "详细介绍"));
		tapRow("星空日记");
		assertFalse(rowTexts("星空日记").contains("详细介绍"));
		tapRow("番茄时钟");
		// 番茄时钟 is installed at version 2 and shows open buttons but no upgrade button.
		assertTrue(rowTexts("番茄时钟").containsAll(Arrays.asList("打开", "详细介绍", "打开应用")));
		assertFalse(rowTexts("番茄时钟").contains("免费升级"));
		tapRow("口袋词典");
		// Opening another row collapses the one expanded before.
		assertFalse(rowTexts("番茄时钟").contains("详细介绍"));
		assertTrue(rowTexts("口袋词典").containsAll(Arrays.asList("升级", "详细介绍", "打开应用", "免费升级")));
		tapRow("天气小站");
		assertTrue(rowTexts("天气小站").containsAll(Arrays.asList("升级", "详细介绍", "免费升级")));
		// 天气小站 is not installed, so it has upgrade buttons but no open button.
		assertFalse(rowTexts("天气小站").contains("打开应用"));
	}

	@Test
	public void detailsShowTheOfferAndBackReturnsToTheList() throws Exception {
		openWall();
		tapRow("星空日记");
		tap("详细介绍");
		// The first visible text of the screen is left out of the comparison.
		assertEquals(Arrays.asList("返回", "应用介绍", "星空日记", "记录每一个夜晚", "应用版本号：3",
				"按日期记下每晚看到的星座，离线也能查看。", "安装应用"), texts().subList(1, texts().size()));
		tap("返回");
		assertTrue(texts().contains("更多..."));
	}

	@Test
	public void installDownloadsTheApkInRangesAndAsksTheInstaller() throws Exception {
		openWall();
		tapRow("星空日记");
		tap("安装应用");
		Host.idleUntil(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
		File apk = new File(WallConfig.apkDirectory, APK);
		// The server's APK address is derived from its init URL by replacing /init with /apk/ and
		// the file name.
		try (InputStream served = new URL(Host.server.initUrl().replace("/init", "/apk/" + APK)).openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
		// No .eden file may remain next to the finished APK.
		assertFalse(new File(WallConfig.apkDirectory, APK + ".eden").exists());
		assertEquals("100%", row("星空日记").progressView.getTitleView().getText().toString());
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aLargeApkDownloadsToOneHundredPercent() throws Exception {
		openWall();
		tap("更多...");
		Host.idleUntil(() -> texts().contains("跑步助手"));
		tapRow("跑步助手");
		tap("安装应用");
		Host.idleUntil(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("100%", row("跑步助手").progressView.getTitleView().getText().toString());
		// The file size shows that the large APK was written in full.
		assertTrue(new File(WallConfig.apkDirectory, "org.example.runner.apk").length() > 22000000);
	}

	@Test
	public void aDownloadThatCouldNotStartStartsAgainOnTheNextTap() throws Exception {
		openWall();
		String folder = WallConfig.apkDirectory;
		// A plain file named full is put in place of the directory, so the first download cannot
		// create its file.
		File notAFolder = new File(folder, "full");
		notAFolder.createNewFile();
		WallConfig.apkDirectory = notAFolder + "/";
		tapRow("星空日记");
		tap("安装应用");
		// The test waits for the failed task to be marked finished before restoring the directory,
		// so the second tap starts a new download.
		Host.idleUntil(() -> row("星空日记").appInfo.finished);
		WallConfig.apkDirectory = folder;
		tap("安装应用");
		Host.idleUntil(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(folder, APK).exists());
	}

	@Test
	public void anApkAlreadyDownloadedInstallsAtOnce() throws Exception {
		openWall();
		// A one-byte file already present makes install skip the download.
		Files.write(new File(WallConfig.apkDirectory, APK).toPath(), new byte[] { 1 });
		tapRow("星空日记");
		tap("安装应用");
		assertEquals(Uri.fromFile(new File(WallConfig.apkDirectory, APK)), nextStarted().getData());
		// No toast means no download ran.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineInstallSaysSoAndDownloadsNothing() throws Exception {
		openWall();
		setOnline(false);
		tapRow("星空日记");
		tap("安装应用");
		// The sleep gives the download thread time to find the network down before the looper is
		// drained.
		sleep(300);
		Host.idleUntil(() -> true);
		assertEquals("下载应用出错啦，请先检查网络", ShadowToast.getTextOfLatestToast());
		// The APK directory stays empty.
		assertEquals(0, new File(WallConfig.apkDirectory).list().length);
		assertNull(nextStarted());
	}

	@Test
	public void anInstalledOfferTurnsToOpenAndIsLaunched() throws Exception {
		openWall();
		install("org.example.stardiary", 3);
		// The broadcast alone turns the row to open and launches the new package.
		sendPackageAdded("org.example.stardiary");
		assertTrue(rowTexts("星空日记").contains("打开"));
		assertEquals("org.example.stardiary", nextStarted().getComponent().getPackageName());
		tapRow("星空日记");
		assertTrue(rowTexts("星空日记").contains("打开应用"));
	}

	@Test
	public void anInstalledOfferWithoutALauncherIsCreditedAndNothingOpens() throws Exception {
		openWall();
		installWithoutLauncher("org.example.stardiary", 3);
		sendPackageAdded("org.example.stardiary");
		assertTrue(rowTexts("星空日记").contains("打开"));
		// The 50 points are still credited when the package has no launcher activity.
		Host.idleUntil(() -> "增加50积分".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted());
	}

	@Test
	public void theWallsThreadsEndOnceTheyAreAnswered() throws Exception {
		// Only threads started after this snapshot are checked.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		openWall();
		Host.idleUntil(() -> texts().contains("0"));
		earnFifty();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && (thread instanceof WallAppThread || thread instanceof IntegralThread
					|| thread instanceof ControllerThread)) {
				// Wakes a thread that waits out its six seconds before it ends.
				thread.interrupt();
				// Each thread gets three seconds to end after the interrupt.
				thread.join(3000);
				assertFalse(thread.getClass().getSimpleName(), thread.isAlive());
			}
		}
	}

	@Test
	public void withoutMobileDataOrThePhoneStatePermissionTheWallOpensAndCredits() throws Exception {
		// Mobile network info is removed and the phone-state permission is denied, and the points
		// query runs before the wall opens. The test checks that neither stops the wall from
		// opening or crediting.
		setOnline(true);
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf((TelephonyManager) game.getSystemService(android.content.Context.TELEPHONY_SERVICE))
				.setReadPhoneStatePermission(false);
		game.getPoint();
		openWall();
		earnFifty();
	}

	@Test
	public void openAppLaunchesThePackageOrSaysItCannot() throws Exception {
		install("org.example.tomato", 2);
		installWithoutLauncher("org.example.ledger", 2);
		openWall();
		tapRow("番茄时钟");
		tap("打开应用");
		assertEquals("org.example.tomato", nextStarted().getComponent().getPackageName());
		tapRow("记账本");
		tap("打开应用");
		// 记账本 has no launcher activity, so open shows the error toast and starts nothing.
		assertEquals("包名错误", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void downloadsScreenListsTheApksAndATapInstalls() throws Exception {
		openWall();
		Files.write(new File(WallConfig.apkDirectory, APK).toPath(), new byte[] { 1 });
		tap("下载");
		// The downloads screen lists each file in the APK directory, here only the one written.
		assertEquals(Arrays.asList("返回", APK), texts().subList(1, texts().size()));
		tap(APK);
		Intent install = nextStarted();
		assertEquals(Uri.fromFile(new File(WallConfig.apkDirectory, APK)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void exitClosesTheWallAndItOpensAgain() throws Exception {
		openWall();
		tap("退出");
		assertTrue(wall.get().isFinishing());
		// Destroying the wall releases its cached views, so the second opening builds them again
		// and more still works.
		wall.pause().stop().destroy();
		openWall();
		assertTrue(texts().contains("星空日记"));
		tap("更多...");
		Host.idleUntil(() -> texts().contains("象棋残局"));
	}

	@Test
	public void offlineTheListIsRedrawn() throws Exception {
		openWall();
		View[] footer = { null };
		// Waits until the footer view is the same instance on two checks 300 ms apart, so the list
		// has stopped being rebuilt before the network changes.
		Host.idleUntil(() -> {
			View last = footer[0];
			sleep(300);
			footer[0] = find(screen, "Copyright Sample Studio");
			return last == footer[0];
		});
		setOnline(false);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof ConnectStateThread) {
				// Interrupting the connection thread makes it notice the change without waiting
				// out its pause.
				thread.interrupt();
			}
		}
		Host.idleUntil(() -> find(screen, "Copyright Sample Studio") != footer[0]);
		// A new footer instance shows that the list was redrawn.
		assertNotSame(footer[0], find(screen, "Copyright Sample Studio"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anIconShowsTheDefaultImageUntilItLoadsFromItsUrl() throws Exception {
		RemoteImageView icon = new RemoteImageView(game);
		icon.loadImage(Host.server.initUrl().replace("/init", "/icon/org.example.stardiary.png"));
		// Before loading finishes, the icon shows the default image's top-left pixel, and
		// afterwards the served icon's pixel.
		assertEquals(0xFFAAB7B8, pixel(icon));
		Host.idleUntil(() -> pixel(icon) == 0xFF2E86C1);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anIconThatCannotLoadIsTriedOnceMoreAndKeepsTheDefaultImage() throws Exception {
		AtomicInteger asked = new AtomicInteger();
		// A local server answers every request with 404 and counts the requests.
		HttpServer missing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		missing.createContext("/", exchange -> {
			asked.incrementAndGet();
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		missing.start();
		RemoteImageView icon = new RemoteImageView(game);
		icon.loadImage("http://127.0.0.1:" + missing.getAddress().getPort() + "/icon/gone.png");
		Host.idleUntil(() -> asked.get() >= 2);
		// A further half second of waiting shows that no third request follows.
		for (int i = 0; i < 5; i++) {
			sleep(100);
			Host.idleUntil(() -> true);
		}
		missing.stop(0);
		// The icon tries once and retries once, then keeps the default image.
		assertEquals(2, asked.get());
		assertEquals(0xFFAAB7B8, pixel(icon));
	}

	static int pixel(ImageView view) {
		// Reads the top-left pixel; the cast fails if the drawable is not a bitmap.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}
}
