/*
 * Parses a level's decor JSON into a new MapLayerActor and stores it in LevelManager.mapActor,
 * where LevelManager.enter later gives it an atlas and regions. Each element of the top-level
 * "data" array becomes one LevelObject holding id, x, y, transMode, rotation and exDat. The method
 * returns true rather than the actor.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dorridex.game.lostspace.purchase.Reader;

final class LevelFileLoader implements Reader {
    @Override
    public final Object read(final String path, final FileHandle handle) {
        MapLayerActor actor = LevelManager.mapActor = new MapLayerActor();

        final JsonReader jr = new JsonReader();
        final JsonValue value = jr.parse(handle).get("data");
        actor.objects = new LevelObject[value.size];
        for (int i = 0; i < value.size; i++) {
            actor.objects[i] = new LevelObject();
            final JsonValue entry = value.get(i);
            actor.objects[i].id = entry.getInt("id");
            actor.objects[i].x = entry.getInt("x");
            actor.objects[i].y = entry.getInt("y");
            actor.objects[i].transMode = entry.getInt("transMode");
            actor.objects[i].rotation = entry.getInt("rotation");
            actor.objects[i].exDat = entry.getString("exDat");
        }
        return true;
    }
}
