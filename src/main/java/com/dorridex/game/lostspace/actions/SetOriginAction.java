/*
 * Sets the actor's origin once and finishes on its first act, either to given coordinates or to a
 * point picked by an alignment code.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SetOriginAction extends Action {
	private int alignment = -1;
	private float originX;
	private float originY;

	public static Action setOrigin(float originX, float originY) {
		SetOriginAction action = Actions.action(SetOriginAction.class);
		action.originX = originX;
		action.originY = originY;
		// Pooled instances keep their fields, so the alignment must be reset to -1 or an earlier
		// code would win over the new coordinates.
		action.alignment = -1;
		return action;
	}

	public static Action setOriginAlignment(int alignment) {
		SetOriginAction action = Actions.action(SetOriginAction.class);
		action.alignment = alignment;
		return action;
	}

	@Override
	public boolean act(float delta) {
		if (alignment < 0) {
			actor.setOrigin(originX, originY);

		} else {
			int align = alignment;
			float x = actor.getOriginX();
			float currentY = actor.getOriginY();
			float y = 0f;

			// alignment codes 0-8 pick a point on the actor's bounds
			switch (align) {
			case 0:
				x = actor.getWidth() / 2;
				y = actor.getHeight() / 2;
				break;
			case 1:
				x = 0f;
				break;
			case 2:
				x = actor.getWidth();
				break;
			case 3:
				x = actor.getWidth();
				y = actor.getHeight();
				break;
			case 4:
				x = 0f;
				y = actor.getHeight();
				break;
			case 5:
				x = 0f;
				y = actor.getHeight() / 2;
				break;
			case 8:
				x = actor.getWidth() / 2;
				y = actor.getHeight();
				break;
			case 6:
				x = actor.getWidth() / 2;
				break;
			case 7:
				x = actor.getWidth();
				y = actor.getHeight() / 2;
				break;
			default:
				y = currentY;
				break;
			}
			actor.setOrigin(x, y);
		}

		return true;
	}
}
