package com.dorridex.game.lostspace.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.purchase.SaveManager;
import com.dorridex.game.lostspace.screens.MenuScreen;

/**
 * Job 5 (and 17's second half): the pause button freezes play; resume plays on only after the
 * three-second countdown; quit, confirmed, returns to the menu with the save reloaded.
 */
public class PauseTest {

	@Test
	public void pauseResumesAfterTheCountdownAndQuitReloadsTheSave() {
		GameHarness.start();
		LoseTest.toMenu();
		GameHarness.run(() -> SaveManager.save());
		final int saved = GameHarness.call(() -> GameState.getCoins());
		GameHarness.enterLevel();
		GameHarness.run(() -> GameState.addCoins(300));

		GameHarness.tap(PauseClickListener.class);
		GameHarness.run(() -> assertTrue(GameScene.getPaused()));
		GameHarness.tapHittable(DialogClickListener.class);
		long resumed = System.currentTimeMillis();
		GameHarness.sleep(1000);
		GameHarness.run(() -> assertTrue("paused during the countdown", GameScene.getPaused()));
		GameHarness.waitUntil("play to resume", 10, () -> !GameScene.getPaused());
		assertTrue(System.currentTimeMillis() - resumed > 2500);

		GameHarness.tap(PauseClickListener.class);
		GameHarness.tapHittable(DialogClickListener.class, 1);
		GameHarness.tapHittable(GameHarness.listener("data.ConfirmClickListener"));
		GameHarness.waitForScreen(MenuScreen.class, 10);
		GameHarness.run(() -> assertEquals(saved, GameState.getCoins()));
	}
}
