/*
 * Handles an unlock button on the strengthen screen. A click always plays a sound. Only when
 * GameState flag 12 is set does it open a reward popup for the selected slot with a second
 * argument of 1. Press and release tint the button gray and white.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class UnlockListener extends ClickListener {
	final PlaneStrengthenScreen screen;
	private final Button button;

	UnlockListener(PlaneStrengthenScreen screen, Button button) {
		this.screen = screen;
		this.button = button;
	}

	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("shield.ogg");
		// Without flag 12 the click does nothing beyond the sound.
		if (GameState.isFlagSet(12)) {
			this.screen.showRewardPopup(PlaneStrengthenScreen.selectedIndex, 1);
			super.clicked(event, x, y);
		}
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		// Returning the base result keeps the press tracked, so touchUp restores white.
		return super.touchDown(event, x, y, pointer, button);
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
