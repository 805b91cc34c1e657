package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Optional parent interface for messages drawing over a scene.
 *
 */
public interface Overlay {

	/**
	 * Draws the incoming overlay.
	 *
	 * @param x x-coordinate for drawing
	 * @param y y-coordinate for drawing
	 */
	public abstract void drawIn(SpriteBatch batch, float x, float y);

	/**
	 * Draws the outgoing overlay.
	 *
	 * @param x x-coordinate for drawing
	 * @param y y-coordinate for drawing
	 */
	public abstract void drawOut(SpriteBatch batch, float x, float y);
}
