/*
 * Plays the last life twice. The first crash offers the revive, the payment is refused, and a tap
 * on the failure tip leads to the menu. The second crash offers the value pack first, and giving
 * up leads to the menu with the save reloaded. The coins saved before the runs must be back, so
 * the 500 added during the second run are lost.
 */
package com.dorridex.game.lostspace.hud;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.purchase.SaveManager;

/**
 * The last life lost offers a revive; the stand-in refuses the payment and the game returns to
 * the menu. On the next loss the value pack is offered first; refused, the revive comes back; given
 * up, the menu shows with the save reloaded, so the run's gains are gone.
 */
public class LoseTest {

	@Test
	public void theLastLifeLostEndsOnTheMenuAfterARefusedReviveOrGivingUp() {
		GameHarness.start();
		toMenu();
		GameHarness.run(() -> {
			// Popup kind 0 makes the revive the first offer, and no lives makes the crash the last
			// one; the save fixes the coins the reload must return.
			Hud.popupKind = 0;
			GameState.setLives(0);
			SaveManager.save();
		});
		final int saved = GameHarness.call(() -> GameState.getCoins());

		GameHarness.enterLevel();
		GameHarness.crash();
		// The revive's buy button; the payment is refused.
		GameHarness.tap(MenuClickListener.class);
		// "Challenge levels failed!"; a tap on it leads to the menu
		GameHarness.tap(GameHarness.listener("data.MenuActionListener"));
		GameHarness.waitForMenu();

		GameHarness.enterLevel();
		// Coins gained during the run, which the reload must discard.
		GameHarness.run(() -> GameState.addCoins(500));
		GameHarness.crash();
		// Kind 1 means the value pack comes first this time.
		GameHarness.run(() -> assertEquals(1, Hud.popupKind));
		GameHarness.tap(MenuClickListener.class);
		// Back gives up and leads to the menu.
		GameHarness.tap(BackClickListener.class);
		GameHarness.waitForMenu();
		GameHarness.run(() -> assertEquals(saved, GameState.getCoins()));
	}

	/**
	 * Shows the menu and waits for it; the other tests in this package use it to start and to end.
	 */
	static void toMenu() {
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
	}
}
