/*
 * A click on the attached actor does nothing: clicked is empty, and touchDown and touchUp only
 * pass the events to ClickListener, which keeps tracking presses with no tint, sound or screen
 * change.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NoOpClickListener extends ClickListener {
	
	final MenuScreen menu;
	
	NoOpClickListener (MenuScreen screen) {
		menu = screen;
	}
	
	@Override public final void clicked (InputEvent event, float x, float y) {
	}
	
	@Override public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override public final void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
	}
}
