/*
 * Callback given to Assets.loadData for the database: read ignores the name and file handle, runs
 * GameAssets.loadDatabase, and returns true as its result.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.files.FileHandle;
import com.dorridex.game.lostspace.purchase.Reader;
import com.dorridex.game.lostspace.data.GameAssets;

final class DbLoadCallback implements Reader {

	final LoadingScreenAction owner;

	DbLoadCallback(final LoadingScreenAction owner) {
		this.owner = owner;
	}

	@Override
	public final Object read(final String name, final FileHandle handle) {
		GameAssets.loadDatabase();
		return true;
	}
}
