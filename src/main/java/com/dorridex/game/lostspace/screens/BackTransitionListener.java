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
	final PlaneSelectScreen screen;
	private final Button button;

	BackTransitionListener(PlaneSelectScreen screen, Button button) {
		this.screen = screen;
		this.button = button;
	}

	/**
	 * Returns to the start screen with a shuffle transition eased by circleOut.
	 */
	public final void clicked(InputEvent arg0, float arg1, float arg2) {
		SoundPlayer.playSound("back.ogg");
		ShuffleTransition transition = ShuffleTransition.create(Interpolation.circleOut);
		this.screen.changeScreenWithTransition(LostSpaceGame.createStartScreen(), transition);
		super.clicked(arg0, arg1, arg2);
	}

	/**
	 * Tints the button gray while it is pressed; touchUp turns it back to white.
	 */
	public final boolean touchDown(InputEvent arg0, float arg1, float arg2, int arg3, int arg4) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(arg0, arg1, arg2, arg3, arg4);
	}

	public final void touchUp(InputEvent arg0, float arg1, float arg2, int arg3, int arg4) {
		this.button.setColor(Color.WHITE);
		super.touchUp(arg0, arg1, arg2, arg3, arg4);
	}
}
