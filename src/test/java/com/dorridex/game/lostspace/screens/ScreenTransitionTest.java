/*
 * Drives the game from the logo to the menu, then uses the menu's transition button to reach the
 * plane list and the back button to return. Right after each tap it checks that the target is
 * already the current screen while the transition still runs. Once the transition ends, it checks
 * that the old screen's static instance is null, its atlas is unloaded and its listener is gone
 * from the stage.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.AssetPaths;

/** Screen changes through the game's buttons: a fade to the plane list and a shuffle back to the menu. */
public class ScreenTransitionTest {

	@Test
	public void fadeAndShuffleEndOnTheNewScreenWithTheOldOneHiddenAndDisposed() {
		GameHarness.start();
		// through the logo, so that no old menu clears the new one's instance
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createOpenScreen()));
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
		// The menu's instance must be set at this point, so the later null check shows the menu
		// was disposed and not that it was never set.
		GameHarness.run(() -> assertNotNull(MenuScreen.instance));

		GameHarness.tap(TransitionButtonListener.class);
		// This check comes straight after the tap, before any wait, so the screen switch has
		// already happened while the fade is still running.
		assertTrue("the fade runs", GameHarness.call(() -> GameHarness.screen() instanceof PlaneSelectScreen
				&& GameHarness.inTransition()));
		GameHarness.waitForScreen(PlaneSelectScreen.class, 10);
		GameHarness.run(() -> {
			assertNull("the menu is disposed", MenuScreen.instance);
			assertFalse(Assets.isLoaded(AssetPaths.atlasPath("ui/menu.pack")));
			assertNull("the menu's controls left the stage", GameHarness.find(TransitionButtonListener.class));
		});

		GameHarness.tap(BackTransitionListener.class);
		assertTrue("the shuffle runs", GameHarness.call(() -> GameHarness.screen() instanceof MenuScreen
				&& GameHarness.inTransition()));
		GameHarness.waitForMenu();
		GameHarness.run(() -> {
			assertNull("the plane list is disposed", PlaneSelectScreen.instance);
			assertFalse(Assets.isLoaded(AssetPaths.atlasPath("ui/select_plane.pack")));
			assertNull(GameHarness.find(BackTransitionListener.class));
		});
	}
}
