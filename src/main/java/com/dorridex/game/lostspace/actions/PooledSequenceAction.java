/*
 * sequence fills a pooled SequenceAction with the given actions in argument order and sets its
 * pool, so the sequence goes back there once removed from its actor.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.dorridex.game.lostspace.data.ClassPool;

/**
 * A SequenceAction using object pooling
 */
public class PooledSequenceAction extends SequenceAction {

	private static ClassPool pool = ClassPool.getPool(
			PooledSequenceAction.class, 1000);

	public static PooledSequenceAction sequence(Action... actions) {
		PooledSequenceAction action = (PooledSequenceAction) pool.obtain();
		for (Action a : actions) {
			action.addAction(a);
		}
		action.setPool(pool);
		return action;
	}

}
