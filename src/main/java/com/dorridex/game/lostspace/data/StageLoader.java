/*
 * A Reader that parses the given file into SpawnPoint's table and returns Boolean true.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.files.FileHandle;
import com.dorridex.game.lostspace.purchase.Reader;

final class StageLoader implements Reader {
    @Override
    public final Object read(String name, FileHandle handle) {
        SpawnPoint.load(handle);
        return Boolean.valueOf(true);
    }
}
