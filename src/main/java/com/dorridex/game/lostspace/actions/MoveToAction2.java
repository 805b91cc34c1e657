/*
 * Moves the actor toward another actor's current position, arriving after the time its first-frame
 * distance takes at the given speed, even if the target moves meanwhile.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MoveToAction2 extends Action {
	private Actor target;
	private float startX;
	private float startY;
	private float totalTime;
	private float speed;

	private float elapsed;

	public static MoveToAction2 moveTo(Actor target, float speed) {
		MoveToAction2 action = Actions.action(MoveToAction2.class);
		action.target = target;
		action.startX = 0;
		action.startY = -20;
		action.speed = speed;
		action.elapsed = 0;

		return action;
	}

	@Override
	public boolean act(float delta) {
		// Runs on the first frame only; totalTime is in seconds: 100 units at speed
		// 50 gives 2.
		if (elapsed == 0f) {
			final float xDistance = actor.getX() - target.getX();
			final float yDistance = actor.getY() - target.getY();
			totalTime = (float) Math
					.abs(Math.sqrt(xDistance * xDistance + yDistance * yDistance) / speed);
		}
		float timeLeft = totalTime - elapsed;

		// Once the time is used up, it snaps onto the target and finishes.
		if (timeLeft <= 0) {
			actor.setPosition(target.getX(), target.getY());
			return true;
		}
		// Covers delta / timeLeft of the remaining gap, so arrival lands on the deadline; e.g. 40
		// units left, 0.5 s left and a 0.1 s frame move 8 units.
		final float xTranslate = (target.getX() - actor.getX()) * delta / timeLeft;
		final float yTranslate = (target.getY() - actor.getY()) * delta / timeLeft;

		actor.translate(xTranslate, yTranslate);

		elapsed += delta;
		return false;
	}
}
