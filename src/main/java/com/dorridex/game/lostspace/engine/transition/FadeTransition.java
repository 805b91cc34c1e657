/*
 * Cross-fades two frame-buffer captures. The old screen is drawn opaque, then the new screen on
 * top with alpha equal to percentage, where 0 shows only the old screen and 1 only the new one.
 * One shared instance serves every fade.
 */
package com.dorridex.game.lostspace.engine.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Fade transition. The old screen fades out while the new screen fades in over it.
 *
 */
public final class FadeTransition extends Transition {

	private static final FadeTransition instance	= new FadeTransition();

	/**
	 * Returns the only instance with the given duration. It may not be used for two transitions at
	 * the same time.
	 *
	 * @param duration duration of the transition in seconds
	 * @return shared instance
	 */
	public static FadeTransition create(float duration) {
		// This changes the shared duration, so calling create during a running fade changes that
		// fade too.
		instance.duration = duration;
		return instance;
	}

	@Override
	public final void render(SpriteBatch batch, Texture oldScreen, Texture newScreen, float percentage) {
		float w = oldScreen.getWidth();
		float h = oldScreen.getHeight();
		// The screen is cleared to black first, so any area that the textures do not cover shows
		// black.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		// Drawn with flipY like the shuffle transition, since both are frame buffer textures. The new
		// screen is blended over the opaque old one, so at 0.5 each gives half of the colour.
		batch.draw(oldScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, oldScreen.getWidth(), oldScreen.getHeight(), false, true);
		// Example: at 0.25 the result is 75% old screen and 25% new screen.
		batch.setColor(1, 1, 1, percentage);
		batch.draw(newScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, newScreen.getWidth(), newScreen.getHeight(), false, true);
		batch.end();
		// The colour is reset after end so that the next user of the batch draws untinted.
		batch.setColor(1, 1, 1, 1);
	}
}
