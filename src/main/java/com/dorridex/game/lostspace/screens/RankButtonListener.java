/*
 * Handles the rank screen's close button. Pressing tints it gray and releasing restores white. A
 * click switches, through the RankScreen held at construction, to a new mission-select screen when
 * the static RankScreen.fromGame is true, or to the menu screen otherwise. The sound plays after
 * the switch is requested.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class RankButtonListener extends ClickListener {
	final RankScreen screen;
	private final Button button;

	RankButtonListener(RankScreen screen, Button button) {
		this.screen = screen;
		this.button = button;
	}

	public final void clicked(InputEvent event, float x, float y) {
		// fromGame decides the target: the mission-result screen when set, otherwise the menu.
		if (RankScreen.fromGame) {
			// Both targets are created fresh on each click.
			this.screen.changeScreen(LostSpaceGame.createMissionSelectScreen());
		} else {
			this.screen.changeScreen(LostSpaceGame.createMenuScreen());
		}
		SoundPlayer.playSound("button.ogg");
		// The base clicked is an empty hook in libGDX.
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
