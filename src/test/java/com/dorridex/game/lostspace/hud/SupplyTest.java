/*
 * Gives the player one bomb and one shield and spends both in a level. Kill starts a bomb raid.
 * Shield, once the boss bar has filled and enemy fire is on screen, raises the count of drop
 * actors on the sprite layer. With none left, each button pauses play and offers a purchase, and
 * backing out must resume play after the countdown. The test ends on the menu.
 */
package com.dorridex.game.lostspace.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.b.a.drop.Drop;
import com.dorridex.game.lostspace.b.a.enemy.BombRaid;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;

/**
 * The Kill button starts a bomb raid, the Shield button turns the enemy fire on screen into
 * crystals; with none left either button pauses play and offers to buy, and cancel resumes it after
 * the countdown.
 */
public class SupplyTest {

	@Test
	public void killAndShieldAreSpentInPlayAndWithNoneLeftOfferedForSale() {
		GameHarness.start();
		LoseTest.toMenu();
		// Bombs are set on the menu and shields only once the level has been entered.
		GameHarness.run(() -> GameState.setBombs(1));
		GameHarness.enterLevel();
		GameHarness.run(() -> GameState.setShields(1));

		// The supply button is the Kill button.
		GameHarness.tap(SupplyClickListener.class);
		GameHarness.run(() -> {
			assertEquals(0, GameState.getBombs());
			assertTrue(BombRaid.isRaidActive());
		});

		// once the boss bar has filled, the boss's own offer of shields (none held) is past
		GameHarness.waitUntil("the boss bar", 30, () -> GameState.getBoss() != null && Hud.getInstance().lifeBar.getActions().size == 0);
		// More than three children on the pickup layer while play runs count as enemy fire on
		// screen.
		GameHarness.waitUntil("enemy fire", 30, () -> !GameScene.getPaused() && GameScene.getPickupLayer().getChildren().size > 3);
		// Drops counted before the shield, to compare with the count after it.
		final int crystals = GameHarness.call(() -> drops(Layers.getLayer(Layer.sprite)));
		GameHarness.tap(ShieldClickListener.class);
		// A short wait for the fire to turn into drops.
		GameHarness.sleep(300);
		GameHarness.run(() -> {
			assertEquals(0, GameState.getShields());
			assertTrue(drops(Layers.getLayer(Layer.sprite)) > crystals);
		});

		// With no shields left the tap opens the offer instead.
		GameHarness.tap(ShieldClickListener.class);
		offeredThenCancelled();
		// Kill is tried again only after the raid has ended.
		GameHarness.waitUntil("the raid to end", 15, () -> !BombRaid.isRaidActive());
		GameHarness.tap(SupplyClickListener.class);
		offeredThenCancelled();
		LoseTest.toMenu();
	}

	/**
	 * The offer pauses play; Back cancels it and play must resume within five seconds.
	 */
	private static void offeredThenCancelled() {
		GameHarness.run(() -> assertTrue(GameScene.getPaused()));
		GameHarness.tap(BackClickListener.class);
		GameHarness.waitUntil("play to resume", 5, () -> !GameScene.getPaused());
	}

	/**
	 * Counts the Drop actors under the given actor.
	 */
	private static int drops(Actor actor) {
		return GameHarness.count(actor, a -> a instanceof Drop);
	}
}
