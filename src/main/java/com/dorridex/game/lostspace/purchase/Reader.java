package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.files.FileHandle;

/**
 * Reads a {@link FileHandle} for the {@link ResourceLoader}.
 *
 */
public interface Reader {
	
	/** Reads a file. */
	public abstract Object read(String path,FileHandle file);
}
