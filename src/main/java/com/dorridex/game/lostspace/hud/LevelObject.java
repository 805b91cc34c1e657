/*
 * One decor object from a level file; MapLayerActor.loadRegions sets region later.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public final class LevelObject {
    int id, x, y, transMode, rotation;
    String exDat;
    AtlasRegion region;
}
