package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class CloseDialogListener2 extends ClickListener {
	private final Group dialog;

	CloseDialogListener2(Group dialog) {
		this.dialog = dialog;
	}

	/**
	 * Needs MagicPlaneScreen.instance to be set. The dialog is removed before the plane wheel is
	 * requested.
	 */
	public final void clicked(InputEvent event, float x, float y) {
		this.dialog.remove();
		SoundPlayer.playSound("button.ogg");
		MagicPlaneScreen.instance.changeScreen(LostSpaceGame.createPlaneSelectScreen2());
		super.clicked(event, x, y);
	}
}
