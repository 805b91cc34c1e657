/*
 * Maps a bare asset name to its path under the assets root, with one folder per kind of file, and
 * opens and reads such paths as internal files. The path builders only join strings, so a name is
 * never checked against what exists. The two filter fields are shared settings for whatever loads
 * textures.
 */
package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * The folders of the game files under the assets root, and the texture filters they are loaded with.
 *
 */
public final class AssetPaths {

	/** Filters of every texture, atlas page and font; the scene is scaled to the screen. */
	public static TextureFilter	minFilter	= TextureFilter.Linear;
	public static TextureFilter	magFilter	= TextureFilter.Linear;

	public static String atlasPath(String name) {
		return "pack/" + name;
	}

	public static String texturePath(String name) {
		return "image/" + name;
	}

	public static String particlePath(String name) {
		return "particle/" + name;
	}

	public static String fontPath(String name) {
		return "font/" + name;
	}

	public static String audioPath(String name) {
		return "audio/" + name;
	}

	/** The event script is loaded and fetched under this path. */
	public static String scriptPath(String name) {
		return "data/" + name;
	}

	public static String databasePath(String name) {
		// Shares the data folder with scriptPath but adds an extension: databasePath("enemy")
		// gives "data/enemy.pak".
		return "data/" + name + ".pak";
	}

	public static String mapPath(String name) {
		return "map/" + name;
	}

	public static String spawnDataPath(String index) {
		// The index is pasted in as text, so spawnDataPath("3") gives "map/spawn3.json", and
		// decorDataPath builds the same shape.
		return "map/spawn" + index + ".json";
	}

	public static String decorDataPath(String index) {
		return "map/decor" + index + ".json";
	}

	/** Bullet pattern lists and pattern files. */
	public static String resolvePath(String name) {
		return "bullet/" + name;
	}

	/** Returns the internal file of a path that is already mapped. */
	public static FileHandle getFile(String path) {
		return Gdx.files.internal(path);
	}

	public static String readText(FileHandle file) {
		return file.readString("UTF-8");
	}

	public static void setLinearFilter(Texture texture) {
		// Always sets Linear both ways, whatever minFilter and magFilter hold.
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
}
