/*
 * Opens the mission result screen from the game's factory with day 3 and slot 2 selected, then
 * waits until its stat counters are up. From there it goes to strengthen and back, to the ranking
 * and back, and on to the plane wheel, waiting for each screen in turn. It ends by showing the
 * menu.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;

/** The result screen counts up its stats; strengthen and ranking come back to it; next opens the plane wheel. */
public class MissionResultTest {

	@Test
	public void resultControlsLeadToStrengthenRankingAndTheNextSortie() {
		GameHarness.start();
		GameHarness.run(() -> {
			GameState.setDay(3);
			GameState.setSelectedSlot(2);
			GameState.setPlayerName("Ace");
			for (int flag : new int[] {6, 7, 8, 12}) GameState.setFlag(flag, true);
			MissionSelectScreen.fromBattle = false;
			GameHarness.show(LostSpaceGame.createMissionSelectScreen());
		});
		final MissionSelectScreen result = GameHarness.waitForScreen(MissionSelectScreen.class, 10);
		// The mission number follows the selected slot set above.
		assertEquals(2, result.missionNumber);
		// Three FlyingSprite children in the mission panel mark the counted-up stats.
		GameHarness.waitUntil("the stats", 5, () -> counters(result) == 3);

		GameHarness.tap(ConfirmResetListener.class);
		GameHarness.waitForScreen(PlaneStrengthenScreen.class, 10);
		GameHarness.tap(BackButtonListener5.class);
		GameHarness.waitForScreen(MissionSelectScreen.class, 10);

		GameHarness.tap(ContinueListener.class);
		GameHarness.waitForScreen(RankScreen.class, 10);
		GameHarness.tap(RankButtonListener.class);
		GameHarness.waitForScreen(MissionSelectScreen.class, 10);

		GameHarness.tap(BackListener.class);
		GameHarness.waitForScreen(PlaneSelectScreen2.class, 10);
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
	}

	private static int counters(MissionSelectScreen result) {
		int n = 0;
		// Only direct children of the mission panel are counted; actors nested deeper are not
		// visited.
		for (Actor a : result.missionPanel.getChildren()) if (a instanceof FlyingSprite) n++;
		return n;
	}
}
