/*
 * Adapts BulletPattern.parseFile to the Reader interface so Assets can load pattern files; the
 * path argument is ignored.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.files.FileHandle;
import com.dorridex.game.lostspace.purchase.Reader;

final class BulletPatternLoader implements Reader {
	@Override
	public final Object read(String path, FileHandle handle) {
		return BulletPattern.parseFile(handle);
	}
}
