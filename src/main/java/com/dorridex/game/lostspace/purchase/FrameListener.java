package com.dorridex.game.lostspace.purchase;

/**
 * A named listener that {@link Layers} runs once in every frame, until it returns <b>true</b>.
 *
 */
public interface FrameListener {

	/**
	 * Runs one frame.
	 *
	 * @param delta time in seconds since the last frame
	 * @return <b>true</b> when finished, which removes the listener
	 */
	boolean act(float delta);
}
