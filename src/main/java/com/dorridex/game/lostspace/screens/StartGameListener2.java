/*
 * Handles the intro screen's skip button. Pressing tints it gray and releasing restores white. A
 * click asks the intro screen to switch to a newly created plane-select screen through a fade
 * transition.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;

final class StartGameListener2 extends ClickListener {
	final IntroScreen screen;
	private final Button button;

	StartGameListener2(IntroScreen screen, Button button) {
		this.screen = screen;
		this.button = button;
	}

	/**
	 * Skips the intro, going to the plane wheel with a 0.2 s fade.
	 */
	public final void clicked(InputEvent event, float x, float y) {
		this.screen.changeScreenWithTransition(LostSpaceGame.createPlaneSelectScreen2(), FadeTransition.create(0.2f));
		// The base clicked is an empty hook in libGDX.
		super.clicked(event, x, y);
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		// touchUp reaches this listener only if this returns true.
		return super.touchDown(event, x, y, pointer, button);
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		// White is restored on any tracked release, inside the button or not.
		super.touchUp(event, x, y, pointer, button);
	}
}
