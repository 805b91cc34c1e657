/*
 * Holds the enemy type table read from the game database. load replaces the whole array, sized by
 * the count at the start of the section, and get returns entries by index.
 */
package com.dorridex.game.lostspace.data;

import java.io.DataInputStream;

public final class Enemy {
	private static Enemy[] enemies;
	private int typeId;
	private String sprite;
	private boolean boss;
	private int health;
	private int score;
	private int coins;
	private int fireRate;
	public static Enemy get(int index) {
		return enemies[index];
	}
	public final int getTypeId() {
		return typeId;
	}
	public final String getSprite() {
		return sprite;
	}
	public final boolean isBoss() {
		return boss;
	}
	public final int getHealth() {
		return health;
	}
	public final int getScore() {
		return score;
	}
	public final int getCoins() {
		return coins;
	}
	public final int getFireRate() {
		return fireRate;
	}
	public static void load(DataInputStream is) {
		try {
		int count = is.readShort();
		enemies = new Enemy[count];
		for (int i = 0; i < count; i++) {
			enemies[i] = new Enemy();
			// Field order per record: boss flag, type id as a short, sprite name as a short length
			// plus UTF-8 bytes, then health, score and coins as ints, and fire rate as one signed
			// byte.
			enemies[i].boss = is.readBoolean();
			enemies[i].typeId = is.readShort();
			int strLen = is.readShort();
			byte[] buf = new byte[strLen];
			is.readFully(buf);
			String s = new String(buf, "UTF-8");
			// The literal text Null means no sprite and is stored as null.
			enemies[i].sprite = s.equals("Null") ? null : s;
			enemies[i].health = is.readInt();
			enemies[i].score = is.readInt();
			enemies[i].coins = is.readInt();
			enemies[i].fireRate = is.readByte();
		}
		} catch (Exception e) {
			// On a read error the entries after the failing one stay null.
			System.out.println("read enemy error!");
		}
	}
}
