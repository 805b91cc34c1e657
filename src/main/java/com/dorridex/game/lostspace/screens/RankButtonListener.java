package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class RankButtonListener extends ClickListener {
	final RankScreen screen;
	private final Button button;

	RankButtonListener(RankScreen screen, Button button) {
		this.screen = screen;
		this.button = button;
	}

	public final void clicked(InputEvent arg0, float arg1, float arg2) {
		// fromGame decides the target: the pause screen when set, otherwise the start screen.
		if (RankScreen.fromGame) {
			this.screen.changeScreen(LostSpaceGame.createPauseScreen());
		} else {
			this.screen.changeScreen(LostSpaceGame.createStartScreen());
		}
		// The sound plays after the screen change has been requested.
		SoundPlayer.playSound("button.ogg");
		super.clicked(arg0, arg1, arg2);
	}

	/**
	 * The button is gray while held and white again on release.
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
