/*
 * Pooled action that finishes on the first frame the GameActor's destroy returns true;
 * obtainPooled sets the pool so libGDX hands the action back to it once removed from the actor.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.data.ClassPool;

public class PooledAction extends Action {
	static ClassPool pool = ClassPool.getPool(PooledAction.class, 1000);

	public static PooledAction obtainPooled() {
		PooledAction action = (PooledAction) pool.obtain();
		action.setPool(pool);
		return action;
	}

	@Override
	public boolean act(float delta) {
		// Completion rests entirely on destroy.
		return ((GameActor) actor).destroy();
	}
}
