/*
 * Callback given to Assets.loadData for the event script: read ignores the name and returns a new
 * EventScript built from the file handle.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.files.FileHandle;
import com.dorridex.game.lostspace.action.EventScript;
import com.dorridex.game.lostspace.purchase.Reader;

final class ScriptLoadCallback implements Reader {
	final LoadingScreenAction owner;

	ScriptLoadCallback(final LoadingScreenAction owner) {
		this.owner = owner;
	}

	@Override
	public final Object read(final String name,
			final FileHandle handle) {
		return new EventScript(handle);
	}

}
