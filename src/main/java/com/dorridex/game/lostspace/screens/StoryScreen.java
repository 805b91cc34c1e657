/*
 * Shows a two-part story from the cg atlases. initScreen fills two LayerGroups. overlay holds
 * region "1", the white cg1 text and the "ui_ruqin" particle effect. backdrop holds region "0",
 * the black cg2 text and the "ui_fanji" effect, and starts paused, hidden and fully transparent.
 * Both groups and a top-right button with a PanelToggleListener go on the UI layer, and
 * MenuScreen.storyPending is cleared. dispose clears the UI layer, unloads both atlases and sets
 * the current screen id to -1.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.LayerGroup;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.hud.GameScene;

public final class StoryScreen extends BaseScreen {
	TextureAtlas atlas;
	TextureAtlas buttonAtlas;
	LayerGroup backdrop;
	LayerGroup overlay;

	@Override
	public final void initScreen() {
		this.atlas = Assets.getTextureAtlas("ui/cg.pack");
		this.buttonAtlas = Assets.getTextureAtlas("ui/cgbutton.pack");
		this.backdrop = new LayerGroup();
		this.backdrop.setPaused(true);
		this.overlay = new LayerGroup();
		Button button = ButtonFactory.createButton(this.buttonAtlas.findRegion("skin"));
		// x = 480 - (width + 10) keeps the button 10 units inside the right edge, 60 below
		// scaledHeight.
		button.setPosition(480.0f - (button.getWidth() + 10.0f), (float) (LostSpaceGame.scaledHeight - 60));
		button.addListener(new PanelToggleListener(this, button));
		Image firstPage = new Image(this.atlas.findRegion("1"));
		this.overlay.addActor(firstPage);
		// Both effects spawn at the layout centre, (240, scaledHeight / 2).
		GameScene.findParticleConfig("ui_ruqin").spawn(this.overlay, 240.0f, (float) (LostSpaceGame.scaledHeight / 2));
		Image secondPage = new Image(this.atlas.findRegion("0"));
		String msg = MessageText.cg1.getText();
		// The text block starts 200 below scaledHeight for cg1 and 180 below for cg2.
		GuiTools.showLines(msg.split("\n"), Color.WHITE, this.overlay, LostSpaceGame.scaledHeight - 200);
		this.backdrop.addActor(secondPage);
		GuiTools.showLines(MessageText.cg2.getText().split("\n"), Color.BLACK, this.backdrop, LostSpaceGame.scaledHeight - 180);
		GameScene.findParticleConfig("ui_fanji").spawn(this.backdrop, 240.0f, (float) (LostSpaceGame.scaledHeight / 2));
		this.backdrop.setVisible(false);
		// Being hidden and at alpha 0, the backdrop neither draws nor receives touches until it is
		// made visible and its alpha is raised.
		this.backdrop.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		Layers.addActor(Layer.ui, this.overlay);
		Layers.addActor(Layer.ui, this.backdrop);
		Layers.addActor(Layer.ui, button);
		// The flag is cleared during initScreen, before any input on this screen.
		MenuScreen.storyPending = false;
	}

	@Override
	public final void draw() {
	}

	@Override
	public final void dispose() {
		Layers.clear(Layer.ui);
		Assets.unloadTextureAtlas("ui/cg.pack");
		Assets.unloadTextureAtlas("ui/cgbutton.pack");
		LostSpaceGame.setCurrentScreenId(-1);
	}
}
