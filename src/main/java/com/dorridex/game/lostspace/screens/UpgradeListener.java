/*
 * Handles the upgrade button on the strengthen screen. A click plays a sound and compares the
 * player's coins with the cost given at construction. With too few coins, it opens a reward popup
 * for the selected slot with a second argument of 3. Otherwise it upgrades the selected plane,
 * adds the slot-4 extras, and refreshes the detail view.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class UpgradeListener extends ClickListener {
	final PlaneStrengthenScreen screen;
	private final Button button;
	/**
	 * This is fixed when the listener is created, so the check uses the price known at that time.
	 */
	private final int cost;

	UpgradeListener(PlaneStrengthenScreen screen, Button button, int cost) {
		this.screen = screen;
		this.button = button;
		this.cost = cost;
	}

	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("shield.ogg");
		// Equal coins pass the check. With cost 500, 500 coins upgrade, while 499 opens the popup.
		if (GameState.getCoins() < this.cost) {
			this.screen.showRewardPopup(PlaneStrengthenScreen.selectedIndex, 3);
		} else {
			this.screen.upgradePlane(PlaneStrengthenScreen.selectedIndex);
			// Slot 4 also adds a shield and shows a tip on top of the normal upgrade.
			if (PlaneStrengthenScreen.selectedIndex == 4) {
				GameState.incrementShields();
				GuiTools.showTip(MessageText.getShield1.getText());
			}
			// refreshDetail runs after both the upgrade and any slot-4 extras.
			this.screen.refreshDetail();
			super.clicked(event, x, y);
		}
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		// touchUp is delivered here only if the base touchDown accepted the press.
		return super.touchDown(event, x, y, pointer, button);
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
