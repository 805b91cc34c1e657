/*
 * Handles a menu button by removing the target group and playing the button sound, then running
 * one of four actions picked by the action code: 0 grants gems, 1 opens the plane select screen
 * through a loading screen, 2 unlocks a feature, and 3 returns to the menu screen. Any other code
 * only removes the group and plays the sound.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.screens.LoadingScreen;
import com.dorridex.game.lostspace.screens.PlaneSelectScreen2;
import com.dorridex.game.lostspace.hud.Hud;
import com.dorridex.game.lostspace.hud.LevelManager;

final class MenuActionListener extends ClickListener {

	private final Group target;
	private final byte action;

	MenuActionListener (Group target, byte action) {
		this.target = target;
		this.action = action;
	}

	@Override
	public final void clicked (InputEvent event, float x, float y) {
		target.remove();
		SoundPlayer.playSound("button.ogg");

		switch(action) {
		case 0:
			// unlockCount must be set before grantGems reads it: 1 when currentScreenId is 5,
			// otherwise 0.
			if (LostSpaceGame.currentScreenId != 5) {
				PurchaseFlow.unlockCount = 0;
			} else {
				PurchaseFlow.unlockCount = 1;
			}
			PurchaseFlow.grantGems();
			break;

		case 1:
			// Mode 1 loads with type 0 and any other mode loads with type 2; both go to the same
			// plane select instance.
			if (LevelManager.getMode()==1) {
				LoadingScreen.showLoading(0, PlaneSelectScreen2.instance);
			} else {
				LoadingScreen.showLoading(2, PlaneSelectScreen2.instance);
			}
			break;

		case 2:
			int intId = LostSpaceGame.currentScreenId;
			PurchaseFlow.unlockCount = 1;
			PurchaseFlow.unlockFeature();
			break;

		case 3:
			Hud.gameScreen.changeScreen(LostSpaceGame.createMenuScreen());
			break;
		}

		super.clicked(event, x, y);
	}
}
