/*
 * Runs the game, sets the day and adds coins, then shows the plane wheel, which saves on the way.
 * The progress in memory is then overwritten with every byte set, as if after a restart, and the
 * start-up load must bring back the day, the coins and the unlocked plane. At the end the test
 * puts back the progress it took and returns to the menu.
 */
package com.dorridex.game.lostspace.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SaveManager;
import com.dorridex.game.lostspace.screens.PlaneSelectScreen2;

/**
 * Progress is saved on the way (here the plane wheel, which opens plane 2 on day 7 and
 * saves) and survives a restart: whatever the memory holds, the start-up load brings it back.
 */
public class SaveTest {

	@Test
	public void progressSavedOnTheWaySurvivesARestart() throws Exception {
		GameHarness.start();
		// The progress is taken on the game's thread, before the test changes it.
		final byte[] kept = GameHarness.call(() -> GameHarness.keepProgress());
		GameHarness.run(() -> {
			GameState.setDay(7);
			GameState.addCoins(4321);
			GameHarness.show(LostSpaceGame.createPlaneSelectScreen2());
		});
		// The wheel's screen has to show before its save counts as done.
		GameHarness.waitForScreen(PlaneSelectScreen2.class, 10);
		// Coins are read only after the screen has saved, since the expected value is whatever
		// that save held.
		final int coins = GameHarness.call(() -> GameState.getCoins());
		GameHarness.call(() -> {
			// Every saved field is overwritten before the load, as a restart with other values
			// would leave it.
			GameStateTest.fill(1);
			SaveManager.load();
			assertEquals(7, GameState.getDay());
			assertEquals(coins, GameState.getCoins());
			assertFalse(GameState.isShipLocked(2));
			// The taken progress goes back and the menu shows, so later tests start as usual.
			GameHarness.restoreProgress(kept);
			GameHarness.show(LostSpaceGame.createMenuScreen());
			return null;
		});
		GameHarness.waitForMenu();
	}
}
