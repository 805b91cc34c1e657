/*
 * Leaves the menu for the rank screen: a click builds a 0.2-second fade, clears
 * RankScreen.fromGame, and changes to a new rank screen through that fade, then plays the button
 * sound. The button is gray while pressed and white on release.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;

final class TransitionBackClickListener extends ClickListener {

	final MenuScreen menu;
	private final Button button;

	TransitionBackClickListener (MenuScreen screen, Button button) {
		menu = screen;
		this.button = button;
	}

	@Override public final void clicked (InputEvent event, float x, float y) {
		FadeTransition transition = FadeTransition.create(0.2F);
		// The flag is set before the new rank screen is created and shown, so it is already false
		// when that screen starts.
		RankScreen.fromGame = false;
		menu.changeScreenWithTransition(LostSpaceGame.createRankScreen(), transition);
		SoundPlayer.playSound("button.ogg");	
		super.clicked(event, x, y);
	}

	@Override public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}
	@Override public final void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
