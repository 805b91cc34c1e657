package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;

/**
 * Dialog button listener. The action code selects the behaviour, and the button is tinted while
 * pressed for every code except 2.
 */
final class DialogClickListener extends ClickListener
{
	private final int action;
	private final Button button;

	DialogClickListener(int i, Button button1)
	{
		action = i;
		button = button1;
	}

	public final void clicked(InputEvent inputevent, float f, float f1)
	{
		boolean flag = false;
		switch (action)
		{
		
		case 1:
			GuiTools.showLevelPanel(1);
			break;
		
		case 0:
			// Sequence, not two separate actions, so countdown only starts once the 0.3 s elastic
			// shrink has finished.
			Hud.giftGroup.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F,
					0.3F, Interpolation.elasticOut),
					Hud.countdown(Hud.giftGroup)));
			break;
		
		case 2:
			// flag is always false here, so this stores the negation of the current pause state.
			// Effects and music are then muted to match the new state.
			GameState.setPaused(!GameState.isPaused() ? true : flag);
			SoundPlayer.setEffectsMuted(GameState.isPaused());
			SoundPlayer.setMusicMuted(GameState.isPaused());
			break;
		
		case 3:
			// Codes 3 and 4 differ only in which popup opens; both pause the scene, remove the
			// gift group and show the dimmer.
			Hud.showPopup(0);
			GameScene.setPaused(true);
			Hud.giftGroup.remove();
			Hud.dimmer.setVisible(true);
			break;
		
		case 4:
			Hud.showPopup(1);
			Hud.giftGroup.remove();
			GameScene.setPaused(true);
			Hud.dimmer.setVisible(true);
			break;
		}
		SoundPlayer.play("sure.ogg");
		super.clicked(inputevent, f, f1);
	}

	public final boolean touchDown(InputEvent inputevent, float f, float f1,
			int i, int j)
	{
		// Code 2 toggles pause and keeps its own color while pressed.
		if (action != 2)
			button.setColor(Color.GRAY);
		return super.touchDown(inputevent, f, f1, i, j);
	}

	public final void touchUp(InputEvent inputevent, float f, float f1, int i,
			int j)
	{
		if (action != 2)
			button.setColor(Color.WHITE);
		super.touchUp(inputevent, f, f1, i, j);
	}
}
