/*
 * Closes the menu notice: a click clears the static notice flag, detaches the notice group from
 * its parent and plays the button sound. While pressed, the button is tinted gray, and touchUp
 * returns it to white.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class CloseDialogClickListener extends ClickListener {

	/**
	 * The menu screen whose noticeGroup is removed; noticeEnabled itself is static on MenuScreen
	 * and shared by all instances.
	 */
	final MenuScreen menu;
	private final Button button;

	CloseDialogClickListener (MenuScreen screen, Button button) {
		this.menu = screen;
		this.button = button;
	}

	@Override public final void clicked (InputEvent event, float x, float y) {
		// Clears the notice flag and removes the notice group, so the notice stays closed until it
		// is added again.
		MenuScreen.noticeEnabled = false;
		menu.noticeGroup.remove();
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
