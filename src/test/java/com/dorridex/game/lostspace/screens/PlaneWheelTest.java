/*
 * Turns the plane wheel on day 7 with no gems and an unpaid licence, and checks three refusals: a
 * plane not yet strengthened, a plane behind the licence panel, and plane 4 for lack of gems. It
 * then gives 50,100 gems, buys plane 4, leaving 100, and confirms it into the rank screen. spinTo
 * drags by a computed angle, and ready() holds once the wheel's actions are done and the chosen
 * and pending plane ids agree; the wheel field ties the two together.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.hud.LevelManager;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;

/**
 * On day 7 the wheel refuses plane 2 (not strengthened) with the game's tip, holds plane 1
 * behind the unpaid licence panel, and sells plane 4 for 50,000 gems only to a player who has them.
 */
public class PlaneWheelTest {

	private PlaneSelectScreen2 wheel;

	@Test
	public void refusesLockedPlanesAndSellsPlaneFourForGems() throws Exception {
		GameHarness.start();
		GameHarness.run(() -> {
			GameState.setDay(7);
			GameState.setSlot(0);
			// Spending the whole balance leaves exactly zero gems, the base for the 100 left after
			// the purchase.
			GameState.spendCoins(GameState.getCoins());
			LevelManager.setMode((byte) 0);
			PurchaseFlow.purchased[0] = PurchaseFlow.purchased[1] = false;
			GameHarness.show(LostSpaceGame.createPlaneSelectScreen2());
		});
		wheel = GameHarness.waitForScreen(PlaneSelectScreen2.class, 10);
		assertTrue(GameHarness.call(() -> GameState.isShipLocked(4)));

		spinTo(2);
		GameHarness.tap(ConfirmButtonListener2.class);
		// The tip is the locked2 text followed by the plane number, so the label searched for is
		// that text plus 2.
		assertTrue(GameHarness.call(() -> GameHarness.label(MessageText.locked2.getText() + 2) != null));

		// Plane 1 is open on day 7, but unpaid the licence panel comes instead of the level; closing it
		// turns the wheel back to plane 0.
		spinTo(1);
		GameHarness.tap(ConfirmButtonListener2.class);
		GameHarness.tap(data("BackCloseListener"));
		GameHarness.waitUntil("the wheel back on plane 0", 5, () -> ready() && PlaneSelectScreen2.planeId == 0);

		// Plane 4 offers itself for gems; with none, the gem pack panel follows and it stays locked.
		spinTo(4);
		GameHarness.tap(data("RewardClickListener"));
		assertTrue(GameHarness.call(() -> GameHarness.label(MessageText.lackcysal.getText()) != null));
		// ConfirmClickListener2 closes the gem pack panel; a confirm on plane 4 then only shows
		// the locked tip, and the plane stays locked.
		GameHarness.tap(data("ConfirmClickListener2"));
		GameHarness.tap(ConfirmButtonListener2.class);
		assertTrue(GameHarness.call(() -> GameHarness.label(MessageText.locked.getText()) != null && GameState.isShipLocked(4)));

		GameHarness.run(() -> {
			// Spending a negative amount adds to the balance: -50100 turns zero into 50,100.
			GameState.spendCoins(-50100);
			// Now 50,100 gems. A tap on the wheel snaps it to plane 4 again, which renews the offer.
			GameHarness.tap(wheel.wheelGroup);
		});
		GameHarness.waitUntil("the plane-4 offer", 5, this::ready);
		GameHarness.tap(data("RewardClickListener"));
		assertFalse(GameHarness.call(() -> GameState.isShipLocked(4)));
		// 50,100 minus the 50,000 price leaves 100.
		assertEquals(100, (int) GameHarness.call(GameState::getCoins));
		GameHarness.tap(ConfirmButtonListener2.class);
		GameHarness.waitForScreen(SelectRankScreen.class, 20);
		// Slot 4 shows the bought plane became the one flown.
		assertEquals(4, (int) GameHarness.call(GameState::getSlot));
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
	}

	/** Drags the wheel until the plane faces front, as a finger does, and waits for the snap. */
	private void spinTo(int plane) {
		GameHarness.waitUntil("the wheel at rest", 5, this::ready);
		// The shortest signed turn in degrees from the current angle to 90 + 72 × plane, folded
		// into [-180, 180); adding 540 before the second modulo keeps Java's negative remainder
		// positive. Example: plane 2 from angle 90 gives 144, (144 + 540) % 360 = 324, minus 180 =
		// 144; plane 0 from 300 gives -210, which becomes 150.
		float turn = ((90 + 72 * plane - PlaneSelectScreen2.getWheelAngle()) % 360 + 540) % 360 - 180;
		// The first 20 units of a drag only leave the tap square; pan counts from there.
		GameHarness.drag(240, 490, 0, -turn - Math.signum(turn) * 22, 40);
		GameHarness.waitUntil("the wheel on plane " + plane, 5, () -> ready() && PlaneSelectScreen2.planeId == plane);
	}

	private boolean ready() {
		// At rest means no wheel action is running and the chosen plane id has caught up with the
		// pending one.
		return wheel.wheelGroup.getActions().size == 0 && PlaneSelectScreen2.planeId == PlaneSelectScreen2.pendingPlaneId;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends EventListener> data(String listener) throws ClassNotFoundException {
		// Loads a listener class from the data package by name; a wrong name throws
		// ClassNotFoundException and fails the test.
		return (Class<? extends EventListener>) Class.forName("com.dorridex.game.lostspace.data." + listener);
	}
}
