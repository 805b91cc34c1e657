/*
 * Drives startup one frame at a time. act is called with the frame delta, runs the branch for the
 * current state, then adds delta to elapsed, and each branch waits on elapsed or on
 * Assets.isFinished before moving on through setState. Everything it builds lives in static
 * LoadingScreen fields: the loading root, fade mask, progress sprite, segment group, logo
 * animations and splash particle. StageEnterAction uses the same fields. The two Reader callbacks
 * are created once here and handed to Assets.loadData for the event script and the database, and
 * act returns true only from state 2, after switching screens.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.AssetPaths;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.FrameListener;
import com.dorridex.game.lostspace.purchase.Reader;
import com.dorridex.game.lostspace.purchase.SaveManager;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.data.GameAssets;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.b.a.drop.DropType;
import com.dorridex.game.lostspace.hud.GameScene;

/**
 * Startup sequence. A logo splash plays with a sound while atlases and sounds are queued. A
 * progress bar follows, then the game state is built and the logo screen is shown. state starts
 * at -3 and only moves forward.
 */
final class LoadingScreenAction implements FrameListener {
	private final Image image;
	private final int centerY;
	/**
	 * Current step, from -3 to 2; only setState changes it, and each change zeroes elapsed.
	 */
	byte state;
	float elapsed;
	Reader scriptCallback;
	Reader dbCallback;

	LoadingScreenAction(final Image image, final int centerY) {
		this.image = image;
		this.centerY = centerY;
		dbCallback = new DbLoadCallback(this);
		scriptCallback = new ScriptLoadCallback(this);
		state = -3;
		elapsed = 0;
	}

	private void setState(final byte state) {
		this.state = state;
		elapsed = 0;
	}

