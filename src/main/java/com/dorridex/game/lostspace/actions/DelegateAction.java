package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A DelegateAction calls the given callback each frame with the delta
 * (seconds) since the last frame and the current actor. It finishes when the
 * callback returns true.
 */
public class DelegateAction extends Action {
	private ActorUpdater callback;

	/**
	 * Obtained from the library pool, so callback is replaced on each call; the action has no time
	 * limit of its own.
	 */
	public static DelegateAction delegate(ActorUpdater callback) {
		DelegateAction delegateAction = Actions.action(DelegateAction.class);
		delegateAction.callback = callback;
		return delegateAction;
	}

	@Override
	public boolean act(float delta) {
		return callback.update(delta, actor);
	}
}
