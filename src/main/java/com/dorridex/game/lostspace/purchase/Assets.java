package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * General resource cache and loader built on an {@link AssetManager}.
 *
 */
public final class Assets {

	/** Resource manager for loading. */
	private static AssetManager	manager		= new AssetManager();
	/** Loading state of all resources. */
	private static boolean		finished;
	/** Descriptions of the resources which were loaded on demand. */
	public static Array		tempResources	= new Array();

	// Static initializer.
	static {
		// Routes every Object.class asset to ResourceLoader, which is how loadData and getGameData
		// hand files to a Reader.
		manager.setLoader(Object.class, new ResourceLoader(new InternalFileHandleResolver()));
		// Lets libGDX reload managed textures through this manager after the GL context is lost.
		Texture.setAssetManager(manager);
	}

	/**
	 * Entries are the path plus a type suffix, not bare paths, so they cannot be passed to unload
	 * as they stand.
	 */
	public static void addTempResource(String path) {
		System.out.println("Load Temp resources : " + path);
		tempResources.add(path);
	}

	private static void loadAsset(String fileName, Class type, AssetLoaderParameters parameter) {
		manager.load(fileName, type, parameter);
	}

	private static Object getLoaded(String fileName, Class type) {
		// AssetManager.get throws for an asset that is not loaded, so the check turns that case
		// into null.
		return !manager.isLoaded(fileName, type) ? null : manager.get(fileName, type);
	}

	/**
	 * Loads a bitmap font resource. This must be followed by a call to {@link Assets#finishLoading()}
	 * to finish loading.
	 *
	 * @param name name of the file inheriting forward slash
	 */
	public static String loadBitmapFont(String name) {
		String path = AssetPaths.fontPath(name);
		BitmapFontParameter parameter = new BitmapFontParameter();
		// Flipped like the atlas regions, texture regions and emitter sprites in this class, so
		// everything shares one y-down orientation.
		parameter.flip = true;
		parameter.minFilter = AssetPaths.minFilter;
		parameter.maxFilter = AssetPaths.magFilter;
		loadAsset(path, BitmapFont.class, parameter);
		return path;
	}

	/**
	 * Loads a particle effect resource. This must be followed by a call to
	 * {@link Assets#finishLoading()} to finish loading.
	 *
	 * @param particleName name of the particle file inheriting forward slash
	 * @param atlasName name of the particle atlas file inheriting forward slash
	 */
	public static String loadParticleEffect(String particleName, String atlasName) {
		String path = AssetPaths.particlePath(particleName);
		ParticleEffectParameter parameter = new ParticleEffectParameter();
		parameter.atlasFile = AssetPaths.atlasPath(atlasName);
		loadAsset(path, ParticleEffect.class, parameter);
		return path;
	}

	/**
	 * Loads a sound resource. This must be followed by a call to {@link Assets#finishLoading()} to
	 * finish loading.
	 *
	 * @param name name of the file inheriting forward slash
	 */
	public static String loadSound(String name) {
		String path = AssetPaths.audioPath(name);
		loadAsset(path, Sound.class, null);
		return path;
	}

	/**
	 * Loads a music file. This must be followed by a call to {@link Assets#finishLoading()} to finish
	 * loading.
	 *
	 * @param name name of the file inheriting forward slash
	 */
	public static String loadMusic(String name) {
		String path = AssetPaths.audioPath(name);
		loadAsset(path, Music.class, null);
		return path;
	}
	
	/**
	 * Loads a file to be read by a reader.
	 *
	 * @param fileName name of the file inheriting forward slash
	 * @param reader reader to parse the file
	 * @return the file path
	 */
	public static String loadData(String fileName, Reader reader) {
		ReaderParameters parameter = new ReaderParameters();
		parameter.reader = reader;
		loadAsset(fileName, Object.class, parameter);
		return fileName;
	}

	/**
	 * Loads a texture atlas resource. This must be followed by a call to {@link Assets#finishLoading()}
	 * to finish loading.
	 *
	 * @param name name of the file inheriting forward slash
	 */
	public static String loadTextureAtlas(String name) {
		String path = AssetPaths.atlasPath(name);
		// true flips the atlas regions vertically, matching the other flipped assets.
		loadAsset(path, TextureAtlas.class, new TextureAtlasParameter(true));
		return path;
	}

