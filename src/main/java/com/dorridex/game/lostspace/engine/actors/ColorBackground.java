/*
 * Draws a filled rectangle by stretching one white texel over the actor's bounds, tinted with the
 * actor colour multiplied by the parent alpha.
 */
package com.dorridex.game.lostspace.engine.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A solid rectangle over the actor's bounds, in the actor's colour. It is touchable, so it
 * swallows input meant for the actors below it.
 */
public class ColorBackground extends Actor {

	/** One white pixel shared by all backgrounds, made on first draw (GL thread). */
	private static Texture pixel;

	public void setArea(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (pixel == null) {
			// The texture is built lazily because a Texture needs the GL context, which only the
			// draw call is sure to have.
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			pixel = new Texture(pixmap);
			// The pixmap is only needed for the upload, so it is freed straight away.
			pixmap.dispose();
		}
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(pixel, getX(), getY(), getWidth(), getHeight());
		// The colour is reset so that later draws in the same batch are not tinted.
		batch.setColor(Color.WHITE);
	}
}
