/*
 * Writes the whole progress through SaveManager and reads it back over progress filled with the
 * opposite values, so every field must come from the file. It checks both that set values return
 * and that unset ones stay unset. A second test deletes the save and then cuts it short, to show
 * that the load leaves the memory alone without a file and reads only as far as the bytes go.
 * Loading and restoring reuse GameStateTest's helpers.
 */
package com.dorridex.game.lostspace.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SaveManager;

/** SaveManager writes the whole progress and reads it back; a missing or cut save file is read as far as it goes. */
public class SaveRoundTripTest {
	private byte[] kept;

	@Before
	public void keep() {
		// Loads the tables when no game is running, and takes the progress.
		kept = GameStateTest.keepProgress();
	}

	@After
	public void restore() {
		GameHarness.restoreProgress(kept);
	}

	@Test
	public void saveThenLoadRestoresTheProgress() throws IOException {
		// Every value starts from a new player's progress, so only the changes below are written
		// as set.
		GameStateTest.fill(0);
		GameState.setDay(7);
		GameState.setYear((byte) 2);
		GameState.addCoins(12345);
		GameState.setStageStars(2, 3);
		GameState.setStageStars(40, 2);
		GameState.setFlag(7, true);
		Achievement.get(5).reward();
		Achievement.get(40).reward();
		Upgrade.upgrades[2].levelUp();
		PurchaseFlow.purchased[1] = true;
		GameState.setPlayerName("Ace");
		SaveManager.save();

		// Every byte is set to 1, so any field the load skipped would show as set or locked.
		GameStateTest.fill(1);
		SaveManager.load();
		assertEquals(7, GameState.getDay());
		assertEquals(2, GameState.getYear());
		// Expects 500 more than the 12345 added.
		assertEquals(12845, GameState.getCoins());
		assertFalse(GameState.isShipLocked(2));
		assertFalse(GameState.isShipLocked(7));
		assertEquals(3, GameState.getStageStars(2));
		assertEquals(2, GameState.getStageStars(40));
		// Stage 41 is one past the last one set, to show its stars were not carried over.
		assertEquals(0, GameState.getStageStars(41));
		assertTrue(GameState.isFlagSet(7));
		assertFalse(GameState.isFlagSet(8));
		assertTrue(Achievement.get(5).isRewarded() && Achievement.get(40).isRewarded());
		assertFalse(Achievement.get(6).isRewarded() || Achievement.get(41).isRewarded());
		assertEquals(1, Upgrade.upgrades[2].getLevel());
		assertEquals(0, Upgrade.upgrades[3].getLevel());
		assertTrue(PurchaseFlow.purchased[1]);
		assertFalse(PurchaseFlow.purchased[0]);
		assertEquals("Ace", GameState.getPlayerName());
	}

	@Test
	public void aMissingSaveLoadsNothingAndACutOneLoadsUpToTheCut() throws IOException {
		GameStateTest.fill(0);
		GameState.setDay(9);
		SaveManager.save();
		// The same local file that SaveManager writes.
		FileHandle file = Gdx.files.local(GameHarness.SAVE);
		byte[] whole = file.readBytes();
		// With no file, load changes nothing and day 3 stays.
		file.delete();
		GameState.setDay(3);
		SaveManager.load();
		assertEquals(3, GameState.getDay());

		// the game state's 80 bytes and a part of the achievements
		file.writeBytes(Arrays.copyOf(whole, 90), false);
		// The upgrade is raised after the save; the cut file stops inside the achievements, so the
		// upgrade section is never read and level 1 remains.
		Upgrade.upgrades[2].levelUp();
		SaveManager.load();
		assertEquals(9, GameState.getDay());
		assertEquals(1, Upgrade.upgrades[2].getLevel());
	}
}
