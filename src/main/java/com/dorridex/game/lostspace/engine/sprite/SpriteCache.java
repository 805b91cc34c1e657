/*
 * Connects sprite loading to drawing. The loader thread only records names through register.
 * getFrames resolves a sprite and clip to atlas regions through Assets on the GL thread, and
 * unload forgets the name and frees both the loader entry and the atlas. All methods that touch
 * names are synchronized, because register runs on another thread.
 */
package com.dorridex.game.lostspace.engine.sprite;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.dorridex.game.lostspace.purchase.AssetPaths;
import com.dorridex.game.lostspace.purchase.Assets;

import java.util.HashSet;

/**
 * The sprites that GameAssets has loaded (PackLoader registers them), and the frames of their
 * clips. Mapping: sprite N, clip A is
 * Assets.getTextureAtlas("sprite/" + N + ".pack").findRegions(A), that is the regions named A of
 * the atlas file pack/sprite/N.pack. Indexed regions (index 0, 1, ...) give an animation, a single
 * region a still. The atlas is loaded on first use, on the GL thread.
 */
public final class SpriteCache {

	/**
	 * The set is raw and guarded by the class lock.
	 */
	private static final HashSet names = new HashSet();

	/** Records the name only: it runs on the loader thread, where no GL is allowed. */
	public static synchronized void register(String name) {
		names.add(name);
	}

	public static synchronized boolean isLoaded(String name) {
		return names.contains(name);
	}

	/** Drops the name, its loader entry and its atlas, so a later preload loads it again. */
	public static synchronized void unload(String name) {
		names.remove(name);
		if (Assets.isLoaded(name)) Assets.unload(name);
		// The atlas path is built from the same "sprite/N.pack" name that getFrames loads, so only
		// that sprite's atlas is freed.
		if (Assets.isLoaded(AssetPaths.atlasPath(atlasName(name)))) Assets.unloadTextureAtlas(atlasName(name));
	}

	/** The frames of a clip of a sprite, in index order. */
	public static Array<TextureAtlas.AtlasRegion> getFrames(String sprite, String clip) {
		// findRegions gives an empty array for an unknown clip. GameActor.currentFrame then
		// returns null, so the actor draws nothing.
		return Assets.getTextureAtlas(atlasName(sprite)).findRegions(clip);
	}

	private static String atlasName(String sprite) {
		// Example: sprite "12" maps to "sprite/12.pack".
		return "sprite/" + sprite + ".pack";
	}
}
