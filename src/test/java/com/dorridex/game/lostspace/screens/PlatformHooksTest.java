/*
 * Installs RecordingPlatform for the test and drives the menu. A label must show the platform's
 * version, the activation button must only call show() and leave gems and the licence flag as they
 * were, and the exit confirm must call initScreen. The finally block restores the previous
 * platform and shows the menu even when an assertion fails.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;

/** The menu shows the platform's version; the activation code is refused; the exit confirm quits. */
public class PlatformHooksTest {

	@Test
	public void versionShowsCodeIsRefusedAndExitConfirmQuits() throws Exception {
		GameHarness.start();
		@SuppressWarnings("unchecked")
		final Class<? extends EventListener> confirm = (Class<? extends EventListener>) Class
				.forName("com.dorridex.game.lostspace.data.ConfirmClickListener");
		final RecordingPlatform platform = RecordingPlatform.install();
		try {
			GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
			GameHarness.waitForMenu();
			assertNotNull(GameHarness.call(() -> GameHarness.label(platform.version)));

			int coins = GameState.getCoins();
			GameHarness.tap(PlainButtonListener.class);
			assertTrue(platform.calls.contains("show"));
			assertEquals(coins, GameState.getCoins());
			assertFalse(PurchaseFlow.purchased[0]);

			GameHarness.tap(HelpClickListener.class);
			GameHarness.waitUntil("the exit confirm", 5, () -> {
				Actor button = GameHarness.find(confirm);
				return button != null && button.getParent().getScaleX() == 1;
			});
			// initScreen is absent before the confirm tap and present after it, so the call comes
			// from the confirm and not from opening the dialog.
			assertFalse(platform.calls.contains("initScreen"));
			GameHarness.tap(confirm);
			assertTrue(platform.calls.contains("initScreen"));
		} finally {
			platform.restore();
			GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		}
	}
}
