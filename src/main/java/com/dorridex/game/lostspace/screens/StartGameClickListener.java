/*
 * Starts play from the menu: a click plays the confirm sound, sets the level mode to 1, and opens
 * the loading screen with 1 if the player is past day 1 or holds achievement 49. Otherwise the
 * locked tip shows. Presses tint the button gray, and releases set it back to white.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.hud.LevelManager;

final class StartGameClickListener extends ClickListener {
	
	final MenuScreen menu;
	private final Button button;
	
	StartGameClickListener (MenuScreen screen, Button button) {
		menu = screen;
		this.button = button;
	}
		
	@Override public final void clicked (InputEvent event, float x, float y) {
		SoundPlayer.playSound("sure.ogg");
		
		// The mode is set before the check, so a locked click still leaves mode 1 set.
		LevelManager.setMode((byte)1);
		if (GameState.getDay() > 1 || Achievement.get(49).isUnlocked()) {
			LoadingScreen.showLoading(1, menu);
			// super.clicked runs only on this path; a locked click skips it.
			super.clicked(event, x, y);
		} else {
			GuiTools.showTip(MessageText.locked.getText());
		}	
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
