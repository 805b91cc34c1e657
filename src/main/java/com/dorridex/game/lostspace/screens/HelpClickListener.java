/*
 * A click plays the button sound and asks GuiTools to show the level panel with 0, then hands over
 * to ClickListener. Pressing tints the button gray and releasing sets it back to white, and both
 * steps call the super methods so ClickListener keeps tracking the press state.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.data.GuiTools;

final class HelpClickListener extends ClickListener {

	final MenuScreen menu;
	private final Button button;
	
	HelpClickListener (MenuScreen screen, Button button) {
		menu = screen;
		this.button = button;
	}
		
	@Override public final void clicked (InputEvent event, float x, float y) {
		SoundPlayer.playSound("button.ogg");
		GuiTools.showLevelPanel(0);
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
