/*
 * Moves the actor along a circular arc from where it stands at start, passing the second point
 * given and ending at the first. begin fits a circle through the three points and picks the signed
 * sweep that passes the middle point. update then places the actor on that circle from the
 * interpolated progress. Angles are in degrees with y flipped, so angles 0 to 180 lie below
 * centerY, which the minus sign in update mirrors.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ArcMoveAction extends TemporalAction {
	private float startX;
	private float startY;

	private float endX;
	private float endY;
	private float midX;
	private float midY;

	private float centerX;
	private float centerY;
	private float startAngle;
	private float midAngle;
	private float radius;
	private float angleDelta;

	/**
	 * x1, y1 become the end point and x2, y2 the point passed on the way; the start is read from
	 * the actor in begin.
	 */
	public static ArcMoveAction arcMove(float x1, float y1, float x2, float y2,
			float duration, Interpolation interpolation) {
		ArcMoveAction action = Actions.action(ArcMoveAction.class);
		action.endX = x1;
		action.endY = y1;
		action.midX = x2;
		action.midY = y2;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	@Override
	protected void begin() {
		startX = actor.getX();
		startY = actor.getY();

		final float x1 = startX;
		final float y1 = startY;
		final float x2 = endX;
		final float y2 = endY;
		final float x3 = midX;
		final float y3 = midY;

		// circle through the start point, the end point and the mid point
		final float x3x1 = x3 - x1;
		final float x2x3 = x2 - x3;
		final float x3PlusX1 = x3 + x1;
		final float x2PlusX3 = x2 + x3;

		final float y3y1 = y3 - y1;
		final float y2y3 = y2 - y3;
		final float y3PlusY1 = y3 + y1;
		final float y2PlusY3 = y2 + y3;

		// Circumcenter of the three points; the denominator is zero when they lie on one line, so
		// the points must not be collinear.
		centerX = ((x2PlusX3 * x2x3 + y2PlusY3 * y2y3) * y3y1 - (y3PlusY1 * y3y1 + x3PlusX1 * x3x1) * y2y3)
				/ ((x2x3 * y3y1 - y2y3 * x3x1) * 2);
		centerY = (x3x1 * x3PlusX1 + y3PlusY1 * y3y1) / (2 * y3y1) + -x3x1 * centerX / y3y1;

		radius = (float) Math.sqrt((centerX - x1) * (centerX - x1)
				+ (centerY - y1) * (centerY - y1));

		startAngle = (float) (Math.acos((x1 - centerX) / radius) * 180.0 / Math.PI);
		if (y1 > centerY) {
			startAngle = 360.0f - startAngle;
		}

		midAngle = (float) (Math.acos((x2 - centerX) / radius) * 180.0 / Math.PI);
		if (y2 > centerY) {
			midAngle = 360.0f - midAngle;
		}

		float midAnglePoint = (float) (Math.acos((x3 - centerX) / radius) * 180.0 / Math.PI);
		if (y3 > centerY) {
			midAnglePoint = 360.0f - midAnglePoint;
		}

		// Sweep choice, e.g. start 30, end 300: a middle point at 200 lies between them, so delta
		// is 270; one at 10 does not, so delta is -(30 + 60) = -90, going down through 0 to 300.
		if (midAngle >= startAngle) {
			if (midAnglePoint >= startAngle && midAnglePoint <= midAngle) {
				angleDelta = midAngle - startAngle;
			} else {
				angleDelta = -(startAngle + (360f - midAngle));
			}
		} else {
			if (midAnglePoint >= midAngle && midAnglePoint <= startAngle) {
				angleDelta = midAngle - startAngle;
			} else {
				angleDelta = (360f - startAngle) + midAngle;
			}
		}
	}

	/**
	 * percentDelta is the interpolated overall progress, so the position is set absolutely: 0
	 * gives startAngle and 1 gives startAngle + angleDelta.
	 */
	@Override
	protected void update(float percentDelta) {
		float x = centerX + radius
				* MathUtils.cosDeg(startAngle + angleDelta * percentDelta);
		float y = centerY - radius
				* MathUtils.sinDeg(startAngle + angleDelta * percentDelta);
		actor.setPosition(x, y);
	}
}
