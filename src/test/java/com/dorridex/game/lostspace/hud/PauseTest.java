/*
 * Enters a level after a save and adds 300 coins during play. The pause button must freeze the
 * game; resume must keep it paused through the countdown, so it is still paused after one second
 * and plays on only after more than 2.5 seconds. Quit, once confirmed, returns to the menu, and
 * the coins are back at the saved value.
 */
package com.dorridex.game.lostspace.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.purchase.SaveManager;

/**
 * The pause button freezes play; resume plays on only after the three-second countdown; quit,
 * confirmed, returns to the menu with the save reloaded.
 */
public class PauseTest {

	@Test
	public void pauseResumesAfterTheCountdownAndQuitReloadsTheSave() {
		GameHarness.start();
		LoseTest.toMenu();
		// The save that quitting reloads; the coins read after it are the expected ones.
		GameHarness.run(() -> SaveManager.save());
		final int saved = GameHarness.call(() -> GameState.getCoins());
		GameHarness.enterLevel();
		GameHarness.run(() -> GameState.addCoins(300));

		GameHarness.tap(PauseClickListener.class);
		GameHarness.run(() -> assertTrue(GameScene.getPaused()));
		// The pause menu's first item resumes.
		GameHarness.tap(DialogClickListener.class);
		long resumed = System.currentTimeMillis();
		GameHarness.sleep(1000);
		// One second in, play is still held.
		GameHarness.run(() -> assertTrue("paused during the countdown", GameScene.getPaused()));
		GameHarness.waitUntil("play to resume", 10, () -> !GameScene.getPaused());
		// Under the three seconds of the countdown, to allow for timing on the test machine.
		assertTrue(System.currentTimeMillis() - resumed > 2500);

		GameHarness.tap(PauseClickListener.class);
		// Item 1 quits, and the confirmation follows.
		GameHarness.tap(DialogClickListener.class, 1);
		GameHarness.tap(GameHarness.listener("data.ConfirmClickListener"));
		GameHarness.waitForMenu();
		GameHarness.run(() -> assertEquals(saved, GameState.getCoins()));
	}
}
