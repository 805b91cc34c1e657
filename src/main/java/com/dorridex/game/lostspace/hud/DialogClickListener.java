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

	DialogClickListener(int action, Button button)
	{
		this.action = action;
		this.button = button;
	}

	public final void clicked(InputEvent event, float x, float y)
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
			Hud.pauseMenu.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F,
					0.3F, Interpolation.elasticOut),
					Hud.countdown(Hud.pauseMenu)));
			break;
		
		case 2:
			// flag is always false here, so this stores the negation of the current muted state.
			// Effects and music are then muted to match the new state.
			GameState.setMuted(!GameState.isMuted() ? true : flag);
			SoundPlayer.setEffectsMuted(GameState.isMuted());
			SoundPlayer.setMusicMuted(GameState.isMuted());
			break;
		
		case 3:
			// Codes 3 and 4 differ only in which popup opens; both pause the scene, remove the
			// pause menu and show the dimmer.
			Hud.showPopup(0);
			GameScene.setPaused(true);
			Hud.pauseMenu.remove();
			Hud.dimmer.setVisible(true);
			break;
		
		case 4:
			Hud.showPopup(1);
			Hud.pauseMenu.remove();
			GameScene.setPaused(true);
			Hud.dimmer.setVisible(true);
			break;
		}
		SoundPlayer.play("sure.ogg");
		super.clicked(event, x, y);
	}

	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button)
	{
		// Code 2 toggles pause and keeps its own color while pressed.
		if (action != 2)
			this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button)
	{
		if (action != 2)
			this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
