/*
 * Handles an item button inside the strengthen screen's popup. A click plays a sound, removes the
 * popup and hides and removes the overlay, then starts a purchase chosen by the button's index.
 * Index 0 starts purchase 5, index 1 starts 6 and index 3 starts 14. Any other index only closes
 * the popup. Press and release tint the button gray and white.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class ItemUseListener extends ClickListener {
	final PlaneStrengthenScreen screen;
	private final Button button;
	private final int index;

	ItemUseListener(PlaneStrengthenScreen screen, Button button, int index) {
		this.screen = screen;
		this.button = button;
		this.index = index;
	}

	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("shield.ogg");
		// The popup closes first, whether or not a purchase follows.
		this.screen.popupGroup.remove();
		this.screen.overlay.setVisible(false);
		// The overlay is both hidden and taken off the UI layer, so it neither draws nor takes
		// input afterwards.
		Layers.removeActor(Layer.ui, this.screen.overlay);
		// The checks are separate, but the indexes are distinct, so a single click starts at most
		// one purchase.
		if (this.index == 0) {
			PurchaseFlow.startPurchase(5);
		}
		if (this.index == 3) {
			PurchaseFlow.startPurchase(14);
		}
		if (this.index == 1) {
			PurchaseFlow.startPurchase(6);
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
