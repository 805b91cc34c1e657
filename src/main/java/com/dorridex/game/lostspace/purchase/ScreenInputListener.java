/*
 * Translates scene2d input events on the root into calls on a BaseScreen, truncating positions to
 * whole stage units and passing back whether the screen took a touch or key.
 */
package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * InputListener on the stage root that hands touches and the "back" and "menu" keys to the
 * BaseScreen. Positions are in stage coordinates.
 */
final class ScreenInputListener extends InputListener {
	final BaseScreen screen;

	ScreenInputListener(BaseScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// true claims the pointer, so its drags and release reach this listener.
		return screen.onTouchDown((int) x, (int) y, pointer);
	}

	@Override
	public final void touchDragged(InputEvent event, float x, float y, int pointer) {
		// The screens steer by the move since the last point.
		screen.onTouchDragged((int) x, (int) y, pointer);
	}

	/**
	 * Position, pointer and button are dropped here, so any lifted finger ends the gesture.
	 */
	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// The finger is lifted: onTouchUp stops the steering.
		screen.onTouchUp();
	}

	@Override
	public final boolean keyDown(InputEvent event, int keycode) {
		if (keycode == Keys.BACK) return screen.onKeyBack();
		if (keycode == Keys.MENU) return screen.onKeyMenu();
		// Other keys return false, which leaves them unhandled by this listener.
		return false;
	}
}
