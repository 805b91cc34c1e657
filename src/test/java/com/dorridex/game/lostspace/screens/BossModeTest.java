/*
 * Drives boss mode end to end through the menu, the rank map, the difficulty popup and the plane
 * wheel into a live level, then checks the won level's stars in memory and again after reloading
 * the save. The first test sets day 2, rank 1, zero stars on every stage and an unpaid licence
 * before opening the menu, so each refusal it checks follows from that setup. The second test sets
 * rank 20 on day 1 with achievement 49 and puts the kept progress back at the end. Both tests are
 * skipped, not failed, when an achievement that opens every level is already unlocked, since the
 * refusals could not appear then.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Assume;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.LevelManager;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SaveManager;

/**
 * Boss mode from the menu on day 2 — the map pages (held at page 3 before day 13), a level
 * past the day is locked, the difficulty popup refuses Normal before Easy is cleared, Easy goes
 * through the plane wheel to the level; shooting the boss down records Easy for it in the save,
 * and from then on the unpaid licence panel stands before the popup.
 */
public class BossModeTest {

	@Test
	public void playsABossLevelAndKeepsTheRecord() throws Exception {
		GameHarness.start();
		// With achievement 3 or 49 unlocked, neither the locked-level tip nor the
		// locked-difficulty tip below would ever show, so the test is skipped instead of failing.
		Assume.assumeFalse("achievement 3 or 49 opens every boss level and difficulty",
				Achievement.get(3).isUnlocked() || Achievement.get(49).isUnlocked());
		GameHarness.run(() -> {
			GameState.setDay(2);
			GameState.setRank(1);
			GameState.setSlot(0);
			// Shields, lives to spare and the plane's own attack, as the game gives them at start.
			GameState.setShields(3);
			GameState.setLives(3);
			GameScene.getPlayer().setAttack(GameState.getWeaponBonus());
			// Zero stars on every stage means no boss level counts as cleared, which keeps Normal
			// locked and keeps the licence panel away until the boss is won.
			for (int i = 0; i < GameState.getStageCount(); i++) GameState.setStageStars(i, 0);
			PurchaseFlow.purchased[0] = false;
			GameHarness.show(LostSpaceGame.createMenuScreen());
		});
		GameHarness.waitForMenu();
		GameHarness.tap(StartGameClickListener.class);
		final RankSelectScreen map = GameHarness.waitForScreen(RankSelectScreen.class, 20);
		// Four taps forward still leave page 3, so on day 2 the map stops at that page rather than
		// wrapping or running on; one tap back then gives 2.
		for (int i = 0; i < 4; i++) GameHarness.tap(NextPageListener.class);
		assertEquals(3, map.page);
		GameHarness.tap(PrevPageListener.class);
		assertEquals(2, map.page);
		// From page 2, two more taps back land on page 0, the page the level buttons below are
		// tapped on.
		for (int i = 0; i < 2; i++) GameHarness.tap(PrevPageListener.class);

		// Level 3 is past day 2: refused with a tip, no difficulty popup.
		GameHarness.tap(LevelButtonListener.class, 2);
		GameHarness.tap(ConfirmButtonListener.class);
		// Both parts must hold: the locked tip label exists and the popup group is on no stage, so
		// a popup that opened alongside the tip also fails the check.
		assertTrue(GameHarness.call(() -> GameHarness.label(MessageText.locked.getText()) != null && map.popupGroup.getStage() == null));
		GameHarness.tap(LevelButtonListener.class, 1);
		GameHarness.tap(ConfirmButtonListener.class);
		// The popup holds Hard, Normal, Easy in this order.
		GameHarness.tap(LevelEntryListener.class, 1);
		assertTrue(GameHarness.call(() -> GameHarness.label(MessageText.locked1.getText()) != null));
		// Index 2 is Easy, the only difficulty open before any clear, and it leads on to the plane
		// wheel.
		GameHarness.tap(LevelEntryListener.class, 2);
		GameHarness.waitForScreen(PlaneSelectScreen2.class, 10);
		// Rank 2 is the level picked by button index 1, and difficulty 0 is the Easy entry just
		// tapped.
		assertEquals(2, GameState.getRank());
		assertEquals(0, LevelManager.getDifficulty());
		GameHarness.tap(ConfirmButtonListener2.class);
		GameHarness.waitForScreen(GameScreen.class, 30);

		// Follow the boss until the level is won and the game leaves the play screen, closing the
		// shield offer its arrival opens when no shield is left.
		long end = System.currentTimeMillis() + 120000;
		while (System.currentTimeMillis() < end && GameHarness.call(() -> GameHarness.screen() instanceof GameScreen)) {
			GameHarness.closeShieldOffer();
			float dx = GameHarness.call(() -> {
				// Only the first child of the enemy layer is followed, since the loop returns on
				// its first pass; an empty layer gives 0, so the plane is left where it is.
				for (Actor enemy : GameScene.getEnemyLayer().getChildren()) return enemy.getX() - GameScene.getPlayer().getX();
				return 0f;
			});
			// The offset is scaled by 480/680 into a drag, and a gap of 10 units or less is left
			// alone. Example: an enemy 340 units right of the player gives a drag of 340 × 480 /
			// 680 = 240.
			if (Math.abs(dx) > 10) GameHarness.drag(240, 600, dx * 480 / 680, 0, 10);
			GameHarness.sleep(500);
		}
		// A win may bring the rank-up screen before the map, so either screen ends this wait.
		GameHarness.waitUntil("the boss map or the rank-up screen", 15,
				() -> GameHarness.screen() instanceof RankSelectScreen || GameHarness.screen() instanceof RankUpScreen);
		if (GameHarness.call(() -> GameHarness.screen() instanceof RankUpScreen)) {
			GameHarness.waitForScreen(RankUpScreen.class, 10);
			// The rank-up screen's play button is expected to lead back to the boss map, which the
			// next wait confirms.
			GameHarness.tap(RankUpPlayListener.class);
		}
		GameHarness.waitForScreen(RankSelectScreen.class, 10);
		// One star on the stage at index 1 is the Easy record for the level just won.
		assertEquals(1, GameState.getStageStars(1));
		// The record is in the save.
		GameHarness.run(() -> {
			// Clearing the star in memory first means the 1 read after load() can only have come
			// from the save.
			GameState.setStageStars(1, 0);
			SaveManager.load();
		});
		assertEquals(1, GameState.getStageStars(1));

		// A level has been cleared: unpaid, the licence panel comes instead of the popup.
		GameHarness.tap(ConfirmButtonListener.class);
		// No popup joins the stage; the unpaid licence panel opens instead and is closed with a
		// listener class from the data package, looked up by name.
		assertTrue(GameHarness.call(() -> RankSelectScreen.instance.popupGroup.getStage() == null));
		GameHarness.tap(data("BackCloseListener"));
		GameHarness.tap(BackButtonListener2.class);
		GameHarness.waitForMenu();
	}

