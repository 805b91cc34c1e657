package com.dorridex.game.lostspace.screens;

import static com.dorridex.game.lostspace.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.action.ActionFactory;
import com.dorridex.game.lostspace.action.EventScript;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.Upgrade;
import com.dorridex.game.lostspace.hud.GameScene;

/** The result, strengthen and menu tutorials after mission 1, and the level script's teach steps. */
public class TutorialTest {

	@Test
	public void resultStrengthenAndMenuTutorialsRunInTurn() {
		GameHarness.start();
		GameHarness.run(() -> {
			GameState.setDay(2);
			GameState.setSelectedSlot(1);
			GameState.addCoins(1000);
			// The value passed is flag <= 2, so flags 1 and 2 end up set and flags 3 to 13 end up
			// cleared.
			for (int flag = 1; flag <= 13; flag++) GameState.setFlag(flag, flag <= 2);
			MissionSelectScreen.fromBattle = true;
			GameHarness.show(LostSpaceGame.createMissionSelectScreen());
		});
		GameHarness.waitForScreen(MissionSelectScreen.class, 10);
		// teach 6, "a new plane": off to its unveiling, which on day 2 comes back to the result
		tap(MenuButtonListener.class);
		GameHarness.waitUntil("the new plane", 10, () -> GameHarness.screen() instanceof MagicPlaneScreen
				|| GameHarness.screen() instanceof PlaneSelectScreen2);
		// Either screen may come up. On the plane wheel the test shows the mission screen itself,
		// so both paths meet at the wait below.
		if (GameHarness.call(() -> GameHarness.screen() instanceof PlaneSelectScreen2)) {
			// plane 2 is already out (the wheel frees it from day 2 on): no unveiling, so come back by hand
			GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMissionSelectScreen()));
		}
		GameHarness.waitForScreen(MissionSelectScreen.class, 20);
		assertTrue(GameState.isFlagSet(6));
		// teach 7 points at strengthen; its highlight opens it
		tap(MenuButtonListener.class);
		tap(PanelButtonListener.class);
		GameHarness.waitForScreen(PlaneStrengthenScreen.class, 10);
		// teach 8, then the highlights: pick the second plane, strengthen it, back to the result
		int level = Upgrade.upgrades[1].getLevel();
		tap(MenuButtonListener.class);
		for (int step = 0; step < 3; step++) tap(PanelButtonListener.class);
		GameHarness.waitForScreen(MissionSelectScreen.class, 10);
		// Math.min caps the expected level at 5: from level 2 the test expects 3, and from level 5
		// it expects 5 again.
		assertEquals(Math.min(level + 1, 5), Upgrade.upgrades[1].getLevel());
		assertTrue(GameState.isFlagSet(7) && GameState.isFlagSet(8) && GameState.isFlagSet(12));

		// on day 2 the menu tells of boss mode once
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForScreen(MenuScreen.class, 10);
		// The gift listener may or may not be on the stage. When it is, the gift and one menu
		// button are tapped first, so the tap below reaches the step that sets flag 13.
		if (GameHarness.call(() -> GameHarness.find(GiftClaimListener.class) != null)) {
			// the first menu of the day offers the gift before anything else
			GameHarness.tap(GiftClaimListener.class);
			tap(MenuButtonListener.class);
		}
		tap(MenuButtonListener.class);
		assertTrue(GameState.isFlagSet(13));
	}

	@Test
	public void levelScriptTeachStepsGiveAndUseShieldAndKill() {
		GameHarness.start();
		GameHarness.run(() -> {
			GameState.setFlag(4, false);
			GameState.setFlag(5, false);
		});
		GameHarness.enterLevel();
		int shields = GameState.getShields(), kills = GameState.getBombs();
		teach(4);
		assertTrue(GameScene.getPaused());
		assertEquals(shields + 1, GameState.getShields());
		tap(PanelButtonListener.class);
		assertFalse(GameScene.getPaused());
		assertEquals("the shield was used", shields, GameState.getShields());
		teach(5);
		assertEquals(kills + 1, GameState.getBombs());
		tap(PanelButtonListener.class);
		assertEquals("the kill was used", kills, GameState.getBombs());
		// once per save
		teach(4);
		assertFalse(GameScene.getPaused());
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForScreen(MenuScreen.class, 10);
	}

	/** Runs a level-script line "teach n" on the player, as an enemy's event would. */
	private static void teach(int step) {
		// The line is built as ". teach " plus the step and parsed by EventScript.parseLine.
		// ActionFactory turns it into an action that is added to the player. The sleep of 200 then
		// pauses before the caller's checks.
		GameHarness.run(() -> GameScene.getPlayer().addAction(ActionFactory.createAction(EventScript.parseLine(". teach " + step))));
		GameHarness.sleep(200);
	}
}
