/*
 * Holds the spawn points of the current stage, which load parses from JSON when StageLoader calls
 * it. Each load replaces the whole array. The current index is set separately through setIndex,
 * and load does not change it.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dorridex.game.lostspace.purchase.AssetPaths;
import com.dorridex.game.lostspace.purchase.Reader;

public final class SpawnPoint {
	private static SpawnPoint[] points;
	private static int index;
	public static Reader loader = new StageLoader();
	private int posX;
	private int posY;
	private int itemId;
	public static void setIndex(int index) {
		SpawnPoint.index = index;
	}
	public static void load(FileHandle fh) {
		String data = AssetPaths.readText(fh);
		JsonValue json = new JsonReader().parse(data);
		JsonValue jv = json.get("data");
		// Expects a data array of objects with integer keys x, y and id. For example,
		// data:[{x:10,y:20,id:3}] gives one point at 10,20 with item 3.
		points = new SpawnPoint[jv.size];
		for (int i = 0; i < points.length; i++) {
			points[i] = new SpawnPoint();
			JsonValue point = jv.get(i);
			points[i].posX = point.getInt("x");
			points[i].posY = point.getInt("y");
			points[i].itemId = point.getInt("id");
		}
	}
	public static SpawnPoint[] getPoints() {
		return points;
	}
	public static int getIndex() {
		return index;
	}
	public final int getPosX() {
		return posX;
	}
	public final int getPosY() {
		return posY;
	}
	public final int getItemId() {
		return itemId;
	}
}
