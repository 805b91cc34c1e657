/*
 * Plays the intro cutscene and then moves on. initScreen loads two atlases and builds one UI group
 * holding an animation at (240, 424) and a top-right skip button, then adds the group to the UI
 * layer. draw adds each frame's delta time and asks for the plane-select screen once more than
 * 25.5 seconds have passed. dispose clears the UI layer, unloads both atlases and disposes the
 * animation.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;

public final class IntroScreen extends BaseScreen {
	TextureAtlas atlas;
	TextureAtlas buttonAtlas;
	AnimationActor animation;
	/**
	 * This holds the seconds since initScreen. It is reset there so a reused instance restarts its
	 * countdown.
	 */
	float elapsed = 0.0f;

	@Override
	public final void initScreen() {
		this.atlas = Assets.getTextureAtlas("ui/cg.pack");
		this.buttonAtlas = Assets.getTextureAtlas("ui/cgbutton.pack");
		Group ui = new Group();
		this.animation = new AnimationActor("uicg/uicg.p");
		ui.addActor(this.animation.spawn(ui, 240.0f, 424.0f));
		Button button = ButtonFactory.createButton(this.buttonAtlas.findRegion("skin"));
		// x = 480 - (width + 10) puts the button's right edge 10 units inside the 480-wide layout.
		// y sits 60 below scaledHeight.
		button.setPosition(480.0f - (button.getWidth() + 10.0f), (float) (LostSpaceGame.scaledHeight - 60));
		button.addListener(new StartGameListener2(this, button));
		ui.addActor(button);
		Layers.addActor(Layer.ui, ui);
		this.elapsed = 0.0f;
	}

	@Override
	public final void draw() {
		this.elapsed += Layers.getDeltaTime();
		// At a steady 1/60 s per frame, elapsed first passes 25.5 on about frame 1531.
		if (this.elapsed > 25.5f) {
			changeScreen(LostSpaceGame.createPlaneSelectScreen2());
		}
	}

	@Override
	public final void dispose() {
		Layers.clear(Layer.ui);
		Assets.unloadTextureAtlas("ui/cg.pack");
		Assets.unloadTextureAtlas("ui/cgbutton.pack");
		// animation is null only if dispose runs without a prior initScreen.
		if (this.animation != null) {
			this.animation.dispose();
		}
	}
}
