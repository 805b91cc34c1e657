package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SaveManager;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * Back button listener. Code 2 reloads the save and returns to the menu. Every other code
 * shrinks popupGroup to zero over 0.1 s and adds Hud.countdown for it.
 */
final class BackClickListener extends ClickListener
{

	private final int action;

	BackClickListener(int action)
	{
		this.action = action;
	}

	public final void clicked(InputEvent event, float x, float y)
	{
		if(action == 2)
		{
			SaveManager.load();
			Hud.gameScreen.changeScreen(LostSpaceGame.createMenuScreen());
		} else
			if(action == 3)
			{
				// For code 3 with reviveOnCancel set, the popup is swapped for popup 2 at once instead
				// of animating out.
				if(Hud.reviveOnCancel)
				{
					Hud.popupGroup.remove();
					Hud.showPopup(2);
				} else
				{
					Hud.popupGroup.addAction(Actions.scaleTo(0.0F, 0.0F, 0.1F));
					Hud.popupGroup.addAction(Hud	.countdown(Hud.popupGroup));
				}
			} else
			{
				Hud.popupGroup.addAction(Actions.scaleTo(0.0F, 0.0F, 0.1F));
				Hud.popupGroup.addAction(Hud.countdown(Hud.popupGroup));
			}
		SoundPlayer	.play("back.ogg");
		super.clicked(event, x, y);
	}
}
