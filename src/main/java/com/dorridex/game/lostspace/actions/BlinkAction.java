/*
 * Blinks the actor on a countdown timer, shown about 0.05 s and hidden about 0.1 s, and finishes
 * on the second hide, leaving the actor invisible.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BlinkAction extends Action {
	private float timer;
	private float onInterval;
	private float offInterval;
	private int blinkCount;

	public static BlinkAction blink() {
		BlinkAction action = Actions.action(BlinkAction.class);
		action.timer = 0f;
		action.onInterval = 0.05f;
		action.offInterval = 0.1f;
		action.blinkCount = 2;
		return action;
	}

	@Override
	public boolean act(float delta) {
		if (timer < -onInterval) {
			actor.setVisible(false);
			// Returns before the timer is refilled, so the final hide stays.
			if (blinkCount > 0 && --blinkCount == 0) {
				return true;
			}
			timer += offInterval + onInterval;
		} else {
			if (timer <= 0) {
				actor.setVisible(true);
			}
		}
		timer -= delta;
		return false;
	}
}
