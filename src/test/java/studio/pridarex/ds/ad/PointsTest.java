/*
 * Robolectric tests of the points round trip: the game asks for, spends or trades its wall
 * balance, each answer lands in Application.score, and the wall's screen text is checked for the
 * same figure. Every wait goes through Host.idleUntil, because the answers appear only after the
 * main looper has run.
 */
package studio.pridarex.ds.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.renvofen.sdk.wall.WallTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** The game reads and spends its wall points; the wall shows and credits them. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends WallTestBase {
	void closeWall() {
		tap("退出");
		wall.pause().stop().destroy();
	}

	int getPoint() {
		// The value -1 means no answer yet, so the wait ends only once the game writes a balance.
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
		// One idle pass lets the hint asked for on a zero balance finish before the coins are
		// compared.
		Host.idleUntil(() -> true);
		assertEquals(coins, game.c_ob.coinCount);
		openWall();
		earnFifty();
		closeWall();
		game.getPoint();
		Host.idleUntil(() -> Application.score == 50);
		game.spendPointsHint(5);
		Host.idleUntil(() -> Application.score == 45);
		// More than the balance gives no coins; of two hints taken at once, only the first is covered.
		game.spendPointsHint(60);
		game.spendPointsHint(40);
		game.spendPointsHint(40);
		Host.idleUntil(() -> Application.score == 5);
		Application restarted = Host.launch().get();
		assertEquals(coins + 5 + 40, restarted.c_ob.coinCount);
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
