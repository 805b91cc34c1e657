/*
 * Works like the startup loader, but it is driven by its own phase and elapsed and reuses the
 * static LoadingScreen root, fade mask, progress sprite, segment group and splash particle.
 * setPhase zeroes elapsed so each phase times itself, and elapsed grows after the switch. The new
 * screen comes from LostSpaceGame.createLoadingScreen, and LoadingScreen.showLoadedScreen receives
 * level once Assets reports finished.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.FrameListener;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.hud.GameScene;

/**
 * Per-frame sequence for entering a level. It fades to black, switches to the loading screen and
 * shows a progress bar while assets load, then enters the level and fades back in. act returns
 * true only at the end.
 */
final class StageEnterAction implements FrameListener {
	private final int yPos;
	private final BaseScreen screen;
	byte phase;
	float elapsed;
	private final int level;

	StageEnterAction(final int yPos, final BaseScreen screen,
			final int level) {
		this.yPos = yPos;
		this.screen = screen;
		this.level = level;
		phase = 0;
		elapsed = 0;
	}

	private void setPhase(final byte phase) {
		this.phase = phase;
		elapsed = 0;
	}

	@Override
	public final boolean act(final float delta) {
		boolean done = false;
		// 0: fade out, 1: load with progress bar, 2: fade back in
		switch (phase) {
		case 0:
			// Mask alpha equals elapsed over the first second, for example 0.4 at 0.4 s.
			if (elapsed >= 1) {
				setPhase((byte) 1);
				LoadingScreen.loadingSplash = GameScene.spawnParticle("zairu2", LoadingScreen.loadingRoot,
						240.0F, yPos, true);
				LoadingScreen.fadeMask.setColor(Color.BLACK);
				// loadingRoot is taken off before changeScreen and put on Layer.top after the
				// widgets are reset.
				LoadingScreen.loadingRoot.remove();
				screen.changeScreen(LostSpaceGame.createLoadingScreen());
				LoadingScreen.loadingRoot.addActor(LoadingScreen.loadingSprite);
				LoadingScreen.loadingSprite.setText("0%");
				LoadingScreen.loadingRoot.addActor(LoadingScreen.loadingGroup);
				// Hides every segment left visible from the previous load so the bar restarts at
				// zero.
				for (int i = 0; i < LoadingScreen.loadingGroup.getChildren().size; ++i) {
					LoadingScreen.loadingGroup.getChildren().get(i).setVisible(false);
				}
				Layers.addToLayer(Layer.top, LoadingScreen.loadingRoot);

			} else {
				LoadingScreen.fadeMask.setColor(0, 0, 0, elapsed
						/ 1f);
			}

			break;

		case 1:
			Assets.update();
			final int progress = (int) Assets.getProgress();
			LoadingScreen.loadingSprite.setText(progress + "%");
			// One segment per 5 percent, so progress 47 shows 9.
			for (int k = 0; k < progress / 5; ++k) {
				LoadingScreen.loadingGroup.getChildren().get(k).setVisible(true);
			}

			if (Assets.isFinished()) {
				setPhase((byte) 2);
				LoadingScreen.loadingSplash.stop();
				GameScene.spawnParticle("zairu3", LoadingScreen.loadingRoot,
						240.0F, yPos, false);
				final SequenceAction action2 = Actions.sequence();
				action2.addAction(Actions.delay(0.8f));
				action2.addAction(Actions.removeActor());
				LoadingScreen.loadingSprite.addAction(action2);
				// loadingRoot is detached again while showLoadedScreen runs, then put back on top
				// for the fade-in.
				LoadingScreen.loadingRoot.remove();
				LoadingScreen.loadingGroup.remove();
				LoadingScreen.showLoadedScreen(level);
				Layers.addToLayer(Layer.top, LoadingScreen.loadingRoot);
			}

			break;

		case 2:
			// Alpha 1 - elapsed reaches 0 at 1 s; the 0.2 s after that is a hold before the root
			// is removed and true is returned.
			if (elapsed >= 1.2f) {
				LoadingScreen.loadingRoot.remove();
				return true;
			} else {
				LoadingScreen.fadeMask.setColor(0, 0, 0, 1f - (elapsed / 1f));
			}

			break;
		}
		elapsed += delta;
		return done;
	}
}
