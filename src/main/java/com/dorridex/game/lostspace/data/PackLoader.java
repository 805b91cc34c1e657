/*
 * A Reader that registers the given name with SpriteCache and returns Boolean true without reading
 * the file handle.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.files.FileHandle;
import com.dorridex.game.lostspace.purchase.Reader;
import com.dorridex.game.lostspace.engine.sprite.SpriteCache;

final class PackLoader implements Reader {
    @Override
    public final Object read(String name, FileHandle handle) {
        SpriteCache.register(name);
        return Boolean.valueOf(true);
    }
}
