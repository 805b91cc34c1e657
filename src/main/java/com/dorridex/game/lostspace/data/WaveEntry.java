/*
 * Parses a JSON map file through the shared Reader interface into an array of wave records, one
 * per element of "data", kept in file order. The reader returns the array as an Object, so the
 * caller casts it back to WaveEntry[]. Entries are never changed after parsing; only the getters
 * read them.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dorridex.game.lostspace.purchase.Reader;

/**
 * One wave line of a .map file: when it spawns (in 1/60 s frames), which enemy, how many and
 * where, the script event it flies and the item each of its planes drops (-1, the default, for
 * none). The file is JSON with one object per wave in a "data"
 * array, in time order.
 */
public final class WaveEntry {
	/**
	 * The Reader that parses a map file into a WaveEntry array.
	 */
	public static Reader reader = new Reader() {
		@Override
		public Object read(String path, FileHandle handle) {
			// get returns null when the "data" key is absent, and jv.size then throws
			// NullPointerException.
			JsonValue jv = new JsonReader().parse(handle).get("data");
			WaveEntry[] entries = new WaveEntry[jv.size];
			for (int i = 0; i < entries.length; i++) {
				JsonValue wave = jv.get(i);
				entries[i] = new WaveEntry();
				// Every key except "drop" is read without a default, so each wave object is
				// expected to carry all of them.
				entries[i].time = wave.getInt("time");
				entries[i].wait = wave.getBoolean("wait");
				entries[i].typeId = wave.getInt("type");
				entries[i].count = wave.getInt("count");
				entries[i].x = wave.getFloat("x");
				entries[i].y = wave.getFloat("y");
				entries[i].stepX = wave.getFloat("stepX");
				entries[i].stepY = wave.getFloat("stepY");
				entries[i].delay = wave.getFloat("delay");
				entries[i].action = wave.getString("action");
				// Example: a wave with no "drop" key gets -1, meaning its planes drop nothing.
				entries[i].drop = wave.getInt("drop", -1);
			}
			return entries;
		}
	};
	/**
	 * This counts frames at 60 per second: a time of 120 spawns the wave two seconds in.
	 */
	private int time;
	private boolean wait;
	private int typeId;
	private int count;
	private float x, y, stepX, stepY, delay;
	private String action;
	private int drop;
	public final int getTime() {
		return time;
	}
	public final boolean waitsForClear() {
		return wait;
	}
	public final int getTypeId() {
		return typeId;
	}
	public final int getCount() {
		return count;
	}
	public final float getX() {
		return x;
	}
	public final float getY() {
		return y;
	}
	public final float getStepX() {
		return stepX;
	}
	public final float getStepY() {
		return stepY;
	}
	public final float getDelay() {
		return delay;
	}
	public final String getAction() {
		return action;
	}
	public final int getDrop() {
		return drop;
	}
}
