/*
 * A click hides the menu's help group and its dim background, then plays the back sound. Both are
 * only made invisible, not removed, so they stay in the stage and can be shown again through
 * setVisible. The button is gray while pressed and white after release.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class HideBackClickListener extends ClickListener {
	
	final MenuScreen menu;
	private final Button button;
	
	HideBackClickListener (MenuScreen screen, Button button) {
		menu = screen;
		this.button = button;
	}
	
	@Override public final void clicked (InputEvent event, float x, float y) {
		menu.helpGroup.setVisible(false);
		menu.dimBackground.setVisible(false);
		SoundPlayer.playSound("back.ogg");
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
