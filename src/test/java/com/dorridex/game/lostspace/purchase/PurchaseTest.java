/*
 * Taps every buy button in play and on the menus. Each purchase either is refused, which shows
 * "Buy Failed" and grants nothing, or is paid through the success call the test schedules in the
 * same frame as the tap. In play it covers the pause menu's packs, the Kill button with none left
 * and the revive. On the menus it covers the gem pack, the strengthen and unlock offers and the
 * planes on the wheel. Before and after each test the game is on the menu, and the progress taken
 * at the start is put back.
 */
package com.dorridex.game.lostspace.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;
import com.dorridex.game.lostspace.screens.PlaneSelectScreen2;
import com.dorridex.game.lostspace.screens.PlaneStrengthenScreen;

/**
 * Every buy button starts the platform's payment, the stand-in answers unpaid and the game
 * takes its failure path ("Buy Failed", nothing granted); only the test's own success call grants.
 */
public class PurchaseTest {
	/**
	 * The progress taken on the menu before the test, written back after it.
	 */
	private byte[] kept;

	@Before
	public void keep() {
		GameHarness.start();
		menu();
		kept = GameHarness.call(() -> GameHarness.keepProgress());
	}

	@After
	public void restore() {
		GameHarness.run(() -> GameHarness.restoreProgress(kept));
		menu();
	}

	@Test
	public void inPlayThePacksAndTheReviveAreGrantedOnlyWhenPaid() {
		// The listener classes are looked up by name through the harness.
		Class<? extends EventListener> get = GameHarness.listener("hud.MenuClickListener");
		Class<? extends EventListener> pause = GameHarness.listener("hud.PauseClickListener");
		Class<? extends EventListener> item = GameHarness.listener("hud.DialogClickListener");
		GameHarness.run(() -> {
			// No bombs and no lives, so the Kill button opens an offer and the crash is the last
			// life; popup kind 0 makes the revive the first offer.
			GameState.setBombs(0);
			GameState.setLives(0);
			Hud.popupKind = 0;
		});
		GameHarness.enterLevel();
		// Shields are cleared once the level has started.
		GameHarness.run(() -> GameState.setShields(0));

		// pause menu: Shield*5 paid, Kill*5 and the value pack (gift button) refused; then the HUD's Kill with none left
		GameHarness.tap(pause);
		// Item 3 is Shield*5 and item 4 is Kill*5.
		GameHarness.tap(item, 3);
		paid(get);
		resumed();
		GameHarness.run(() -> assertEquals(5, GameState.getShields()));
		GameHarness.tap(pause);
		GameHarness.tap(item, 4);
		refused(get);
		resumed();
		GameHarness.tap(pause);
		// The gift button opens the value pack.
		GameHarness.tap(GameHarness.listener("hud.ConfirmClickListener"));
		refused(get);
		resumed();
		// Neither refusal granted anything.
		GameHarness.run(() -> assertEquals(0, GameState.getBombs() + GameState.getLives()));
		// The Kill button with no bombs left opens the same buy, this time paid.
		GameHarness.tap(GameHarness.listener("hud.SupplyClickListener"));
		paid(get);
		resumed();
		GameHarness.run(() -> {
			assertEquals(5, GameState.getBombs());
			// Shields are cleared again before the crash.
			GameState.setShields(0);
		});

		// the revive offer after the last life
		GameHarness.crash();
		paid(get);
		GameHarness.waitUntil("the revived player", 5, () -> GameScene.getPlayer().isAlive());
		// A paid revive brings the player back with 2 lives.
		GameHarness.run(() -> assertEquals(2, GameState.getLives()));
	}

