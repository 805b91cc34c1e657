/*
 * Per-frame updater that adds up delta time and, once duration is reached, unpauses
 * MagicPlaneScreen.bigPlaneGroup and the owner's uiLayer and returns true.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class TimedHideAction implements ActorUpdater {
	float elapsed;
	private final float duration;
	final MagicPlaneScreen owner;

	TimedHideAction(final MagicPlaneScreen owner,
			final float duration) {
		this.owner = owner;
		this.duration = duration;
	}

	@Override
	public final boolean update(final float delta, final Actor actor) {
		boolean finished = false;
		elapsed += delta;
		// elapsed is never reset, so every later call also returns true and repeats the unpausing.
		if (elapsed >= duration) {
			MagicPlaneScreen.bigPlaneGroup.setPaused(false);
			this.owner.uiLayer.setPaused(false);
			finished = true;
		}
		return finished;
	}
}
