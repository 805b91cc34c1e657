/*
 * Steers a bullet toward a target while RadialMoveAction moves it, turning its heading by at most
 * offset degrees per second. With a target actor, each frame it aims at a point mapped through the
 * target's local coordinates. With only a location, it aims there until GameScene.pickTarget
 * supplies a target. When the target dies or the player is not active, the target is dropped and
 * the bullet keeps its current heading.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.math.MathUtils;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.bullet.Bullet;
import com.dorridex.game.lostspace.data.ClassPool;
import com.dorridex.game.lostspace.hud.GameScene;

public class FollowPathAction extends RadialMoveAction {
	protected GameActor target;
	protected float offset;
	protected boolean searching;
	protected float targetX;
	protected float targetY;
	protected int[] bounds;
	private static ClassPool pool2 = ClassPool.getPool(FollowPathAction.class,
			100);

	/**
	 * Follows the given actor.
	 * 
	 * @param ga
	 *            target tracked by the actor.
	 * @param rotation
	 *            the heading in degrees measured from the x axis.
	 */
	public static FollowPathAction follow(GameActor ga, float speed,
			float rotation, float offset, float duration) {
		// Float.MIN_VALUE for both coordinates marks no location; updateRelative then skips
		// steering while no target is set.
		return follow(ga, Float.MIN_VALUE, Float.MIN_VALUE, speed, rotation,
				offset, duration);
	}

	/**
	 * Move towards a given follow location.
	 * 
	 * @param fx
	 *            the x-coordinate of the follow location
	 * @param fy
	 *            the y-coordinate of the follow location
	 * @param rotation
	 *            the heading in degrees measured from the x axis
	 */
	public static FollowPathAction follow(GameActor ga, float fx, float fy,
			float speed, float rotation, float offset, float duration) {
		FollowPathAction action = (FollowPathAction) pool2.obtain();
		action.target = ga;
		action.setSpeed(speed);
		action.setAngle(rotation);
		action.offset = offset;
		action.setDuration(duration);
		action.setInterpolation(null);
		action.targetX = fx;
		action.targetY = fy;
		action.setPool(pool2);
		return action;
	}

	public final GameActor getTarget() {
		return target;
	}

	public final float getTargetX() {
		return targetX;
	}

	public final float getTargetY() {
		return targetY;
	}

	@Override
	public void begin() {
		super.begin();
		// Searching is set only when started without a target and is cleared once one is tracked,
		// so losing that target later starts no new search.
		searching = (target == null);
		int[][] area_ar = ((GameActor) actor).getHitAreas();
		int idx = MathUtils.random(area_ar.length - 1);
		// A hit area of the moving actor is picked at random; its centre is used as the aim point
		// inside the target.
		bounds = area_ar[idx];
	}

	@Override
	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);
		Bullet bullet = (Bullet) actor;
		float xT;
		float yT;

		if (target == null) {
			if (targetX == Float.MIN_VALUE && targetY == Float.MIN_VALUE) {
				return;
			}
			if (!searching) {
				return;
			}
			xT = targetX;
			yT = targetY;
			// Steers at the stored location this frame and looks for a target for the next one.
			target = GameScene.pickTarget(!bullet.isFriendly());
		} else {
			boolean onSpawn = GameScene.getPlayer().isActive();
			if (target.isAlive() && onSpawn) {
				searching = false;
				// Hit areas are read as x, y, width, height with integer halves, so {10, 20, 7, 8}
				// gives (13, 24).
				float x = bounds[0] + bounds[2] / 2;
				float y = bounds[1] + bounds[3] / 2;
				float[] vector = target.localToStage(x, y);
				xT = vector[0];
				yT = vector[1];
				targetX = xT;
				targetY = yT;
			} else {
				target = null;
				return;
			}
		}

		int[] spreadArea = bullet.getHitAreas()[0];
		float x2 = spreadArea[0] + spreadArea[2] / 2;
		float y2 = spreadArea[1] + spreadArea[3] / 2;
		float[] xys = bullet.localToStage(x2, y2);
		float x = xys[0];
		float y = xys[1];

		float xLength = xT - x;
		float yLength = yT - y;
		float xyLength = (float) Math.sqrt(xLength * xLength + yLength
				* yLength);
		// cos is computed before the zero check but used only when the distance is non-zero.
		float cos = xLength / xyLength;
		if (xyLength != 0.0f) {
			// Converts to degrees, with y flipped as in RadialMoveAction: a target with larger y
			// gets 360 minus the angle.
			float angle = (float) (Math.acos(cos) * 57.2957763671875);
			if (yT > y) {
				angle = 360.0f - angle;
			}
			angle -= this.angle;
			// Brings the turn into -180 to 180 so the bullet turns the short way; e.g. 350 becomes
			// -10.
			if (Math.abs(angle) > 180.0f) {
				if (angle > 0.0f) {
					angle -= 360.0f;
				} else {
					angle += 360.0f;
				}
			}
			// duration * percentDelta is the frame's seconds with no interpolation, so offset 90
			// and a 0.02 s frame allow 1.8 degrees.
			float intend = offset * getDuration() * percentDelta;
			if (Math.abs(angle) > intend) {
				if (angle > 0.0f) {
					angle = intend;
				} else {
					angle = -intend;
				}
			}
			this.angle += angle;
			bullet.setDirection(this.angle);
			bullet.updateRotation();
		}
	}
}
