/*
 * Opens the plane strengthen screen from the menu with a 0.5-second fade when the player is past
 * day 1 or holds achievement 3; otherwise it shows the locked tip. The confirm sound plays either
 * way, and pressing tints the button gray until release.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;

final class TransitionClickListener extends ClickListener {

	final MenuScreen menu;
	private final Button button;

	TransitionClickListener (MenuScreen screen, Button button) {
		menu = screen;
		this.button = button;
	}

	@Override public final void clicked (InputEvent event, float x, float y) {
		SoundPlayer.playSound("sure.ogg");

		if (GameState.getDay() > 1 || Achievement.get(3).isUnlocked()) {
			FadeTransition transition = FadeTransition.create(0.5f);
			// fromPause is static and is cleared before the screen is built and shown, so the new
			// screen starts with it false.
			PlaneStrengthenScreen.fromPause = false;
			menu.changeScreenWithTransition(LostSpaceGame.createPlaneStrengthenScreen(), transition);
		} else {
			GuiTools.showTip(MessageText.locked.getText());
		}
		
		// Unlike the start button, super.clicked runs for locked clicks too.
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
