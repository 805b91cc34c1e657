package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.screens.PlaneSelectScreen2;

/**
 * Back button for the supply panel.
 */
final class BackClickListener extends ClickListener {
	
	@Override
	public final void clicked (InputEvent event, float x, float y) {
		// When currentScreenId is 2, the pending plane id becomes the selected plane before the
		// panel reopens.
		if (LostSpaceGame.currentScreenId == 2) {
			PlaneSelectScreen2.planeId = PlaneSelectScreen2.pendingPlaneId;
		}
		SoundPlayer.playSound("button.ogg");
		GuiTools.showSupplyPanel(0);
		super.clicked(event, x, y);
	}
}
