/*
 * Handles the back button on the plane-select screen. Pressing the button tints it gray and
 * releasing it restores white. A completed click plays a sound and asks the owning screen to
 * switch to a newly created menu screen through a shuffle transition.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.ShuffleTransition;

final class BackTransitionListener extends ClickListener {
	/**
	 * This is the screen that performs the switch, and it is fixed at construction.
	 */
	final PlaneSelectScreen screen;
	private final Button button;

	BackTransitionListener(PlaneSelectScreen screen, Button button) {
		this.screen = screen;
		this.button = button;
	}

	/**
	 * Returns to the menu with a shuffle transition eased by circleOut.
	 */
	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("back.ogg");
		ShuffleTransition transition = ShuffleTransition.create(Interpolation.circleOut);
		this.screen.changeScreenWithTransition(LostSpaceGame.createMenuScreen(), transition);
		// In libGDX the base ClickListener.clicked is an empty hook, so this call adds no
		// behaviour of its own.
		super.clicked(event, x, y);
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		// The base result decides whether the press is tracked, and scene2d only delivers touchUp
		// to a listener whose touchDown returned true.
		return super.touchDown(event, x, y, pointer, button);
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// White is restored on any tracked release, whether it ends inside the button or outside
		// it.
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