	/**
	 * Loads and returns a texture as a vertically flipped region.
	 *
	 * @param name name of the file inheriting forward slash
	 * @return The TextureRegion
	 */
	public static TextureRegion getTextureRegion(String name) {
		String fileName = AssetPaths.texturePath(name);
		Texture texture = (Texture)Assets.getLoaded(fileName, Texture.class);
		if (texture == null) {
			TextureParameter parameter = new TextureParameter();
			parameter.minFilter = AssetPaths.minFilter;
			parameter.magFilter = AssetPaths.magFilter;
			Assets.loadAsset(fileName, Texture.class, parameter);
			// Blocks until the whole queue is loaded, including anything else queued earlier, not
			// only this texture.
			Assets.finishLoading();
			texture = (Texture)Assets.getLoaded(fileName, Texture.class);
			if (texture == null) {
				System.out.println("Unable to load texture(getTexture) : " + fileName);
				return null;
			}
			// Recorded only on the first load; later calls find the texture cached and skip this.
			addTempResource(fileName + "---------Texture.class");
		}
		System.out.println(fileName + " ******** " + texture.getTextureData().getFormat());
		// A new region on every call; the texture under it stays owned by the manager.
		TextureRegion result = new TextureRegion(texture);
		// flip vertically
		result.flip(false, true);
		return result;
	}

	/**
	 * Loads and returns a sound resource.
	 *
	 * @param name name of the file inheriting forward slash
	 */
	public static Sound getSound(String name) {
		Sound sound;
		String fileName = AssetPaths.audioPath(name);
		sound = (Sound)Assets.getLoaded(fileName, Sound.class);
		if (sound == null) {
			Assets.loadSound(name);
			Assets.finishLoading();
			sound = (Sound)Assets.getLoaded(fileName, Sound.class);
			if (sound == null) {
				System.out.println("Unable to load audio files(getSound) : " + fileName);
				return null;
			}
			addTempResource(fileName + "---------Sound.class");
		}
		return sound;
	}

	/**
	 * Loads and returns a music file.
	 *
	 * @param name name of the file inheriting forward slash
	 */
	public static Music getMusic(String name) {
		Music music;
		String fileName = AssetPaths.audioPath(name);
		music = (Music)Assets.getLoaded(fileName, Music.class);
		if (music == null) {
			Assets.loadMusic(name);
			Assets.finishLoading();
			music = (Music)Assets.getLoaded(fileName, Music.class);
			if (music == null) {
				System.out.println("Unable to load bg music(getMusic) : " + fileName);
				return null;
			}
			addTempResource(fileName + "---------Music.class");
		}
		return music;
	}

	/*
	 * Fix sprites of a loaded particle effect.
	 */
	public static void fixEmitterSprites(ParticleEffect particle) {
		Iterator iterator = particle.getEmitters().iterator();
		while (iterator.hasNext()) {
			ParticleEmitter emitter = (ParticleEmitter)iterator.next();
			Sprite sprite = emitter.getSprite();
			Texture texture = sprite.getTexture();
			AssetPaths.setLinearFilter(texture);
			// Flipped only when not already flipped, so calling this twice on one effect does not
			// undo the flip.
			if (!sprite.isFlipY()) sprite.flip(false, true);
		}
	}

	/**
	 * Loads and returns a particle effect resource.
	 *
	 * @param name name of the file inheriting forward slash
	 */
	public static ParticleEffect getParticleEffect(String name) {
		String fileName = AssetPaths.particlePath(name);
		ParticleEffect particle = (ParticleEffect)Assets.getLoaded(fileName, ParticleEffect.class);
		if (particle == null) {
			Assets.loadAsset(AssetPaths.particlePath(name), ParticleEffect.class, null);
			Assets.finishLoading();
			particle = (ParticleEffect)Assets.getLoaded(fileName, ParticleEffect.class);
			if (particle == null) {
				System.out.println("Unable to load particle effects(getParticleEffect) : " + fileName);
				return null;
			}
			addTempResource((fileName + "---------ParticleEffect.class"));
			// Runs only on the first load; cached effects are returned as already fixed.
			fixEmitterSprites(particle);
		}
		return particle;
	}

