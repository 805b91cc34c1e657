/*
 * Tests the daily gift by setting the menu's start date to yesterday, replaying a launch, claiming
 * the gift and checking the streak, bombs and shields, then the message lines and the notice
 * board. A second replay after reloading the save must find no gift. A launch is replayed by
 * clearing the private giftShown flag through reflection and walking the opening screen to the
 * menu; both replays share the same Field.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.purchase.SaveManager;

/** The daily gift on the first visit of a day (the day after the last save), none on a relaunch that day. */
public class DailyGiftTest {

	@Test
	public void aGiftOnTheFirstVisitOfADayAndNoneOnTheSecond() throws Exception {
		GameHarness.start();
		// The gift panel and the notice show at most once per launch; resetting their flags stands for a new launch.
		final Field launched = MenuScreen.class.getDeclaredField("giftShown");
		launched.setAccessible(true);
		final int[] before = new int[2];
		GameHarness.run(() -> {
			// Yesterday written as the start date makes today the next day of a streak that begins
			// at 0; the month is stored 1-based, hence the + 1 on Calendar's zero-based month.
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.DAY_OF_MONTH, -1);
			MenuScreen.startYear = yesterday.get(Calendar.YEAR);
			MenuScreen.startMonth = yesterday.get(Calendar.MONTH) + 1;
			MenuScreen.startDay = yesterday.get(Calendar.DAY_OF_MONTH);
			MenuScreen.dayStreak = 0;
			// Bombs and shields are read before the relaunch so the gift can be measured as a
			// difference.
			before[0] = GameState.getBombs();
			before[1] = GameState.getShields();
		});
		relaunch(launched);
		// The gift panel grows from nothing; the player taps its button once it is up.
		GameHarness.waitUntil("the gift panel", 5, () -> {
			Actor claim = GameHarness.find(GiftClaimListener.class);
			// A scale of 1 on the button's parent marks the panel as fully grown.
			return claim != null && claim.getParent().getScaleX() == 1;
		});
		GameHarness.tap(GiftClaimListener.class);
		// Second day in a row: one Kill and one Shield.
		assertEquals(1, MenuScreen.dayStreak);
		assertEquals(before[0] + 1, GameState.getBombs());
		assertEquals(before[1] + 1, GameState.getShields());
		// The message slides in and fades up; each of its lines is then inside the window.
		for (final MessageText line : new MessageText[] { MessageText.gift2, MessageText.gift3 }) {
			GameHarness.waitUntil("the line " + line, 5, () -> {
				Label label = GameHarness.label(line.getText());
				// Alpha 1 and no actions left on the parent mean both the fade and the slide are
				// over, so the window check sees the final position.
				return label != null && label.getColor().a == 1 && label.getParent().getActions().size == 0;
			});
			assertTrue(line + " lies inside the window", GameHarness.call(() -> GameHarness.inWindow(GameHarness.label(line.getText()))));
		}
		// Tapping the message closes the gift and opens the notice board.
		GameHarness.tap(MenuButtonListener.class);
		assertNotNull(GameHarness.call(() -> GameHarness.find(CloseDialogClickListener.class)));

		// A relaunch the same day reads today's date from the save: no gift.
		GameHarness.run(SaveManager::load);
		relaunch(launched);
		assertNull(GameHarness.call(() -> GameHarness.find(GiftClaimListener.class)));
		// the notice board comes instead, and the player closes it
		GameHarness.tap(CloseDialogClickListener.class);
	}

	/** A new launch: gift and notice not yet shown, the logo screen, a tap to the menu. */
	private static void relaunch(Field launched) throws Exception {
		// The null target works because the field is static; clearing it makes the menu behave as
		// it does on a fresh launch.
		launched.setBoolean(null, false);
		// The notice is enabled again as well, since a new launch shows the notice board too.
		MenuScreen.noticeEnabled = true;
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createOpenScreen()));
		GameHarness.waitForScreen(OpenScreen.class, 10);
		GameHarness.tap(StartClickListener.class);
		GameHarness.waitForScreen(MenuScreen.class, 10);
	}
}
