/*
 * Draws an enemy's health bar from ui/play.pack: a back region centered on the actor and a fill
 * region cut to percent of its full width. load must run before the first draw, and Enemy sets the
 * percent after each hit.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.purchase.Assets;

public final class HealthBar extends Actor {
    private AtlasRegion backRegion;
    private AtlasRegion fillRegion;
    private int percent;
    private int fillWidth;

    public final void load() {
        TextureAtlas atlas = Assets.getTextureAtlas("ui/play.pack");
        this.backRegion = atlas.findRegion("15");
        if (this.fillRegion == null) {
            // The first load copies the atlas region, so cutting its width never changes the
            // atlas's own region; later loads reuse that copy.
            this.fillRegion = new AtlasRegion(atlas.findRegion("15-2"));
        } else {
            this.fillRegion.setRegion(atlas.findRegion("15-2"));
        }
        this.fillWidth = this.fillRegion.getRegionWidth();
        // Puts the full width back in case an earlier life left the copy cut short.
        this.fillRegion.setRegionWidth(this.fillWidth);
        // Each load resets the bar to full.
        this.percent = 100;
    }

    public final void setPercent(int percent) {
        this.percent = percent;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        float x = this.getX();
        float y = this.getY();
        batch.draw(this.backRegion, x - this.backRegion.getRegionWidth() / 2, y - this.backRegion.getRegionHeight() / 2);
        // With percent 75 and a fill width of 80, 60 px are drawn.
        int fillAmount = this.percent * this.fillWidth / 100;
        this.fillRegion.setRegionWidth(fillAmount);
        // The fill is placed by its full width, so its left edge stays fixed and the bar shrinks
        // toward the left.
        batch.draw(this.fillRegion, x - this.fillWidth / 2, y - this.fillRegion.getRegionHeight() / 2);
    }
}
