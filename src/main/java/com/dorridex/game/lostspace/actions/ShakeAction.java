/*
 * Shakes the groups of the given layers for 0.5 s. Each frame it shifts them to a new random
 * integer offset from -3 to 3 on each axis. On the frame after time runs out, it moves them back
 * by the last offset and finishes.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.purchase.Layer;

public class ShakeAction extends Action {
	float duration;
	float elapsed;
	int lastOffsetX;
	int lastOffsetY;
	Group[] groups;

	public static ShakeAction shake(Layer... layers) {
		ShakeAction action = Actions.action(ShakeAction.class);
		action.duration = 0.5f;
		action.groups = new Group[layers.length];
		for (int i = 0; i < layers.length; i++) {
			action.groups[i] = layers[i].getGroup();
		}
		action.elapsed = 0f;
		return action;
	}

	private void translateGroups(int dx, int dy) {
		for (Group group : groups) {
			group.translate(dx, dy);
		}
	}

	@Override
	public boolean act(float delta) {
		boolean complete = false;
		if (elapsed == 0f) {
			lastOffsetX = lastOffsetY = 0;
		}
		if (elapsed >= duration) {
			translateGroups(-lastOffsetX, -lastOffsetY);
			complete = true;

		} else {
			int offsetX = MathUtils.random(-3, 3);
			int offsetY = MathUtils.random(-3, 3);
			// Moves by the difference from the last offset, so the net shift equals the newest
			// offset; e.g. last 2 and new -1 translate by -3.
			translateGroups(offsetX - lastOffsetX, offsetY - lastOffsetY);
			lastOffsetX = offsetX;
			lastOffsetY = offsetY;
			elapsed += delta;
		}

		return complete;
	}

}
