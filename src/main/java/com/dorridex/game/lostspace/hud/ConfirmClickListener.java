package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * Confirm button: opens popup 4, pauses the scene and hides the pause menu. The button is gray
 * while pressed and white on release.
 */
final class ConfirmClickListener extends ClickListener
{

	private final Button button;

	ConfirmClickListener(Button button)
	{
		this.button = button;
	}

	public final void clicked(InputEvent event, float x, float y)
	{
		// With reviveOnCancel cleared, a later code-3 back click animates the popup out rather than
		// switching to popup 2.
		Hud.reviveOnCancel = false;
		Hud.showPopup(4);
		GameScene.setPaused(true);
		Hud.pauseMenu.remove();
		Hud.dimmer.setVisible(true);
		SoundPlayer	.play("sure.ogg");
		super.clicked(event, x, y);
	}

	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button)
	{
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button)
	{
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
