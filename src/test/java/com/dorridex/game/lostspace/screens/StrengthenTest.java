/*
 * Sets day 2 with flag 8 set, moves the slot-2 upgrade to an odd level and reads the price of its
 * next step. It then opens the strengthen screen from the menu and leaves the player exactly 5
 * gems above that price. The first upgrade goes through and leaves 5 gems. The second upgrade
 * opens the purchase popup, which refuses the buy, and after reverting neither the level nor the
 * gems have changed. Finally it enters a level and checks that the player's damage equals the
 * weapon bonus and is above 100.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.Upgrade;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;

/** An upgrade costs its price in gems; without enough gems the purchase popup comes instead, and its buy is refused. */
public class StrengthenTest {

	private static final int SLOT = 2;

	@Test
	public void upgradesWithGemsAndOffersThePurchasePopupWhenShort() {
		GameHarness.start();
		final int price = GameHarness.call(() -> {
			GameState.setDay(2);
			// The strengthen tutorial is done (flag 8), so no teaching panel covers the screen.
			GameState.setFlag(8, true);
			GameHarness.show(LostSpaceGame.createMenuScreen());
			Upgrade u = Upgrade.upgrades[SLOT];
			// From an odd level the next upgrade raises the weapon bonus (50 per two levels).
			if (u.getLevel() % 2 == 0) u.levelUp();
			return u.getValue(u.getLevel());
		});
		GameHarness.waitForMenu();
		GameHarness.tap(TransitionClickListener.class);
		final PlaneStrengthenScreen screen = GameHarness.waitForScreen(PlaneStrengthenScreen.class, 10);
		final int level = GameHarness.call(() -> {
			GameHarness.tap(screen.planeImages[SLOT]);
			// Leaves the player 5 gems more than the price.
			GameState.spendCoins(GameState.getCoins() - price - 5);
			return Upgrade.upgrades[SLOT].getLevel();
		});
		assertEquals(SLOT, PlaneStrengthenScreen.selectedIndex);

		GameHarness.tap(UpgradeListener.class);
		assertEquals(level + 1, (int) GameHarness.call(() -> Upgrade.upgrades[SLOT].getLevel()));
		assertEquals(5, (int) GameHarness.call(GameState::getCoins));

		GameHarness.tap(UpgradeListener.class);
		GameHarness.tap(ItemUseListener.class);
		assertEquals(14, PurchaseFlow.purchaseType);
		GameHarness.waitUntil("the refusal", 5, () -> GameHarness.label("Buy Failed") != null);
		GameHarness.tap(RevertListener.class);
		assertEquals(level + 1, (int) GameHarness.call(() -> Upgrade.upgrades[SLOT].getLevel()));
		assertEquals(5, (int) GameHarness.call(GameState::getCoins));

		GameHarness.tap(BackButtonListener5.class);
		GameHarness.waitForMenu();

		// the upgraded weapon arms the plane in the next level
		GameHarness.enterLevel();
		int attack = GameHarness.call(() -> GameScene.getPlayer().getDamage());
		assertEquals((int) GameHarness.call(GameState::getWeaponBonus), attack);
		assertTrue(attack > 100);
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
	}
}