	@Override
	public final boolean act(final float delta) {
		boolean done = false;
		// -3..-1: logo splash and queued loading, 0..2: progress bar and fade in
		switch (state) {
		// Runs on the first frame only: it builds the loading widgets, starts the splash sound and
		// logo animations, and queues every atlas and sound without waiting for them.
		case -3:
			// Centers the splash image on x = 240 and on centerY.
			image.setPosition(240.0F - image.getWidth()
					/ 2, centerY - image.getHeight() / 2);
			GameScene.loadLoadingAssets();
			final TextureAtlas numAtlas = Assets
					.getTextureAtlas("ui/load_num.pack");
			LoadingScreen.loadingSprite = new FlyingSprite(numAtlas.findRegion("3"), "0%",
					"%", -5, 4);
			LoadingScreen.loadingGroup = new Group();
			// Twenty hidden bar segments sit 4 px apart, and the green channel drops by 0.57 -
			// 0.03k, so segment 0 loses 0.57 and segment 19 loses 0, shading the bar along its
			// length.
			for (int k = 0; k < 20; ++k) {
				final Image segment = new Image(numAtlas.findRegion("0"));
				LoadingScreen.loadingGroup.addActor(segment);
				segment.setPosition(k * 4, 0);
				segment.getColor().sub(0, -k * 0.03f + 0.57f, 0, 0);
				segment.setVisible(false);
			}
			SoundPlayer.play("sg.ogg");
			LoadingScreen.logoAnimation1 = new AnimationActor("logo/ui_songge_logo1.p");
			LoadingScreen.logoAnimation2 = new AnimationActor("logo/ui_songge_logo2.p");
			final String[] atlasFiles;
			// These calls only queue; the Assets.update calls in states -2, -1 and 1 advance the
			// queue.
			final int length = (atlasFiles = LoadingScreen.atlasNames).length;
			for (int i = 0; i < length; ++i) {
				final String atlasName = atlasFiles[i];
				Assets.loadTextureAtlas(String.valueOf(atlasName) + ".pack");
			}
			final String[] soundNames;
			final int soundCount = (soundNames = LoadingScreen.soundFiles).length;
			for (int soundIndex = 0; soundIndex < soundCount; ++soundIndex) {
				final String soundName = soundNames[soundIndex];
				Assets.loadSound(soundName);
			}
			setState((byte) -2);
			LoadingScreen.fadeMask.setColor(LoadingScreen.background);
			break;

		case -2:
			Assets.update();
			// After 0.1 s the splash image and sound give way to the two logo animations, and the
			// mask turns black.
			if (elapsed >= 0.1f) {
				setState((byte) -1);
				image.remove();
				Assets.unloadTexture("sp.jpg");
				SoundPlayer.stop("sg.ogg");
				LoadingScreen.logoAnimation1.spawn(LoadingScreen.loadingRoot,
						247.0F,
						centerY - 40);
				LoadingScreen.logoAnimation2.spawn(LoadingScreen.loadingRoot,
						240.0F,
						centerY * 2 - 20);
				LoadingScreen.fadeMask.setColor(Color.BLACK);
			}

			break;

		case -1:
			Assets.update();
			// The logo runs for 3 s. Then its animations and sound are released, and the progress
			// sprite and bar go on the loading root.
			if (elapsed >= 3) {
				LoadingScreen.logoAnimation1.dispose();
				LoadingScreen.logoAnimation2.dispose();
				LoadingScreen.logoAnimation1 = null;
				LoadingScreen.logoAnimation2 = null;
				Assets.unloadSound("sg.ogg");
				setState((byte) 0);
				LoadingScreen.loadingRoot.addActor(LoadingScreen.loadingSprite);
				LoadingScreen.loadingSprite.setPosition(
						240.0F, centerY);
				LoadingScreen.loadingRoot.addActor(LoadingScreen.loadingGroup);
				LoadingScreen.loadingGroup.setPosition(
						373.0F, centerY + 55);
				GameScene.spawnParticle("zairu1", LoadingScreen.loadingRoot,
						240.0F, centerY, false);
				Assets.loadBitmapFont("zx.fnt");
				Assets.loadMusic("bgm_menu.ogg");
				// The event script goes through scriptCallback and is queued before
				// Assets.finishLoading; the database, sprites and user patterns are set up after
				// it.
				Assets.loadData(AssetPaths.scriptPath("eScript.json"),
						scriptCallback);
				Assets.finishLoading();
				GameScene.preloadAssets();
				BulletPattern.loadPatterns();
				Assets.loadData(AssetPaths.databasePath("db"), dbCallback);
				GameAssets.preload(GameAssets.sprites);
				BulletPattern.loadUserPatterns();
			}

			break;

		case 0:
			// Mask alpha equals elapsed, so at 0.5 s it is half opaque; at 1 s the splash particle
			// starts and the bar phase begins.
			if (elapsed >= 1) {
				setState((byte) 1);
				LoadingScreen.loadingSplash = GameScene.spawnParticle("zairu2", LoadingScreen.loadingRoot,
						240.0F, centerY, true);
				LoadingScreen.fadeMask.setColor(Color.BLACK);
			} else {
				LoadingScreen.fadeMask.setColor(0, 0, 0, elapsed
						/ 1f);
			}

			break;

		case 1:
			Assets.update();
			final int progress = (int) Assets.getProgress();
			LoadingScreen.loadingSprite.setText(progress + "%");
			// Each of the 20 segments stands for 5 percent, so progress 63 shows the first 12.
			for (int k = 0; k < progress / 5; ++k) {
				LoadingScreen.loadingGroup.getChildren().get(k).setVisible(true);
			}

			if (Assets.isFinished()) {
				setState((byte) 2);
				// The splash stored in state 0 is stopped here; the sprite is removed after a 0.8
				// s delay, while the bar goes at once.
				LoadingScreen.loadingSplash.stop();
				GameScene.spawnParticle("zairu3", LoadingScreen.loadingRoot,
						240.0F, centerY, false);
				final SequenceAction action2 = Actions.sequence();
				action2.addAction(Actions.delay(0.8f));
				action2.addAction(Actions.removeActor());
				LoadingScreen.loadingSprite.addAction(action2);
				LoadingScreen.loadingGroup.remove();
			}

			break;

		case 2:
			// SaveManager.load must run before the save-version checks and before applyUpgrades.
			if (elapsed >= 1.2f) {
				BulletPattern.storeUserPatterns();
				GameScene.registerParticles();
				GameAssets.loadEventScript("eScript.json");
				GameScene.createPlayer();
				GuiTools.font = Assets.getBitmapFont("zx.fnt");
				SaveManager.load();
				if (Achievement.get(3).isUnlocked() && GameState.getSaveVersion() < 2) {
					GameState.setDay(13);
				}

				if (Achievement.get(43).isUnlocked() && GameState.getSaveVersion() < 3) {
					GameState.setYear((byte) 1);
					GameState.setDay(19);
				}

				GameState.applyUpgrades();
				LoadingScreen.loadSounds();
				BulletPattern.storePatterns();
				LoadingScreen.instance.changeScreen(LostSpaceGame.createOpenScreen());
				DropType.goods.getClass();
				return true;
			} else {
				// Fade-in: alpha 1 - elapsed reaches 0 at 1 s, and the branch above waits until
				// 1.2 s.
				LoadingScreen.fadeMask.setColor(0, 0, 0, 1f - (elapsed / 1f));
			}

			break;
		}
		// elapsed grows after the switch, so on a frame that calls setState it ends at delta, not
		// 0.
		elapsed += delta;
		return done;
	}


}
