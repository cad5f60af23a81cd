package studio.pridarex.ds.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.renvofen.sdk.wall.WallTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** The game reads and spends its wall points; the wall shows and credits them. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends WallTestBase {
	/** Installs an offer with bonus 50 through the open wall, as the phone reports it. */
	void earnFifty() {
		install("org.example.stardiary", 3);
		sendPackageAdded("org.example.stardiary");
		Host.idleUntil(() -> "增加50积分".equals(ShadowToast.getTextOfLatestToast()));
	}

	void closeWall() {
		tap("退出");
		wall.pause().stop().destroy();
	}

	int getPoint() {
		Application.score = -1;
		game.getPoint();
		Host.idleUntil(() -> Application.score != -1);
		return Application.score;
	}

	@Test
	public void getPointReadsTheBalanceBeforeAndAfterAnInstallIsCredited() throws Exception {
		assertEquals(0, getPoint());
		openWall();
		earnFifty();
		assertTrue(texts().contains("50"));
		assertEquals(50, getPoint());
	}

	@Test
	public void spendPointsSpendsAndTheOpenWallShowsTheNewBalance() throws Exception {
		openWall();
		earnFifty();
		game.spendPoints(20);
		Host.idleUntil(() -> Application.score == 30);
		Host.idleUntil(() -> texts().contains("30"));
	}

	@Test
	public void spendPointsHintAddsTheCoinsWhileTheBalanceIsOverTen() throws Exception {
		int coins = game.c_ob.coinCount;
		game.spendPointsHint(5);
		Host.idleUntil(() -> true);
		assertEquals(coins, game.c_ob.coinCount);
		openWall();
		earnFifty();
		closeWall();
		game.getPoint();
		Host.idleUntil(() -> Application.score == 50);
		game.spendPointsHint(5);
		Host.idleUntil(() -> Application.score == 45);
		Application restarted = Host.launch().get();
		assertEquals(coins + 5, restarted.c_ob.coinCount);
	}

	@Test
	public void theWallShowsTheBalanceWhenItOpens() throws Exception {
		openWall();
		earnFifty();
		closeWall();
		openWall();
		Host.idleUntil(() -> texts().contains("50"));
	}
}
