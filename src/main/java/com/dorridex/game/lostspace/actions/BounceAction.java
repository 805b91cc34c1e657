/*
 * Moves the actor as RadialMoveAction does, then mirrors the heading when the actor has crossed
 * the rectangle from (0, 0), 680 wide and offsetY high, while still heading outward.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

public class BounceAction extends RadialMoveAction {
	protected float bounds_x;
	protected float bounds_y;
	protected float bounds_width;
	protected float bounds_height;

	public static BounceAction bounce(float speed, float angle,
			float duration, float offsetY) {
		BounceAction action = Actions.action(BounceAction.class);
		action.setSpeed(speed);
		action.setAngle(angle);
		action.setDuration(duration);
		action.setInterpolation(null);
		action.bounds_x = 0;
		action.bounds_y = 0;
		action.bounds_width = 680.0f;
		action.bounds_height = offsetY;
		return action;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);

		GameActor ga = (GameActor) actor;
		float x = ga.getX();
		float y = ga.getY();

		// Side walls mirror as (540 - angle) % 360, e.g. 120 becomes 60 and 30 becomes 150; the
		// heading test stops it flipping back while still outside.
		if ((x < bounds_x && this.angle > 90 && this.angle < 270)
				|| (x + ga.getWidth() > bounds_x + bounds_width && (this.angle < 90 || this.angle > 270))) {
			this.angle = (540.0f - this.angle) % 360.0f;
		}

		// Crossing below y 0 while heading 0 to 180, or above the height while heading 180 to 360,
		// flips e.g. 45 to 315.
		if ((y < bounds_y && this.angle > 0 && this.angle < 180)
				|| (ga.getHeight() + y > bounds_y + bounds_height && this.angle > 180 && this.angle < 360)) {
			this.angle = 360.0f - this.angle;
		}
	}
}
