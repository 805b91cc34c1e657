package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

/**
 * Waits for a given amount of time, then calls the actor's
 * {@link GameActor#onDelayElapsed()} and finishes once all of the actor's
 * other actions have finished.
 */
public class WaitForActionsAction extends Action {
	private float delay;
	private float elapsed;
	private boolean finished;
	private boolean triggered;

	public static WaitForActionsAction waitForActions(float delay) {
		WaitForActionsAction action = Actions.action(WaitForActionsAction.class);
		action.delay = delay;
		action.finished = false;
		action.triggered = false;
		action.elapsed = 0f;
		return action;
	}

	@Override
	public boolean act(float delta) {
		// Once finished, this stays finished without polling the actor again.
		if (finished) {
			return true;
		}
		elapsed += delta;
		// The actor must be a GameActor; any other actor throws ClassCastException here.
		GameActor ga = (GameActor) actor;
		// triggered makes onDelayElapsed run once; a delay of zero or less fires it on the first
		// frame.
		if (elapsed >= delay && !triggered) {
			triggered = true;
			ga.onDelayElapsed();
		}

		if (triggered) {
			finished = (ga.getActions().size <= 1);
		}

		return finished;
	}
}
