package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.dorridex.game.lostspace.data.ClassPool;

/**
 * Moves the actor along a heading with speed, acceleration and rotation.
 */
public class RadialMoveAction extends RelativeTemporalAction {
	private static ClassPool pool = ClassPool.getPool(RadialMoveAction.class,
			800);

	/**
	 * Angles are degrees kept in [0, 360) with y negated, so headings between 0 and 180 lower y.
	 */
	protected float speed;
	protected float maxSpeed;
	protected float minSpeed;
	protected float angle;
	protected float acceleration;
	protected float angularVelocity;
	protected boolean clampMax;
	protected boolean reverseOnLimit;

	/**
	 * Moves the actor according to speed and heading.
	 * 
	 * @param speed
	 *            speed units per second
	 * @param angle
	 *            the heading in degrees measured from the x axis
	 */
	public static RadialMoveAction radialMove(float speed, float angle,
			float duration) {
		RadialMoveAction action = (RadialMoveAction) pool.obtain();
		action.speed = speed;
		action.acceleration = 0;
		action.angle = angle;
		action.angularVelocity = 0;
		action.setDuration(duration);
		action.setInterpolation(null);
		action.clampMax = false;
		// A pooled instance may come from the limited factory: its limits are cleared.
		action.minSpeed = 0;
		action.maxSpeed = 0;
		action.reverseOnLimit = false;
		action.setPool(pool);
		return action;
	}

	/**
	 * Moves the actor according to speed, acceleration and heading.
	 * 
	 * @param speed
	 *            speed units per second
	 * @param acceleration
	 *            speed acceleration units per second
	 * @param maxSpeed
	 *            maximal speed limit
	 * @param reverseOnLimit
	 *            reverse the acceleration if speed out of limit.
	 * @param angle
	 *            the heading in degrees measured from the x axis
	 */
	public static RadialMoveAction radialMove(RadialMoveAction action,
			float speed, float acceleration, float minSpeed, float maxSpeed,
			boolean reverseOnLimit, float angle, float duration) {
		action.speed = speed;
		action.minSpeed = minSpeed;
		action.maxSpeed = maxSpeed;
		action.acceleration = acceleration;
		action.reverseOnLimit = reverseOnLimit;
		action.angle = angle;
		action.setDuration(duration);
		action.setInterpolation(null);
		action.angularVelocity = 0;
		action.clampMax = true;
		action.setPool(pool);
		return action;
	}

	public final void setSpeed(float speed) {
		this.speed = speed;
	}

	public final void setAngle(float angle) {
		this.angle = angle;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		// Seconds covered this frame: duration 2 and percentDelta 0.01 give 0.02 s, which moves 2
		// units at speed 100.
		float animationTime = getDuration() * percentDelta;
		float xDelta = speed * MathUtils.cosDeg(angle) * animationTime;
		float yDelta = -speed * MathUtils.sinDeg(angle) * animationTime;
		// Speed changes after the move, so each frame travels at its starting speed.
		speed += acceleration * animationTime;
		// maxSpeed applies only from the second factory, while minSpeed is always checked;
		// reverseOnLimit makes speed bounce between the limits.
		if ((clampMax && speed >= maxSpeed) || (speed <= minSpeed)) {
			speed = Math.min(Math.max(speed, minSpeed), maxSpeed);
			if (reverseOnLimit) {
				acceleration = -acceleration;
			}
		}

		angle = (angle + angularVelocity * animationTime + 360.0f) % 360.0f;
		actor.translate(xDelta, yDelta);
	}
}
