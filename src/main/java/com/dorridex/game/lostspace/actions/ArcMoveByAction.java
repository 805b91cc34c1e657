/*
 * Moves the actor by a relative amount along a circular arc that passes a point given as an offset
 * from the actor's start. begin fits a circle through start, start + amount and start + offset,
 * picks the signed sweep that passes the offset point, and stores the start angle. Each frame,
 * updateRelative turns that frame's share of the sweep into a translate, so other movement applied
 * to the actor adds to the arc.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;

public class ArcMoveByAction extends MoveByAction {
	private float startX;
	private float startY;
	private float offsetX;
	private float offsetY;

	private float centerX;
	private float centerY;
	private float radius;
	private float angleDelta;
	private float currentAngle;

	public static ArcMoveByAction arcMoveBy(float deltaX, float deltaY,
			float offsetX, float offsetY, float duration,
			Interpolation interpolation) {
		ArcMoveByAction action = Actions.action(ArcMoveByAction.class);
		action.setAmount(deltaX, deltaY);
		action.offsetX = offsetX;
		action.offsetY = offsetY;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	@Override
	protected void begin() {
		super.begin();
		startX = actor.getX();
		startY = actor.getY();

		final float amountX = getAmountX();
		final float amountY = getAmountY();

		// circle through the start point, the end point and the offset point
		final float x3x1 = offsetX;
		final float x2x3 = amountX - offsetX;
		final float x1PlusX3 = startX * 2 + offsetX;
		final float x2PlusX3 = amountX + startX * 2 + offsetX;
		final float y3y1 = offsetY;
		final float y2y3 = amountY - offsetY;
		final float y1PlusY3 = startY * 2 + offsetY;
		final float y2PlusY3 = amountY + startY * 2 + offsetY;

		centerX = ((x2PlusX3 * x2x3 + y2PlusY3 * y2y3) * y3y1 - (y1PlusY3 * y3y1 + x1PlusX3 * x3x1) * y2y3)
				/ ((x2x3 * y3y1 - x3x1 * y2y3) * 2);
		centerY = -x3x1 * centerX / y3y1 + (y1PlusY3 * y3y1 + x3x1 * x1PlusX3) / (2 * y3y1);

		radius = (float) Math.sqrt((centerX - startX) * (centerX - startX)
				+ (centerY - startY) * (centerY - startY));

		final float amountX2 = getAmountX();
		final float amountY2 = getAmountY();

		final float endX2 = startX + amountX2;
		final float endY2 = startY + amountY2;
		final float midX2 = startX + offsetX;
		final float midY2 = startY + offsetY;

		float startAngle = (float) (Math.acos((startX - centerX) / radius)
				* 180.0 / Math.PI);

		if (startY > centerY) {
			startAngle = 360 - startAngle;
		}

		float endAngle = (float) (Math.acos((endX2 - centerX) / radius) * 180.0 / Math.PI);
		if (endY2 > centerY) {
			endAngle = 360 - endAngle;
		}

		float midAngle = (float) (Math.acos((midX2 - centerX) / radius) * 180.0 / Math.PI);
		if (midY2 > centerY) {
			midAngle = 360 - midAngle;
		}

		// Picks the sweep through the offset point; e.g. start 300, end 30, offset point at 350
		// lies outside 30 to 300, so delta is 30 + 60 = 90.
		if (endAngle >= startAngle) {
			if (midAngle >= startAngle && midAngle <= endAngle) {
				angleDelta = endAngle - startAngle;
			} else {
				angleDelta = -(startAngle + (360 - endAngle));
			}
		} else {
			if (midAngle >= endAngle && midAngle <= startAngle) {
				angleDelta = endAngle - startAngle;
			} else {
				angleDelta = endAngle + (360 - startAngle);
			}
		}

		// currentAngle tracks how far the arc has reached, since updateRelative only receives the
		// change in progress.
		currentAngle = startAngle;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		// E.g. angleDelta 90 and a frame adding 0.25 progress turns 22.5 degrees; the translate is
		// the chord between the old and new points on the circle.
		float angleDegree = angleDelta * percentDelta;
		float xDelta = radius
				* (MathUtils.cosDeg(currentAngle + angleDegree) - MathUtils
						.cosDeg(currentAngle));
		float yDelta = -radius
				* (MathUtils.sinDeg(currentAngle + angleDegree) - MathUtils
						.sinDeg(currentAngle));
		// Adding 360 keeps the modulo positive for any step above -360, holding the angle in 0 to
		// 360.
		currentAngle = (currentAngle + angleDegree + 360) % 360;
		actor.translate(xDelta, yDelta);
	}
}
