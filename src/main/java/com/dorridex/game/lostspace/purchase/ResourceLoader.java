package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * An asynchronous loader for a {@link Reader} to read files.
 *
 */
public final class ResourceLoader extends AsynchronousAssetLoader {
	/** Result of this loader. */
	private Object	result;

	/**
	 * Constructs a new loader by the resolver.
	 *
	 * @param resolver the file handle resolver
	 */
	public ResourceLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters p) {
		// Plain files have no dependent assets.
		return null;
	}
	
	@Override
	public final void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters p) {
		// p must be a ReaderParameters with a reader set; loadData always supplies one.
		ReaderParameters rp = (ReaderParameters)p;
		// loadAsync runs off the render thread, so the reader must not touch GL. The result waits
		// in a field for loadSync, so one loader serves one file at a time.
		result = rp.reader.read(fileName, file);
	}

	@Override
	public final Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters p) {
		// Returns what the reader produced in loadAsync().
		return result;
	}
}
