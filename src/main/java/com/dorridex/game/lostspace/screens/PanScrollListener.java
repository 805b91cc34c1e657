/*
 * Scrolls the plane-select screen's row group vertically. pan moves the group by each drag's
 * deltaY. fling stores the vertical velocity in screen.scrollVelocity. On release, touchUp springs
 * the group back with a 0.3 s move to x 44 when it has gone past either end. Otherwise it is left
 * where it is.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class PanScrollListener extends ActorGestureListener {
	final PlaneSelectScreen screen;

	PanScrollListener(PlaneSelectScreen screen) {
		this.screen = screen;
	}

	public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
		this.screen.scrollVelocity = velocityY;
	}

	public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		this.screen.rowGroup.setY(this.screen.rowGroup.getY() + deltaY);
	}

	public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// The upper limit is y 262. The lower limit is 262 - (rowCount - 6) * rowHeight, so 10
		// rows of height 80 give 262 - 320 = -58, and a release at y -70 moves the group to -58.
		if (this.screen.rowGroup.getY() > 262.0f) {
			this.screen.rowGroup.addAction(Actions.moveTo(44.0f, 262.0f, 0.3f));
		} else if (this.screen.rowGroup.getY() <= ((float) (262 - ((this.screen.rowCount - 6) * this.screen.rowHeight)))) {
			this.screen.rowGroup.addAction(Actions.moveTo(44.0f, (float) (262 - ((this.screen.rowCount - 6) * this.screen.rowHeight)), 0.3f));
		}
	}
}
