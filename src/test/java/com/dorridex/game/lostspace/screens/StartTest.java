/*
 * Shows the logo screen and waits for it with a limit of 10. It then taps its start listener and
 * expects the menu, with LostSpaceGame.currentScreenId equal to 1 once the menu is up.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;

/** The launcher boots through the splash and loading to the logo screen; a tap opens the menu. */
public class StartTest {

	@Test
	public void bootsToTheLogoScreenAndATapOpensTheMenu() {
		GameHarness.start();
		GameHarness.run(new Runnable() {
			public void run() {
				GameHarness.show(LostSpaceGame.createOpenScreen());
			}
		});
		GameHarness.waitForScreen(OpenScreen.class, 10);
		GameHarness.tap(StartClickListener.class);
		GameHarness.waitForMenu();
		assertEquals(1, LostSpaceGame.currentScreenId);
	}
}
