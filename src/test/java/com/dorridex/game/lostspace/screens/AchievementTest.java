/*
 * Finds the first locked achievement that rewards gems and opens the achievement list, where a
 * fling must scroll the rows onward. It then unlocks that achievement and waits for its banner to
 * slide onto the top layer. Back on the list, it taps the reward button on that achievement's row,
 * and the gems must rise by the value in the reward text. The achievement must be marked rewarded,
 * and the list must show one claim button fewer.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;

/** An unlock slides in its banner; the list then offers its reward, which is claimed once. */
public class AchievementTest {

	@Test
	public void anUnlockShowsTheBannerAndItsRewardIsClaimedOnce() {
		GameHarness.start();
		// Reward texts for gems start with this prefix, and the number follows it.
		final String gems = MessageText.crystal.getText();
		// The first locked achievement that rewards gems.
		final int index = GameHarness.call(() -> {
			// Only the first 50 achievements are searched.
			for (int i = 0; i < 50; i++) {
				if (!Achievement.get(i).isUnlocked() && Achievement.get(i).getRewardText().startsWith(gems)) return i;
			}
			return -1;
		});
		assertTrue(index >= 0);
		// The banner is found by this name.
		final String name = Achievement.get(index).getName();
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
		GameHarness.tap(TransitionButtonListener.class);
		PlaneSelectScreen list = GameHarness.waitForScreen(PlaneSelectScreen.class, 10);
		// a fling up from the list's start carries it on for a while
		GameHarness.run(() -> {
			// A fling of −600 sent to the rows' pan listener.
			for (EventListener l : list.rowGroup.getListeners()) if (l instanceof PanScrollListener) ((PanScrollListener) l).fling(null, 0, -600, 0);
		});
		GameHarness.sleep(500);
		// The rows have left y 222 half a second later.
		assertTrue("the list scrolled on", GameHarness.call(() -> list.rowGroup.getY()) < 222);
		GameHarness.run(() -> Achievement.unlock(index));
		GameHarness.waitUntil("the banner", 5, () -> {
			// The banner counts as in only once its stage y is above 0.
			Label banner = GameHarness.label(Layers.getLayer(Layer.top), name);
			return banner != null && banner.localToStageCoordinates(new Vector2()).y > 0;
		});

		// Back on the list, the row offers its reward.
		GameHarness.tap(BackTransitionListener.class);
		GameHarness.waitForMenu();
		GameHarness.tap(TransitionButtonListener.class);
		GameHarness.waitForScreen(PlaneSelectScreen.class, 10);
		// Claim buttons before the claim, compared after it.
		int claimsBefore = GameHarness.call(AchievementTest::claims);
		int coins = GameState.getCoins();
		// Every unlocked, unrewarded achievement before this one has its own claim row, so
		// counting them gives this one's row.
		int row = 0;
		for (int i = 0; i < index; i++) {
			if (Achievement.get(i).isUnlocked() && !Achievement.get(i).isRewarded()) row++;
		}
		GameHarness.tap(CrystalButtonListener.class, row);
		// The number after the gem prefix is the reward's value.
		int value = Integer.parseInt(Achievement.get(index).getRewardText().substring(gems.length()));
		assertEquals(coins + value, GameState.getCoins());
		assertTrue(Achievement.get(index).isRewarded());
		assertEquals("the claimed row offers no second claim", claimsBefore - 1, (int) GameHarness.call(AchievementTest::claims));
		GameHarness.tap(BackTransitionListener.class);
		GameHarness.waitForMenu();
	}

	/**
	 * Counts the claim buttons by searching for the next index until find returns null.
	 */
	private static int claims() {
		int n = 0;
		while (GameHarness.find(CrystalButtonListener.class, n) != null) n++;
		return n;
	}
}
