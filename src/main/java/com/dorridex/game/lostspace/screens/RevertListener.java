/*
 * Handles a popup button on the strengthen screen. A click plays a sound, removes the popup, and
 * hides and removes the overlay. When the button's index is 3, it then opens a reward popup for
 * the stored slot with a second argument of 0. Press and release tint the button gray and white.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class RevertListener extends ClickListener {
	final PlaneStrengthenScreen screen;
	private final Button button;
	private final int index;
	/**
	 * slot is read only when index is 3.
	 */
	private final int slot;

	RevertListener(PlaneStrengthenScreen screen, Button button, int index, int slot) {
		this.screen = screen;
		this.button = button;
		this.index = index;
		this.slot = slot;
	}

	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("back.ogg");
		this.screen.popupGroup.remove();
		this.screen.overlay.setVisible(false);
		Layers.removeActor(Layer.ui, this.screen.overlay);
		if (this.index == 3) {
			// This runs after the old popup and overlay are removed, so the removal steps above do
			// not touch the new popup.
			this.screen.showRewardPopup(this.slot, 0);
		}
		super.clicked(event, x, y);
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
