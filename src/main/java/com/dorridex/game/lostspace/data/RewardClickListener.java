/*
 * Acts on the chosen reward of a panel: a click plays a sound and closes the group and panel. By
 * reward type it then starts one of three purchases or buys a ship with coins, and finally takes
 * the panel off the UI layer. The button shows gray while pressed and white on release.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SaveManager;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.screens.PlaneSelectScreen2;

final class RewardClickListener extends ClickListener {

	private final Button button;
	private final Group group;
	private final ColorBackground panel;
	private final int rewardType;

	RewardClickListener (Button button, Group group, ColorBackground panel, int rewardType) {
		this.button = button;
		this.group = group;
		this.panel = panel;
		this.rewardType = rewardType;
	}

	@Override
	public final void clicked (InputEvent event, float x, float y) {
		SoundPlayer.playSound("shield.ogg");
		group.remove();
		panel.setVisible(false);

		switch(rewardType) {
		case 0:
			PurchaseFlow.startPurchase(15);
			break;
		case 1:
			PurchaseFlow.startPurchase(1);
			break;
		case 2:
			// Buying ship 4 costs 50000 coins: spend, unlock, save and tip, then clear the
			// selection highlight, brighten that ship's icon and unlock achievement 44. With 49999
			// coins nothing is spent, and the supply panel is opened with 3 instead.
			if (GameState.getCoins() >= 50000){
				GameState.spendCoins(50000);
				GameState.unlockShip(4);
				SaveManager.save();
				GuiTools.showTip("Obtain thunderfury!");
				PlaneSelectScreen2.instance.selectedHighlight.setColor(1f, 1f, 1f, 0f);
				PlaneSelectScreen2.instance.planeIcons[4].setColor(Color.WHITE);
				Achievement.unlock(44);
			} else {
				GuiTools.showTip(MessageText.lackcysal.getText());
				GuiTools.showSupplyPanel(3);
			}
			break;
		case 3:
			PurchaseFlow.startPurchase(14);
		}
		// Runs for every reward type, including the coin path when there are too few coins.
		Layers.removeActor(Layer.ui, panel);
		super.clicked(event, x, y);
	}

	@Override
	public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public final void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
