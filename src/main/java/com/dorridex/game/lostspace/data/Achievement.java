/*
 * Holds a fixed table of 100 achievements that load fills from the game database and that unlock
 * and reward then update. Static load must run before get, the counters or the save and load
 * methods, because all of them index the shared array. Progress is stored as two booleans per
 * entry, unlocked then rewarded. reward grants coins, a shield, a life or a bomb through
 * GameState, according to the type read from the database.
 */
package com.dorridex.game.lostspace.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Achievement {
	/**
	 * Always 100 slots after load, whatever count the stream gives.
	 */
	private static Achievement[] achievements;
	private String name, description;
	private boolean unlocked, rewarded;
	private int type, value;
	public static Achievement get(int index) {
		return achievements[index];
	}
	public final String getName() {
		return name;
	}
	public final String getDescription() {
		return description;
	}
	public static void load(DataInputStream is) {
		try {
			int count = is.readShort();
			// Only the first count slots read data. For example, count 3 fills slots 0 to 2 and
			// leaves slots 3 to 99 as blank objects with null strings, type 0 and value 0. A count
			// above 100 reads only 100 entries.
			achievements = new Achievement[100];
			for (int i = 0; i < achievements.length; i++) {
				achievements[i] = new Achievement();
				if(i < count) {
					// Each string is a short byte length followed by that many UTF-8 bytes.
					int length = is.readShort();
					byte[] buff = new byte[length];
					is.readFully(buff);
					achievements[i].name = new String(buff, "UTF-8");
					length = is.readShort();
					buff = new byte[length];
					is.readFully(buff);
					achievements[i].description = new String(buff, "UTF-8");
					// type chooses the branch in reward and getRewardText, and value is used only
					// by type 0.
					achievements[i].type = is.readByte();
					achievements[i].value = is.readShort();
				}
			}
		} catch (Exception e) {
			// On a read error the message is printed, and the slots after the failing one stay
			// null.
			System.err.println("read achieve error!");
		}
	}
	public final boolean isUnlocked() {
		return unlocked;
	}
	public final boolean isRewarded() {
		return rewarded;
	}
	public final void reward() {
		// The flag is set before anything is granted, so a second call grants nothing. Types other
		// than 0, 3, 4 and 5 are marked rewarded with no grant.
		if(!rewarded) {
			rewarded = true;
			switch (type) {
				case 0:
					GameState.addCoins(value);
					break;
				case 3:
					GameState.incrementShields();
					break;
				case 4:
					GameState.incrementLives();
					break;
				case 5:
					GameState.incrementBombs();
					break;
			}
		}
		
	}
	public final String getRewardText() {
		// Unmatched types give an empty string. Type 0 appends the amount, so value 50 gives the
		// crystal text followed by 50.
		String ret = "";
		switch (type) {
			case 0:
				ret = MessageText.crystal.getText()+value;
				break;
			case 3:
				ret = MessageText.shield1.getText();
				break;
			case 4:
				ret = MessageText.life1.getText();
				break;
			case 5:
				ret = MessageText.bomb1.getText();
				break;
		}
		return ret;
	}
	// the first 30 achievements are saved apart from the rest
	public static void saveBasic(DataOutputStream os)throws IOException {
		// Writes 30 entries of two booleans, 60 bytes, which loadBasic reads back in the same
		// order.
		for (int i = 0; i < 30; i++) {
			Achievement achievement = achievements[i];
			os.writeBoolean(achievement.unlocked);
			os.writeBoolean(achievement.rewarded);
		}
	}
	public static void loadBasic(DataInputStream is) throws IOException {
		for (int i = 0; i < 30; i++) {
			Achievement achievement = achievements[i];
			achievement.unlocked = is.readBoolean();
			achievement.rewarded = is.readBoolean();
		}
	}
	public static void saveAdvanced(DataOutputStream os)throws IOException {
		// Covers indexes 30 to 99, that is 70 entries or 140 bytes.
		for (int i = 30; i < achievements.length; i++) {
			Achievement achievement = achievements[i];
			os.writeBoolean(achievement.unlocked);
			os.writeBoolean(achievement.rewarded);
		}
	}
	public static void loadAdvanced(DataInputStream is) throws IOException {
		for (int i = 30; i < achievements.length; i++) {
			Achievement achievement = achievements[i];
			achievement.unlocked = is.readBoolean();
			achievement.rewarded = is.readBoolean();
		}
	}
	public static int countReady() {
		int count = 0;
		for (int i = 0; i < achievements.length; i++) {
			// An achievement counts as ready when it is unlocked but not yet rewarded.
			if(achievements[i].unlocked && !achievements[i].rewarded) count++;
		}
		return count;
	}
	public static int countUnlocked() {
		int count = 0;
		for (int i = 0; i < achievements.length; i++) {
			if(achievements[i].unlocked) count++;
		}
		return count;
	}
	public static void unlock(int index) {
		// showAchievement runs only on the first unlock of an index.
		if(!achievements[index].unlocked) {
			achievements[index].unlocked = true;
			GuiTools.showAchievement(index);
		}
	}
}
