package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A subclass of {@link Group} whose actions can be paused.
 *
 */
public final class LayerGroup extends Group {

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	private boolean	paused;

	@Override
	public final void act(float delta) {
		// Skips act for the group and its children, so actions freeze while drawing goes on.
		if (!paused) super.act(delta);
	}
}
