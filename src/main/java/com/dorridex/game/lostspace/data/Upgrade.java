/*
 * Holds six upgrade tracks read from the database, each with five named values. Each track also
 * has a level from 0 to 5, which is saved and restored separately from the values. Every level
 * change calls GameState.applyUpgrades.
 */
package com.dorridex.game.lostspace.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Upgrade {
	public static Upgrade[] upgrades;
	private String[] names = new String[5];
	private int[] values = new int[5];
	private int level = 0;
	public final int getLevel() {
		return level;
	}
	public final int getValue(int index) {
		return values[index];
	}
	public static void load(DataInputStream is) {
		try {
			// The leading count is read and discarded, and exactly six tracks of five entries are
			// read.
			is.readShort();
			upgrades = new Upgrade[6];
			for (int i = 0; i < upgrades.length; i++) {
				upgrades[i] = new Upgrade();
				for (int j = 0; j < 5; j++) {
					// Each entry is an int value followed by a short length and that many UTF-8
					// name bytes.
					upgrades[i].values[j] = is.readInt();
					int leng = is.readShort();
					byte[] buf = new byte[leng];
					is.readFully(buf);
					upgrades[i].names[j] = new String(buf, "UTF-8");
				}
			}
		} catch (Exception e) {
			System.err.println("read upgrade error!");
		}
	}
	public final boolean levelUp() {
		boolean ret = false;
		// The level is capped at 5. It returns false at the cap, and the upgrades are applied
		// again only when the level changes.
		if(level < 5) {
			level++;
			GameState.applyUpgrades();
			ret = true;
		}
		return ret;
	}
	public final boolean maxOut() {
		boolean ret = false;
		// Jumps straight to 5 from any lower level, for example from 2 to 5, and returns false
		// when already at 5.
		if(level < 5) {
			level = 5;
			GameState.applyUpgrades();
			ret = true;
		}
		return ret;
	}
	public static void save(DataOutputStream os)throws IOException {
		for (Upgrade upgrade : upgrades) {
			// Writes one byte per track, six bytes in all, which loadLevels reads back in the same
			// order.
			os.writeByte(upgrade.level);
		}
	}
	public static void loadLevels(DataInputStream is) throws IOException {
		for (Upgrade upgrade : upgrades) {
			upgrade.level = is.readByte();
		}
	}
	public static int minLevel() {
		// Returns the lowest level across the tracks, so levels 5,3,5,5,5,5 give 3.
		int min = Integer.MAX_VALUE;
		for (int i = 0; i < upgrades.length; i++) {
			min = Math.min(upgrades[i].level, min);
		}
		return min;
	}
}
