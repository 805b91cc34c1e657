/*
 * Holds the player's progress, upgrades and settings as static fields shared by the whole game;
 * nothing is instantiated. The calc methods turn upgrade levels into bonuses, and score, coins,
 * kills and stage stars unlock achievements when they cross thresholds. Saving is split in two.
 * writeState and readState carry the settings, the counters, the first 12 stage ratings, the first
 * 4 ships and all flags, while writeExtraState and readExtraState carry the rest of those arrays.
 * Each read must follow the exact order of its write.
 */
package com.dorridex.game.lostspace.data;

import com.dorridex.game.lostspace.b.a.enemy.Boss;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.screens.MagicPlaneScreen;
import com.dorridex.game.lostspace.screens.MenuScreen;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;
import com.dorridex.game.lostspace.hud.LevelManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public final class GameState {
	private static boolean muted;
	private static int selectedStage;
	private static Boss boss;
	private static int score;
	private static int coins;
	private static int coinRemainder;
	private static int currentShip;
	private static int weaponLevel;
	private static int totalCoinsEarned;
	private static int killCount;
	private static int startWeaponLevel;
	private static int supportCount;
	private static boolean tutorialDone;
	private static boolean hardMode;
	private static int stage = 1;
	private static int rank = 1;
	private static int lives = 2;
	private static int shields = 0;
	private static int bombs = 0;
	private static int bombCapacity = 5;
	private static int weaponBonus = 0;
	private static int supportBonus = 0;
	private static int powerDuration = 3;
	private static int maxHealth = 100;
	private static int coinBonus = 0;
	private static byte saveVersion = 1;
	private static String playerName = "";
	private static int worldRank = 5001;
	private static byte chapter = 1;
	private static byte[] shipPlayCounts = new byte[10];
	/**
	 * Star rating per stage, 80 slots; only the first 12 count toward the all-stage achievements.
	 */
	private static byte[] stageStars = new byte[80];
	private static boolean[] shipLocked = new boolean[10];
	private static boolean[] flags;
	private static byte[] stageStarsCopy;

	static {
		// every ship except the first one starts locked
		int index = 1;
		while (true) {
			if (index >= shipLocked.length)
				break;
			shipLocked[index] = true;
			index++;
		}
		flags = new boolean[20];
		stageStarsCopy = new byte[stageStars.length];
	}

	/**
	 * Always calls UserData.applyCurrent, even when the level doesn't change.
	 */
	public static void resetWeaponLevel() {
		weaponLevel = startWeaponLevel;
		UserData.applyCurrent();
	}

	/**
	 * Caps at 4; at the cap it returns 4 without calling applyCurrent.
	 */
	public static int incrementWeaponLevel() {
		if (weaponLevel < 4) {
			weaponLevel++;
			UserData.applyCurrent();
		}
		return weaponLevel;
	}

	public static int getTotalCoinsEarned() {
		return totalCoinsEarned;
	}

	public static int getKillCount() {
		return killCount;
	}

	/**
	 * Thresholds are checked again on every call, so unlock is called again for each kill past
	 * 500.
	 */
	public static void incrementKillCount() {
		if (++killCount >= 500)
			Achievement.unlock(10);
		if (killCount >= 1000) {
			Achievement.unlock(11);
		}
		if (killCount >= 2000) {
			Achievement.unlock(12);
		}
	}

	public static int getPowerDuration() {
		return powerDuration;
	}

	/**
	 * Returns 0 when the scene has no player.
	 */
	public static float getPowerTimer() {
		PlayerPlane player = GameScene.getPlayer();
		return player == null ? 0.0F : player.getPowerTimer();
	}

	public static void setMaxSupportCount() {
		supportCount = 6;
	}

	public static int getSupportCount() {
		return supportCount;
	}

	/**
	 * Upgrade slot 1 drives both the support count and the support bonus; level 3, for example,
	 * gives 4 supports and a bonus of 50.
	 */
	public static void applySupportUpgrade() {
		int level = Upgrade.upgrades[1].getLevel();
		supportCount = calcSupportCount(level);
		supportBonus = calcSupportBonus(level);
	}

	public static Boss getBoss() {
		return boss;
	}

	public static int getStageCount() {
		return stageStars.length;
	}

	public static void trackUsage() {
		// Stops at 127, the largest byte value, so the count can't wrap negative.
		if (shipPlayCounts[currentShip] < 127) {
			shipPlayCounts[currentShip]++;
		}
		// unlocked once each of the first five ships was played at least three times
		for (int i = 0; i < 5 && shipPlayCounts[i] >= 3; i++) {
			if (i == 4) {
				Achievement.unlock(9);
			}
		}
	}

	/**
	 * Upgrade slots: 0 coins, 1 support, 2 weapon, 3 power time, 4 bombs, 5 health. For example, health
	 * level 2 gives 2 * 20 + 100 = 140.
	 */
	public static void applyUpgrades() {
		coinBonus = calcCoinBonus(Upgrade.upgrades[0].getLevel());
		applySupportUpgrade();
		int level = Upgrade.upgrades[2].getLevel();
		startWeaponLevel = calcStartWeaponLevel(level);
		weaponBonus = calcWeaponBonus(level);
		// For example, level 2 gives a powerDuration of 5 and a bombCapacity of 7.
		powerDuration = Upgrade.upgrades[3].getLevel() + 3;
		bombCapacity = Upgrade.upgrades[4].getLevel() + 5;
		maxHealth = Upgrade.upgrades[5].getLevel() * 20 + 100;
	}

	/**
	 * Returns chapter, which advanceDay raises each time stage wraps past 24.
	 */
	public static int getYear() {
		return chapter;
	}

	public static void setYear(byte value) {
		chapter = value;
	}

	/**
	 * Achievements from 27 upward unlock by the lowest rating among the first 12 stages: a minimum
	 * of 2 unlocks ids 27 and 28. Three stars on stage 12, 15 or 16 adds id 46, 47 or 48.
	 */
	public static void setStageStars(int stageIndex, int stars) {
		stageStars[stageIndex] = (byte) stars;
		int minStars = stageStars[0];
		for (int i = 0; i < 12; i++) {
			minStars = Math.min(stageStars[i], minStars);
		}
		int i = 0;
		while (i < minStars) {
			Achievement.unlock(27 + i);
			i++;
		}
		if (stars == 3) {
			switch (stageIndex) {
				case 12:
					Achievement.unlock(46);
					break;
				case 15:
					Achievement.unlock(47);
					break;
				case 16:
					Achievement.unlock(48);
					break;
				default:
					break;
			}
		}
	}

	public static void setFlag(int index, boolean value) {
		flags[index] = value;
	}

	public static void setBoss(Boss value) {
		boss = value;
	}

	/**
	 * Fields are read in exactly the order writeState writes them, and the three ints go to
	 * MenuScreen's start date.
	 */
	public static void readState(DataInputStream in)
			throws IOException {
		saveVersion = in.readByte();
		tutorialDone = in.readBoolean();
		MenuScreen.startYear = in.readInt();
		MenuScreen.startMonth = in.readInt();
		MenuScreen.startDay = in.readInt();
		MenuScreen.dayStreak = in.readByte();
		MagicPlaneScreen.firstRun = in.readBoolean();
		MenuScreen.storyPending = in.readBoolean();
		stage = in.readByte();
		lives = in.readByte();
		currentShip = in.readByte();
		killCount = in.readInt();
		shields = in.readShort();
		coins = in.readInt();
		totalCoinsEarned = in.readInt();
		score = in.readInt();
		bombs = in.readShort();

		// Fills only stages 0 to 11 and ships 0 to 3; readExtraState fills the rest.
		in.read(stageStars, 0, 12);
		in.read(shipPlayCounts, 0, 4);
		int i = 0;
		while (i < 4) {
			shipLocked[i] = in.readBoolean();
			i++;
		}
		i = 0;
		while (i < flags.length) {
			flags[i] = in.readBoolean();
			i++;
		}
	}

	/**
	 * Writes the ratings of stages 12 to 79 (68 bytes), then the lock states and play counts of
	 * ships 4 to 9, in the order readExtraState expects.
	 */
	public static void writeExtraState(DataOutputStream out)
			throws IOException {
		out.write(stageStars, 12, stageStars.length - 12);
		int i = 4;
		while (i < shipLocked.length) {
			out.writeBoolean(shipLocked[i]);
			i++;
		}
		out.write(shipPlayCounts, 4, 6);
	}

	public static void setPlayerName(String name) {
		playerName = name;
	}

	public static void setMuted(boolean value) {
		muted = value;
	}

	public static boolean isShipLocked(int index) {
		return shipLocked[index];
	}

	public static int getSaveVersion() {
		return saveVersion;
	}

	public static void unlockShip(int index) {
		shipLocked[index] = false;
	}

	public static void readExtraState(DataInputStream in)
			throws IOException {
		in.read(stageStars, 12, stageStars.length - 12);
		int i = 4;
		while (i < shipLocked.length) {
			shipLocked[i] = in.readBoolean();
			i++;
		}
		in.read(shipPlayCounts, 4, 6);
	}

	public static void writeState(DataOutputStream out)
			throws IOException {

		// Always writes version 3, whatever saveVersion readState last stored.
		out.writeByte(3);
		out.writeBoolean(tutorialDone);

		// the current date is stored as the start date
		Calendar calendar = Calendar.getInstance();
		out.writeInt(calendar.get(Calendar.YEAR));
		out.writeInt(calendar.get(Calendar.MONTH) + 1);
		out.writeInt(calendar.get(Calendar.DAY_OF_MONTH));
		out.writeByte(MenuScreen.dayStreak);
		out.writeBoolean(MagicPlaneScreen.firstRun);
		out.writeBoolean(MenuScreen.storyPending);

		// stage, lives and currentShip are stored as single bytes and shields and bombs as shorts,
		// so they read back unchanged only within -128..127 and -32768..32767.
		out.writeByte(stage);
		out.writeByte(lives);
		out.writeByte(currentShip);
		out.writeInt(killCount);
		out.writeShort(shields);
		out.writeInt(coins);
		out.writeInt(totalCoinsEarned);
		out.writeInt(score);
		out.writeShort(bombs);

		out.write(stageStars, 0, 12);
		out.write(shipPlayCounts, 0, 4);
		for (int i = 0; i < 4; i++)
			out.writeBoolean(shipLocked[i]);
		for (int i = 0; i < flags.length; i++)
			out.writeBoolean(flags[i]);
	}

	public static void setHardMode(boolean value) {
		hardMode = value;
	}

	public static int getShipCount() {
		return shipLocked.length;
	}

	public static void setWorldRank(int value) {
		worldRank = value;
	}

	public static int getWorldRank() {
		return worldRank;
	}

	/**
	 * setDay and getDay both use stage, the same counter that advanceDay moves.
	 */
	public static void setDay(int value) {
		stage = value;
	}

	public static String getPlayerName() {
		return playerName;
	}

	public static void setSelectedSlot(int value) {
		selectedStage = value;
	}

	public static void setRank(int value) {
		rank = value;
	}

	public static boolean isMuted() {
		return muted;
	}

	public static boolean isHardMode() {
		return hardMode;
	}

	public static boolean isFlagSet(int index) {
		return flags[index];
	}

	public static int getDay() {
		return stage;
	}

	/**
	 * The top threshold is strictly above one million, unlike the others.
	 */
	public static void addScore(int amount) {
		score += amount;
		if (score >= 100000)
			Achievement.unlock(16);
		if (score >= 200000) {
			Achievement.unlock(17);
		}
		if (score >= 500000) {
			Achievement.unlock(18);
		}
		if (score > 1000000) {
			Achievement.unlock(45);
		}
	}

	public static int getSelectedSlot() {
		return selectedStage;
	}

	/**
	 * Lowers coins only; totalCoinsEarned, which drives the coin achievements, stays the same.
	 */
	public static void spendCoins(int amount) {
		coins -= amount;
	}

	public static void addCoins(int amount) {
		coins += amount;
		totalCoinsEarned += amount;
		if (totalCoinsEarned >= 10000)
			Achievement.unlock(13);
		if (totalCoinsEarned >= 50000) {
			Achievement.unlock(14);
		}
		if (totalCoinsEarned >= 100000) {
			Achievement.unlock(15);
		}
	}

	/**
	 * True when the chosen stage differs from the current one while LevelManager is in mode 0.
	 */
	public static boolean isReplay() {
		return selectedStage != stage && LevelManager.getMode() == 0;
	}

	public static int getRank() {
		return rank;
	}

	/**
	 * coinBonus is a percentage that is multiplied by 10 into thousandths. With coinBonus 20 and
	 * amount 7, bonus is 1400, so 8 coins are paid and 400 goes into coinRemainder. If
	 * coinRemainder was 700, it reaches 1100, so one more coin is paid and 100 is kept.
	 */
	public static void addMultipliedCoins(int amount) {
		int bonus = coinBonus * amount * 10;
		int earned = bonus / 1000 + amount;
		int remainder = coinRemainder;
		// the fractional part of the bonus is carried over to the next payout
		if ((coinRemainder = bonus % 1000 + remainder) >= 1000) {
			earned++;
			coinRemainder -= 1000;
		}
		addCoins(earned);
		// Adds the same amount that addCoins credited to PlayerPlane.coinsEarned.
		PlayerPlane.coinsEarned = earned + PlayerPlane.coinsEarned;
	}

	/**
	 * stage runs from 1 to 24: after 24 it goes back to 1 and chapter rises by one.
	 */
	public static void advanceDay() {
		if (++stage > 24) {
			stage = 1;
			chapter++;
		}
	}

	public static void setLives(int value) {
		lives = value;
	}

	/**
	 * Equals weaponBonus + 100; level 3, for example, gives 50 + 100 = 150.
	 */
	public static int getWeaponBonus() {
		return (weaponBonus + 100) * 100 / 100;
	}

	/**
	 * Needs GameScene.getPlayer() to return a player, because refreshShield is called on it
	 * directly.
	 */
	public static void setShields(int value) {
		shields = value;
		GameScene.getPlayer().refreshShield();
	}

	public static int getSupportBonus() {
		return (supportBonus + 100) * 100 / 100;
	}

	/**
	 * A positive count hides Hud.tipGroup when it exists; zero or less leaves it as it is.
	 */
	public static void setBombs(int value) {
		bombs = value;
		if ((Hud.tipGroup != null) && (value > 0)) {
			Hud.tipGroup.setVisible(false);
		}
	}

	public static int getScore() {
		return score;
	}

	public static void setSlot(int value) {
		currentShip = value;
	}

	public static int getCoins() {
		return coins;
	}

	/**
	 * Values above 4 are clamped to 4, and applyCurrent runs only when the level actually changes.
	 */
	public static void setWeaponLevel(int level) {
		level = Math.min(level, 4);
		if (weaponLevel != level) {
			weaponLevel = level;
			UserData.applyCurrent();
		}
	}

	public static int getLives() {
		return lives;
	}

	/**
	 * Levels are clamped to 0..5, giving 0, 1, 1, 2, 2, 3.
	 */
	public static int calcStartWeaponLevel(int level) {
		return (Math.max(0, Math.min(5, level)) + 1) / 2;
	}

	public static int incrementLives() {
		return ++lives;
	}

	/**
	 * Clamped levels 0..5 give 0, 0, 50, 50, 100, 100.
	 */
	public static int calcWeaponBonus(int level) {
		return Math.max(0, Math.min(5, level)) / 2 * 50;
	}

	public static int decrementLives() {
		return --lives;
	}

	/**
	 * Clamped levels 0..5 give 0 to 100 in steps of 20, the percentage that addMultipliedCoins
	 * uses.
	 */
	public static int calcCoinBonus(int level) {
		return Math.max(0, Math.min(5, level)) * 20;
	}

	public static int getShields() {
		return shields;
	}

	/**
	 * Levels 0 to 5 give 0, 2, 2, 4, 4, 6. Six is also the value that setMaxSupportCount sets.
	 */
	public static int calcSupportCount(int level) {
		return (Math.max(0, Math.min(5, level)) + 1) / 2 * 2;
	}

	public static int incrementShields() {
		shields++;
		GameScene.getPlayer().refreshShield();
		return shields;
	}

	public static int calcSupportBonus(int level) {
		return Math.max(0, Math.min(5, level)) / 2 * 50;
	}

	public static byte getStageStars(int stageIndex) {
		return stageStars[stageIndex];
	}

	public static int decrementShields() {
		return --shields;
	}

	public static int getBombs() {
		return bombs;
	}

	/**
	 * Hides Hud.tipGroup on every call, unlike setBombs, which does so only for a positive value.
	 */
	public static int incrementBombs() {
		if (Hud.tipGroup != null)
			Hud.tipGroup.setVisible(false);
		return ++bombs;
	}

	public static int getSlot() {
		return currentShip;
	}

	public static int getWeaponLevel() {
		return weaponLevel;
	}
}
