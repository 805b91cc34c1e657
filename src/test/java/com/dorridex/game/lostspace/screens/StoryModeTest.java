/*
 * Walks a first story start from the menu into mission 1 by tapping each screen's listener in turn
 * and waiting for the next screen. The first block sets up the state this route depends on: story
 * pending on the menu, the plane screen's first-run flag, day 1, slot 0, and flags 1 and 2
 * cleared. The test ends by showing the menu again, so the game is back on the menu when it
 * finishes.
 */
package com.dorridex.game.lostspace.screens;

import static com.dorridex.game.lostspace.GameHarness.tap;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.hud.LevelManager;

/** A first story start goes menu, story, new plane, plane wheel, mission map and into mission 1. */
public class StoryModeTest {

	@Test
	public void firstStoryStartLeadsThroughTheScreensIntoMissionOne() {
		GameHarness.start();
		GameHarness.run(() -> {
			MenuScreen.storyPending = true;
			MagicPlaneScreen.firstRun = true;
			GameState.setDay(1);
			GameState.setSlot(0);
			GameState.setFlag(1, false);
			GameState.setFlag(2, false);
			GameHarness.show(LostSpaceGame.createMenuScreen());
		});
		GameHarness.waitForMenu();
		GameHarness.tap(BackButtonListener.class);
		StoryScreen story = GameHarness.waitForScreen(StoryScreen.class, 10);
		GameHarness.tap(PanelToggleListener.class);
		// The first toggle only turns the page. The second toggle is tapped only after the
		// backdrop is visible; it is the one that leaves for the plane screen.
		GameHarness.waitUntil("the second story page", 5, () -> story.backdrop.isVisible());
		GameHarness.tap(PanelToggleListener.class);
		GameHarness.waitForScreen(MagicPlaneScreen.class, 10);
		// first visit: the assistant's two lines, each dismissed by a tap
		tap(MenuButtonListener.class);
		GameHarness.waitUntil("the start button", 5, () -> GameHarness.hittable(GameHarness.find(ButtonClickListener.class)));
		// The second line counts as shown only when flag 2 is set and a menu button listener is
		// back on the stage. Tapping earlier could hit the first line's listener.
		GameHarness.waitUntil("the second line", 10, () -> GameState.isFlagSet(2) && GameHarness.find(MenuButtonListener.class) != null);
		GameHarness.tap(MenuButtonListener.class);
		GameHarness.waitForScreen(PlaneSelectScreen2.class, 10);
		tap(ConfirmButtonListener2.class);
		GameHarness.waitForScreen(SelectRankScreen.class, 20);
		assertEquals(1, GameState.getSelectedSlot());
		tap(ConfirmButtonListener3.class);
		GameHarness.waitForScreen(GameScreen.class, 30);
		assertEquals(0, LevelManager.getMode());
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
	}
}