	@Test
	public void aLevelPastTheDayThatTheWrappedDaysOpenIsRefusedAtItsDifficulty() {
		GameHarness.start();
		Assume.assumeFalse("achievement 3 opens every boss level", Achievement.get(3).isUnlocked());
		// The progress is kept here and restored at the end because this test unlocks achievement
		// 49, and with 49 unlocked the first test would be skipped.
		final byte[] kept = GameHarness.call(() -> GameHarness.keepProgress());
		GameHarness.run(() -> {
			// past day 24 the days start again at 1 with achievement 49, and the map opens on rank 20
			Achievement.unlock(49);
			GameState.setDay(1);
			GameState.setRank(20);
			for (int i = 0; i < GameState.getStageCount(); i++) GameState.setStageStars(i, 0);
			GameHarness.show(LostSpaceGame.createMenuScreen());
		});
		GameHarness.waitForMenu();
		GameHarness.tap(StartGameClickListener.class);
		final RankSelectScreen map = GameHarness.waitForScreen(RankSelectScreen.class, 20);
		// With achievement 49 the map opens on rank 20 even though the day is 1.
		assertEquals(20, RankSelectScreen.currentLevel);
		GameHarness.tap(ConfirmButtonListener.class);
		// Easy is open, but the level is past the day without achievement 3: a tip, and the press ends
		final Actor easy = GameHarness.call(() -> GameHarness.find(LevelEntryListener.class, 2));
		GameHarness.tap(LevelEntryListener.class, 2);
		assertTrue(GameHarness.call(() -> GameHarness.label(MessageText.locked.getText()) != null));
		// The Easy entry is still Color.WHITE, so the refused press left no tint on it.
		assertEquals(Color.WHITE, easy.getColor());
		// The map is still the current screen, so the refused press opened no plane wheel.
		assertTrue(GameHarness.call(() -> GameHarness.screen() == map));
		GameHarness.run(() -> {
			GameHarness.restoreProgress(kept);
			GameHarness.show(LostSpaceGame.createMenuScreen());
		});
		GameHarness.waitForMenu();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends EventListener> data(String listener) throws ClassNotFoundException {
		return (Class<? extends EventListener>) Class.forName("com.dorridex.game.lostspace.data." + listener);
	}
}
