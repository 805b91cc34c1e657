/*
 * Checks GameState's rules without showing any screen: the counters unlock their achievements at
 * set thresholds, the coin bonus carries its fraction from one payout to the next, the stage wraps
 * into the next chapter, and the upgrade levels set the plane's bonuses. Each test first rebuilds
 * the progress from known bytes with fill, then sets upgrade levels through the same reader the
 * save uses. The progress is taken before each test and put back after it, so tests that share one
 * running game do not leak state into each other. The static helpers here are also used by the
 * save tests.
 */
package com.dorridex.game.lostspace.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;

/** The rules GameState applies: counters and their achievements, the coin bonus, the stage wrap, the upgrades. */
public class GameStateTest {
	/**
	 * The progress as it was before the test, written back in restore.
	 */
	private byte[] kept;

	@Before
	public void keep() {
		kept = keepProgress();
	}

	@After
	public void restore() {
		GameHarness.restoreProgress(kept);
	}

	@Test
	public void countersUnlockTheirAchievementsAtTheirThresholds() throws IOException {
		// A new player's progress, so every counter and achievement starts at zero.
		fill(0);
		// 499 kills leave achievement 10 locked; the 500th unlocks it, while achievement 11 needs
		// more.
		for (int i = 0; i < 499; i++) GameState.incrementKillCount();
		assertFalse(Achievement.get(10).isUnlocked());
		GameState.incrementKillCount();
		assertTrue(Achievement.get(10).isUnlocked());
		assertFalse(Achievement.get(11).isUnlocked());

		// A score of exactly 1000000 unlocks 18 but not 45, so 45's test is strictly greater; one
		// more point passes it.
		GameState.addScore(1000000);
		assertTrue(Achievement.get(18).isUnlocked());
		assertFalse("only above a million", Achievement.get(45).isUnlocked());
		GameState.addScore(1);
		assertTrue(Achievement.get(45).isUnlocked());

		// Spending does not lower the total earned, so the 10000 counts toward achievement 13 even
		// with the balance back at 0.
		GameState.addCoins(10000);
		GameState.spendCoins(10000);
		assertEquals(0, GameState.getCoins());
		assertEquals(10000, GameState.getTotalCoinsEarned());
		assertTrue(Achievement.get(13).isUnlocked());

		// achievement 9: each of the first five planes used three times
		for (int ship = 4; ship >= 0; ship--) {
			assertFalse(Achievement.get(9).isUnlocked());
			GameState.setSlot(ship);
			// Three uses of each plane, taken from plane 4 down to 0; the achievement stays locked
			// until the last plane's third use.
			for (int i = 0; i < 3; i++) GameState.trackUsage();
		}
		assertTrue(Achievement.get(9).isUnlocked());
	}

	@Test
	public void earnCoinsCarriesTheFractionOfTheBonusToTheNextPayout() throws IOException {
		fill(0);
		// Upgrade 0 at level 1 gives the 20 % bonus; the other upgrades stay at 0.
		upgrades(1, 0, 0, 0, 0, 0);
		// addMultipliedCoins also adds to this counter, so it is reset to show that the same 42
		// reaches both.
		PlayerPlane.coinsEarned = 0;
		// 20 % of 7 is 1.4: five payouts give 5 * 8 and the carried 2
		for (int i = 0; i < 5; i++) GameState.addMultipliedCoins(7);
		assertEquals(42, GameState.getCoins());
		assertEquals(42, PlayerPlane.coinsEarned);
	}

	@Test
	public void passingStage24StartsTheNextChapter() {
		// No fill here: only the day and the year are read, and both are set directly.
		GameState.setYear((byte) 1);
		GameState.setDay(23);
		// Day 23 steps to 24, and day 24 steps to day 1 of year 2.
		GameState.advanceDay();
		assertEquals(24, GameState.getDay());
		GameState.advanceDay();
		assertEquals(1, GameState.getDay());
		assertEquals(2, GameState.getYear());
	}

	@Test
	public void applyUpgradesDerivesThePlanesBonusesFromTheUpgradeLevels() throws IOException {
		fill(0);
		// Upgrade levels 2, 3, 4 and 2 give 4 supports, a support bonus of 150, a weapon bonus of
		// 200 and a power duration of 5.
		upgrades(2, 3, 4, 2, 0, 0);
		assertEquals(4, GameState.getSupportCount());
		assertEquals(150, GameState.getSupportBonus());
		assertEquals(200, GameState.getWeaponBonus());
		assertEquals(5, GameState.getPowerDuration());
		// Upgrade 0 at level 2 gives 40 %, so 10 coins pay 14.
		GameState.addMultipliedCoins(10);
		assertEquals(14, GameState.getCoins());
	}

	@Test
	public void theWeaponLevelStartsFromItsUpgradeAndStopsAt4() {
		GameHarness.start();
		GameHarness.run(() -> {
			// The running game's weapon level, written back at the end so the game carries on as
			// it was.
			int before = GameState.getWeaponLevel();
			upgrades(0, 0, 4, 0, 0, 0);
			// With the weapon upgrade at 4 a reset starts at level 2; the next two steps reach 3
			// and 4, and a third stays at 4 and returns it.
			GameState.resetWeaponLevel();
			assertEquals(2, GameState.getWeaponLevel());
			GameState.incrementWeaponLevel();
			GameState.incrementWeaponLevel();
			assertEquals(4, GameState.incrementWeaponLevel());
			// A set above the limit is held to 4 as well.
			GameState.setWeaponLevel(9);
			assertEquals(4, GameState.getWeaponLevel());
			GameState.setWeaponLevel(before);
		});
	}

	/** Loads the game's tables as the boot does, unless a running game did, and keeps the progress. */
	static byte[] keepProgress() {
		// The desktop file backend is set only when none exists, so a running game's own backend
		// is kept.
		if (Gdx.files == null) Gdx.files = new LwjglFiles();
		// The upgrade table is still null before the database has been loaded.
		if (Upgrade.upgrades == null) GameAssets.loadDatabase();
		return GameHarness.keepProgress();
	}

	/** Sets the six upgrade levels as a save holds them and applies them as the boot does. */
	static void upgrades(int... levels) {
		byte[] bytes = new byte[6];
		// One byte for each of the six upgrades, as the save holds them; fewer than six levels
		// throws.
		for (int i = 0; i < 6; i++) bytes[i] = (byte) levels[i];
		try {
			Upgrade.loadLevels(new DataInputStream(new ByteArrayInputStream(bytes)));
		} catch (IOException e) {
			// Wrapped so that callers and lambdas need not declare IOException.
			throw new RuntimeException(e);
		}
		// Without this step the derived bonuses would keep the values of the earlier levels.
		GameState.applyUpgrades();
	}

	/** Reads every saved section from one repeated byte: 0 is a new player's progress, 1 sets every flag. */
	static void fill(int b) throws IOException {
		// 1024 bytes outlast every section, so no reader reaches the end.
		byte[] bytes = new byte[1024];
		Arrays.fill(bytes, (byte) b);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		// The sections are read in the save's order from one stream, and each reader starts where
		// the one before it stopped.
		GameState.readState(in);
		GameState.readExtraState(in);
		Achievement.loadBasic(in);
		Achievement.loadAdvanced(in);
		Upgrade.loadLevels(in);
		PurchaseFlow.load(in);
		// The name and the year are set directly instead of being taken from the bytes.
		GameState.setPlayerName("");
		GameState.setYear((byte) b);
	}
}
