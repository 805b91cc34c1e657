package com.dorridex.game.lostspace.engine.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Abstract base class for the transitions between screens.
 *
 */
public abstract class Transition {

	/** Duration of the transition in seconds. */
	public	float	duration;

	/**
	 * Renders a single frame of the transition between two screens.
	 *
	 * @param batch the batch to draw with
	 * @param oldScreen texture of the screen to transit from
	 * @param newScreen texture of the screen to transit to
	 * @param percentage progress of the transition from 0 to 1
	 */
	public abstract void render(SpriteBatch batch,Texture oldScreen,Texture newScreen,float percentage);
}
