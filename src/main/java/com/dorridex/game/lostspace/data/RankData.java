/*
 * Fills two static tables, planes and bosses, with one shared reader, each from its own db
 * section. forEnemy and forBoss index the tables by type id, and select reads the boss table. A
 * repeated load replaces a table for every caller.
 */
package com.dorridex.game.lostspace.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * How each enemy plane and boss type looks and takes hits: sprite and clips, hit boxes, armour
 * and explosion, from the db sections "plane" and "boss". Record i is type i.
 */
public final class RankData {
	private static RankData[] planes;
	private static RankData[] bosses;
	private String atlas;
	private String regions;
	private int[][] hitbox;
	private int damage;
	private String effectType;
	/**
	 * This throws NullPointerException before loadPlanes has run, or when the count could not be
	 * read.
	 */
	public static RankData forEnemy(int typeId) {
		return planes[typeId];
	}
	public static RankData forBoss(int typeId) {
		return bosses[typeId];
	}
	public static RankData select(int index) {
		return forBoss(index);
	}
	public final String getAtlas() {
		return atlas;
	}
	/**
	 * One clip name, or two as "a,b".
	 */
	public final String getRegions() {
		return regions;
	}
	/**
	 * The stored array itself is returned, so a change to it affects every actor that uses this
	 * type.
	 */
	public final int[][] getHitbox() {
		return hitbox;
	}
	/**
	 * The armour taken off each hit.
	 */
	public final int getDamage() {
		return damage;
	}
	public final String getEffectType() {
		return effectType;
	}
	public static void loadPlanes(DataInputStream is) {
		planes = load(is);
	}
	public static void loadBosses(DataInputStream is) {
		bosses = load(is);
	}
	/**
	 * Record layout: sprite name, clip names, a byte box count with 4 shorts per box, a short
	 * armour value, then the explosion name. Strings are a short length and UTF-8 bytes.
	 */
	private static RankData[] load(DataInputStream is) {
		// The table stays null if even the count cannot be read, and the load methods then store
		// null.
		RankData[] table = null;
		try {
			table = new RankData[is.readShort()];
			for (int i = 0; i < table.length; i++) {
				table[i] = new RankData();
				table[i].atlas = readString(is);
				table[i].regions = readString(is);
				// The box count is a signed byte. Each box is {x, y, width, height} as
				// GameActor.collidesWith uses it; a box with zero width or height is skipped
				// there.
				table[i].hitbox = new int[is.readByte()][4];
				for (int[] box : table[i].hitbox) {
					for (int j = 0; j < 4; j++) {
						box[j] = is.readShort();
					}
				}
				table[i].damage = is.readShort();
				table[i].effectType = readString(is);
			}
		} catch (IOException e) {
			// As in the other sections, the partly filled table is kept.
			System.out.println("read rank data error!");
		}
		return table;
	}
	private static String readString(DataInputStream is) throws IOException {
		// This uses the same string encoding as BulletConfig: a short byte count followed by UTF-8
		// bytes.
		byte[] buf = new byte[is.readShort()];
		is.readFully(buf);
		return new String(buf, "UTF-8");
	}
}
