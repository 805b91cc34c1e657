/*
 * Holds five user profiles read from the database, each with five rows of four short stats and a
 * list of ids. GameState's slot and weapon level choose the current row. applyCurrent gives that
 * row's stats to the player's plane as its hit box and the row's ids as its fire parameters.
 */
package com.dorridex.game.lostspace.data;

import com.dorridex.game.lostspace.purchase.StringUtil;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.hud.GameScene;

import java.io.DataInputStream;

public final class UserData {
	private static UserData[] users;
	private int[][] stats = new int[5][4];
	private int[][] ids = new int[5][];
	
	public static void load(DataInputStream is) {
		try {
			is.readShort();
			users = new UserData[5];
			for (int i = 0; i < users.length; i++) {
				users[i] = new UserData();
				// The row's id string is split on commas and converted by ArrayUtils.toInts.
				for (int j = 0; j <= 4; j++) {
					users[i].stats[j][0] = is.readShort();
					users[i].stats[j][1] = is.readShort();
					users[i].stats[j][2] = is.readShort();
					users[i].stats[j][3] = is.readShort();
					int sz = is.readShort();
					byte[] buff = new byte[sz];
					is.readFully(buff);
					String fids = new String(buff, "UTF-8");
					String[] ss = StringUtil.split(fids, ",");
					users[i].ids[j] = ArrayUtils.toInts(ss);
				}
			}
		} catch (Exception e) {
			System.err.println("read user error!");
		}
	}
	public static int[] getCurrentIds() {
		// Both the slot and the weapon level must be in the range 0 to 4.
		return users[GameState.getSlot()].ids[GameState.getWeaponLevel()];
	}
	public static int[] getCurrentHitBox() {
		return users[GameState.getSlot()].stats[GameState.getWeaponLevel()];
	}
	public static void applyCurrent() {
		PlayerPlane plane = GameScene.getPlayer();
		// The plane gets its hit box before its fire parameters.
		plane.setHitBox(getCurrentHitBox());
		plane.setFireParams(getCurrentIds());
	}
}
