/*
 * Closes a confirmation dialog: a click plays the button sound, removes the dialog group, hides
 * the panel and takes it off the UI layer, and may resume the game. The button is tinted gray
 * while pressed and set back to white on release.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.hud.GameScene;

final class ConfirmClickListener2 extends ClickListener {

	private final Button button;
	private final Group group;
	private final ColorBackground panel;

	ConfirmClickListener2 (Button button, Group group, ColorBackground panel) {
		this.button = button;
		this.group = group;
		this.panel = panel;
	}

	@Override
	public final void clicked (InputEvent event, float x, float y) {
		SoundPlayer.playSound("button.ogg");
		group.remove();
		panel.setVisible(false);
		Layers.removeActor(Layer.ui, panel);

		// Only when currentScreenId is 7 are the scene and the sound resumed together. Any other
		// value leaves the pause state as it was.
		if (LostSpaceGame.currentScreenId == 7) {
			GameScene.setPaused(false);
			SoundPlayer.resumeAll();
		}

		// super.clicked runs last, after the dialog is gone and any pause state has been restored.
		super.clicked(event, x, y);
	}

	@Override
	public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		// Gray shows the press, and touchUp sets it back to white.
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public final void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
