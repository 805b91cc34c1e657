package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Callback used by {@link DelegateAction} to update an actor.
 */
public interface ActorUpdater {
	/**
	 * Modify the actor once (position, rotation, scale, color, etc), normally
	 * once per frame.
	 * 
	 * @param delta
	 *            The time in seconds since the last frame.
	 * @param actor
	 *            actor need update.
	 * @return true if the action has finished.
	 */
	boolean update(float delta, Actor actor);
}
