/*
 * An Image that tiles its region vertically and scrolls it upward by an offset that grows at speed
 * units per second and wraps at the region height.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ScrollingBackground extends Image {
    final LevelManager owner;
    float offset;
    int speed = 100;
    int height;


    public ScrollingBackground(final LevelManager manager, final TextureRegion region) {
        super(region);
        this.owner = manager;
        this.height = region.getRegionHeight();
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        // Wraps offset into 0 to height. The fraction is kept, so at 60 fps each step adds 1.67.
        this.offset = (this.offset + this.speed * delta) % this.height;
    }

    @Override
    public void draw(final SpriteBatch batch, final float parentAlpha) {
        final float baseY = this.getY();
        // Copies start one region height below baseY and repeat until 848. For example, height
        // 400, offset 100 and baseY 0 draw at -300, 100 and 500. baseY is restored afterwards, so
        // the actor's own position never changes.
        float yp = baseY - this.height + this.offset;
        while (yp < 848.0F) {
            this.setY(yp);
            super.draw(batch, parentAlpha);
            yp += this.height;
        }
        this.setY(baseY);
    }
}
