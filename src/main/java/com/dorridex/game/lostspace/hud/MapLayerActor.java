/*
 * Draws a level's decor objects as a vertically tiled strip that scrolls at speed units per
 * second. LevelFileLoader fills objects, then LevelManager.enter calls setAtlas, setTileHeight and
 * loadRegions in that order, because loadRegions looks up each object's id in the atlas and draw
 * reads the resulting regions.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.LostSpaceGame;

public final class MapLayerActor extends Actor {
    TextureAtlas atlas;
    LevelObject[] objects;
    float offset;
    int speed = 200;
    int tileHeight = 800;

    public final void loadRegions() {
        for (final LevelObject entry : objects) {
            entry.region = atlas.findRegion(entry.id + "");
        }
    }

    public final void setTileHeight(final int h) {
        this.tileHeight = h;
    }

    public final void setAtlas(final TextureAtlas atlas) {
        this.atlas = atlas;
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);
        // offset stays between 0 and tileHeight. With speed 200, tileHeight 800 and delta 0.5, an
        // offset of 750 becomes 850 % 800 = 50.
        this.offset = (this.offset + this.speed * delta) % this.tileHeight;
    }

    @Override
    public final void draw(final SpriteBatch batch, final float parentAlpha) {
        // Each pass draws the whole object set shifted up by one more tile height, starting one
        // tile below zero so no gap opens as offset grows. With offset 50 and tileHeight 800,
        // passes start at -750, then 50, and continue every 800 while below scaledHeight.
        for (int pass = (int) this.offset - this.tileHeight; pass < LostSpaceGame.scaledHeight; pass = pass + this.tileHeight) {
            for (int i = 0; i < this.objects.length; ++i) {
                final AtlasRegion reg = this.objects[i].region;
                // An object whose id has no atlas entry has no region and is not drawn.
                if (reg == null) continue;
                final int x = this.objects[i].x;
                final int y = this.objects[i].y + pass;
                final int w = reg.getRegionWidth();
                final int h = reg.getRegionHeight();
                final int rotation = this.objects[i].rotation;
                // Bit 0 of transMode mirrors horizontally and bit 1 mirrors vertically, through a
                // -1 scale. rotation is in degrees about the region centre.
                final int flip1 = (this.objects[i].transMode & 1) != 0 ? -1 : 1;
                final int flip2 = (this.objects[i].transMode & 2) != 0 ? -1 : 1;
                // Only copies that overlap 0 to scaledHeight vertically are drawn; x is not
                // culled.
                if (y + h >= 0 && y <= LostSpaceGame.scaledHeight) {
                    batch.draw(reg, x, y, w / 2, h / 2, w, h, flip1, flip2, rotation);
                }
            }
        }
        super.draw(batch, parentAlpha);
    }
}
