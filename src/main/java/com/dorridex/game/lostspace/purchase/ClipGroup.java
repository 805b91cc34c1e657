package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that clips its borders.
 *
 */
public final class ClipGroup extends Group {

	float	clipX, clipY, clipWidth, clipHeight;
	boolean	clipping;

	/**
	 * Sets the boundaries of the clipping area where the excess is cut off.
	 *
	 * @param x x-coordinate of the clipping frame (relative to the group's position)
	 * @param y y-coordinate of the clipping frame (relative to the group's position)
	 * @param width the width of the clipping frame
	 * @param height the height of the clipping frame
	 */
	public final void setClip(float x, float y, float width, float height) {
		this.clipX = x;
		this.clipY = y;
		this.clipWidth = width;
		this.clipHeight = height;
		clipping = true;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		// With clipping on and a frame thinner than 1 pixel, nothing is drawn at all.
		if (!clipping || (clipWidth >= 1 && clipHeight >= 1)) {
			// Flushes sprites drawn earlier so the scissor set next cannot clip them.
			batch.end();
			batch.begin();

			// The frame is offset by the group position. When clipBegin returns false, children
			// are drawn unclipped.
			boolean clipped = clipping && clipBegin(clipX + getX(), clipY + getY(), clipWidth, clipHeight);
			super.draw(batch, parentAlpha);
			if (clipped) {
				// Clipped sprites must be flushed before the scissor is turned off.
				batch.end();
				clipEnd();
				batch.begin();
			}
		}
	}
}