	/**
	 * Loads and returns a bitmap font resource.
	 *
	 * @param name name of the file inheriting forward slash
	 */
	public static BitmapFont getBitmapFont(String name) {
		BitmapFont font;
		String fileName = AssetPaths.fontPath(name);
		font = (BitmapFont)Assets.getLoaded(fileName, BitmapFont.class);
		if (font == null) {
			Assets.loadBitmapFont(name);
			Assets.finishLoading();
			font = (BitmapFont)Assets.getLoaded(fileName, BitmapFont.class);
			if (font == null) {
				System.out.println("Unable to load font resource(getBitmapFont) : " + fileName);
				return null;
			}
			addTempResource(fileName + "---------BitmapFont.class");
		}
		return font;
	}

	/**
	 * Loads and returns a located file.
	 *
	 * @param name path of the file
	 * @param reader a reader to parse the file
	 * @return the file content, or <b>null</b> if it isn't loaded and the reader is not provided
	 */
	public static Object getGameData(String name, Reader reader) {
		Object data;
		// The name is used as given, with no AssetPaths mapping. Without a reader, an unloaded
		// file yields null.
		data = Assets.getLoaded(name, Object.class);
		if (data == null) {
			if (reader == null) 
			{
				System.out.println("Data resources are not loaded(getGameData) : " + name);
				data = null;
			}
			else {
				Assets.loadData(name, reader);
				Assets.finishLoading();
				data = Assets.getLoaded(name, Object.class);
				if (data == null)
				{
					System.out.println("Unable to load data resources(getGameData) : " + name);
					data = null;
				}
				else addTempResource((name + "---------Object.class"));
			}
		}
		return data;
	}

	/**
	 * Loads and returns a texture atlas resource.
	 *
	 * @param name name of the file inheriting forward slash
	 * @see #loadTextureAtlas(java.lang.String)
	 */
	public static TextureAtlas getTextureAtlas(String name) {
		String fileName = AssetPaths.atlasPath(name);
		TextureAtlas atlas = (TextureAtlas)Assets.getLoaded(fileName, TextureAtlas.class);
		if (atlas == null) {
			Assets.loadTextureAtlas(name);
			Assets.finishLoading();
			atlas = (TextureAtlas)Assets.getLoaded(fileName, TextureAtlas.class);
			if (atlas == null) {
				System.out.println("Unable to load texture atlas(getTextureAtlas) : " + fileName);
				return null;
			}
			else for (Texture texture : atlas.getTextures()) {
				// Atlas pages get the same AssetPaths filters as single textures.
				texture.setFilter(AssetPaths.minFilter, AssetPaths.magFilter);
			}
			addTempResource((fileName + "---------TextureAtlas.class"));
		}
		return atlas;
	}

	public static boolean isLoaded(String fileName) {
		return manager.isLoaded(fileName);
	}

	/**
	 * Removes a resource to force reloading, or simply to recycle its memory.
	 *
	 * @param fileName path of the file to be unloaded
	 */
	public static void unload(String fileName)
	{
		manager.unload(fileName);
	}

	public static void unloadTextureAtlas(String name) {
		manager.unload(AssetPaths.atlasPath(name));
	}

	public static void unloadTexture(String name) {
		manager.unload(AssetPaths.texturePath(name));
	}

	public static void unloadSound(String name) {
		manager.unload(AssetPaths.audioPath(name));
	}

	public static void unloadObject(Object asset) {
		// Objects the manager does not hold give null and are skipped.
		String fileName = manager.getAssetFileName(asset);
		if (fileName != null) manager.unload(fileName);
	}

	/**
	 * Updates loading progress. This must be called repeatedly until loading is finished.
	 *
	 * @see #isFinished()
	 * @see #finishLoading()
	 */
	public static void update() {
		// true only once the queue is empty, so finished reflects the last call.
		finished = manager.update();
	}

	/**
	 * Loads all resources and waits until they are finished.
	 */
	public static void finishLoading() {
		manager.finishLoading();
		// Set after the blocking load, so isFinished is true even if update was never called.
		finished = true;
	}

	/**
	 * Indicates whether loading is finished.
	 *
	 * @return loading state
	 */
	public static boolean isFinished() {
		return finished;
	}

	/**
	 * Returns loading progress in percent.
	 *
	 * @return progress
	 */
	public static float getProgress() {
		// The manager reports 0 to 1; 0.25 becomes 25.
		return 100 * manager.getProgress();
	}
}
