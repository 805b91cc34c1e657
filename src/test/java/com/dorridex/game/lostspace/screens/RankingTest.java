/*
 * Installs RecordingPlatform so that an empty name shows up as a requestPlayerName call. The test
 * then sets a name, as the platform's dialog would, and reopens the ranking to find the player's
 * row. The second test opens the rank-up screen, checks its score group and achievement 30, and
 * leaves through the home button. Both raise the score by 10,000 when the player's rank is past
 * 5000, so the player's row is in the list.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;

/** World ranking (name request, then the list) and the rank-up screen with its home button. */
public class RankingTest {

	@Test
	public void anEmptyNameAsksForTheNameAndOnceGivenTheListShows() {
		GameHarness.start();
		final RecordingPlatform platform = RecordingPlatform.install();
		try {
			GameHarness.run(() -> {
				// An empty name is what makes the ranking ask the platform for one.
				GameState.setPlayerName("");
				// Past 8000 points the player enters the world's 5000, where the list shows the player's row.
				if (RankScreen.getPlayerRank() > 5000) GameState.addScore(10000);
				RankScreen.needsInit = true;
				GameHarness.show(LostSpaceGame.createMenuScreen());
			});
			GameHarness.waitForMenu();
			GameHarness.tap(TransitionBackClickListener.class);
			RankScreen first = GameHarness.waitForScreen(RankScreen.class, 10);
			assertTrue(platform.calls.contains("requestPlayerName"));
			// rows stays null while no name is set.
			assertNull("no list without a name", first.rows);
			// The platform's dialog answers with a name; the player closes and opens the ranking again.
			GameHarness.run(() -> GameState.setPlayerName("Pilot"));
			GameHarness.tap(RankButtonListener.class);
			GameHarness.waitForMenu();
			GameHarness.tap(TransitionBackClickListener.class);
			GameHarness.waitForScreen(RankScreen.class, 10);
			assertNotNull("the player's row", GameHarness.call(() -> GameHarness.label("Pilot")));
			// Exactly one hook call over both visits, the single name request; the second visit
			// asks the platform for nothing.
			assertEquals(1, platform.calls.size());
		} finally {
			platform.restore();
			GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		}
	}

	@Test
	public void theRankUpScreenShowsTheRankAndItsHomeButtonLeadsToTheMenu() {
		GameHarness.start();
		GameHarness.run(() -> {
			GameState.setPlayerName("Pilot");
			if (RankScreen.getPlayerRank() > 5000) GameState.addScore(10000);
			GameHarness.show(LostSpaceGame.createRankUpScreen());
		});
		RankUpScreen screen = GameHarness.waitForScreen(RankUpScreen.class, 10);
		assertNotNull(screen.scoreGroup);
		// Opening the rank-up screen has unlocked achievement 30 by the time it is shown.
		assertTrue(Achievement.get(30).isUnlocked());
		GameHarness.tap(RankUpHomeListener.class);
		GameHarness.waitForMenu();
	}
}