	@Test
	public void onTheMenusGemsAndTheMasouPlaneAreGrantedOnlyWhenPaid() throws Exception {
		Class<? extends EventListener> gems = GameHarness.listener("screens.CrystalButtonListener2");
		Class<? extends EventListener> use = GameHarness.listener("screens.ItemUseListener");
		Class<? extends EventListener> reward = GameHarness.listener("data.RewardClickListener");
		GameHarness.run(() -> {
			GameState.setFlag(12, true);
			// the strengthen tutorial is done (flag 8), so no teaching panel covers the screen
			GameState.setFlag(8, true);
			// No gems are left, so strengthening cannot be paid for.
			GameState.spendCoins(GameState.getCoins());
			GameHarness.show(LostSpaceGame.createPlaneStrengthenScreen());
		});
		GameHarness.waitForScreen(PlaneStrengthenScreen.class, 10);
		// too few gems to strengthen: the value pack, refused, then the gem pack, refused
		GameHarness.tap(GameHarness.listener("screens.UpgradeListener"));
		refused(use);
		refused(use);
		// The gem pack, paid, adds 10000.
		GameHarness.tap(gems);
		paid(use);
		GameHarness.waitUntil("Gem*10000", 5, () -> GameState.getCoins() == 10000);
		GameHarness.tap(GameHarness.listener("screens.UnlockListener"));
		refused(use);
		GameHarness.tap(GameHarness.listener("data.BackClickListener"));
		refused(reward);
		// The refusals of the unlock and of the reward left the 10000 untouched.
		GameHarness.run(() -> assertEquals(10000, GameState.getCoins()));

		GameHarness.call(() -> {
			// Day 2, plane 0 in the slot, neither pack bought and plane 3 locked: the state the
			// wheel checks below.
			GameState.setDay(2);
			GameState.setSlot(0);
			PurchaseFlow.purchased[0] = PurchaseFlow.purchased[1] = false;
			lockPlane3();
			GameHarness.show(LostSpaceGame.createPlaneSelectScreen2());
			return null;
		});
		GameHarness.waitForScreen(PlaneSelectScreen2.class, 10);
		// plane 1 after day 1 needs the advanced function: refused, the wheel turns back to plane 0
		spin(-72, 1);
		GameHarness.tap(GameHarness.listener("screens.ConfirmButtonListener2"));
		refused(GameHarness.listener("data.PayCloseListener"));
		GameHarness.tap(GameHarness.listener("data.MenuActionListener"));
		GameHarness.waitUntil("plane 0", 5, () -> PlaneSelectScreen2.pendingPlaneId == 0);
		// the locked plane 3 offers the masou plane
		spin(144, 3);
		paid(reward);
		GameHarness.waitUntil("the masou plane", 5, () -> !GameState.isShipLocked(3) && PurchaseFlow.purchased[1]);
	}

	/**
	 * Taps the buy and waits for "Buy Failed" with no purchase busy, then waits for the tip to go
	 * before the next step.
	 */
	private static void refused(Class<? extends EventListener> buy) {
		GameHarness.tap(buy);
		GameHarness.waitUntil("\"Buy Failed\"", 5, () -> GameHarness.label("Buy Failed") != null && !PurchaseFlow.busy);
		GameHarness.waitUntil("the tip to go", 5, () -> GameHarness.label("Buy Failed") == null);
	}

	/**
	 * Waits until the button can be hit, taps it on the game thread and schedules the success in
	 * the same call.
	 */
	private static void paid(final Class<? extends EventListener> buy) {
		GameHarness.waitUntil(buy.getSimpleName(), 10, () -> GameHarness.hittable(GameHarness.find(buy)));
		// in the same frame as the stand-in's unpaid answer, so the test's success call is the one taken
		GameHarness.run(() -> {
			GameHarness.tap(GameHarness.find(buy));
			PurchaseFlow.scheduleSuccess();
		});
		// Busy clears once the grant is done.
		GameHarness.waitUntil("the grant", 5, () -> !PurchaseFlow.busy);
	}

	private static void resumed() {
		GameHarness.waitUntil("play to resume", 10, () -> !GameScene.getPaused());
	}

	/** Drags the plane in front up by dy stage units, which turns the wheel by as many degrees, to the plane. */
	private static void spin(float dy, final int plane) {
		final Actor front = GameHarness.call(() -> PlaneSelectScreen2.instance.planeIcons[PlaneSelectScreen2.planeId]);
		GameHarness.waitUntil("the wheel to stand", 10, () -> front.getParent().getActions().size == 0);
		Vector2 at = GameHarness.call(() -> front.localToStageCoordinates(new Vector2(front.getWidth() / 2, front.getHeight() / 2)));
		GameHarness.drag(at.x, at.y, 0, dy, 10);
		GameHarness.waitUntil("plane " + plane, 10, () -> PlaneSelectScreen2.planeId == plane);
	}

	/** Locks plane 3 again through the saved form of the game state (nothing else locks a plane). */
	private static void lockPlane3() throws Exception {
		// The whole state is written and read back, so only the changed byte differs: 56 + 3 = 59
		// for plane 3.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GameState.writeState(new DataOutputStream(bytes));
		byte[] state = bytes.toByteArray();
		state[59] = 1; // the lock flags of planes 0 to 3 start at byte 56
		GameState.readState(new DataInputStream(new ByteArrayInputStream(state)));
	}

	/**
	 * Shows the menu and waits for it.
	 */
	private static void menu() {
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
	}
}
