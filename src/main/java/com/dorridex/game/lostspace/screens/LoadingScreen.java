/*
 * Shows a black fade mask, a splash image and a particle on one shared static group while a
 * frame-driven service loads assets, then switches to the screen for the finished step. showSplash
 * builds the mask on first use and registers a LoadingScreenAction. showLoading reuses that mask,
 * starts the loads for a step and registers a StageEnterAction under the same "loadService" name.
 * showLoadedScreen changes screen through the live instance. All state is static: instance is set
 * by the constructor and cleared by dispose, so showLoadedScreen needs a LoadingScreen to exist.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.FrameListener;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;
import com.dorridex.game.lostspace.hud.LevelManager;

public final class LoadingScreen extends BaseScreen {

  /**
   * Set by the constructor and cleared in dispose; showLoadedScreen dereferences it.
   */
  static LoadingScreen instance;

  // file names to load while in game loading screen
  static final String[] soundFiles = new String[] {
      "bomb.ogg", // 0
      "transform.ogg", // 1
      "boom_l.ogg",
      "boom_m.ogg",
      "boom_s.ogg",
      "boom_user.ogg",
      "shield.ogg",
      "life.ogg",
      "powerup.ogg",
      "crystal.ogg",
      "laser.ogg",
      "warning.ogg",
      "rush.ogg",
      "boss_transform.ogg",
      "score.ogg",
      "entry.ogg",
      "mission_start.ogg",
      "mission_complete.ogg",
      "crash.mp3",
      "levelmax1.ogg",
      "levelmax2.ogg",
      "sg.ogg",
      "bullet1.ogg",
      "bullet2.ogg",
      "back.ogg",
      "sure.ogg",
      "planebigtosmall.ogg",
      "select.ogg",
      "logo.ogg",
      "button.ogg",
      "platrate.ogg",
      "pause.mp3",
      "word.ogg",
      "count.ogg",
      "unlockrank.ogg",
      "bs1.ogg",
      "bs2.ogg"
  };

  // and the atlasNames
  static final String[] atlasNames = new String[] {
      "air",
      "boss1",
      "boss10",
      "boss11",
      "boss12",
      "boss1-ef",
      "boss2",
      "boss3",
      "boss4",
      "boss5",
      "boss6",
      "boss7",
      "boss8",
      "boss9",
      "bossair1",
      "bossair10",
      "bossair2",
      "bossair4",
      "diji02",
      "liaoji2",
      "liaoji3",
      "particleAtlas0",
      "particleAtlas1",
      "particleAtlas2",
      "player1",
      "player2",
      "player3",
      "sparks1",
      "sucai",
      "transform1",
      "transform2",
      "transform3",
      "wing1",
      "zuheji",
      "erhaoji"
  };

  static Group loadingGroup;

  /**
   * Per-frame loading service registered under "loadService"; showSplash and showLoading each
   * assign a new one.
   */
  static FrameListener loadService;

  static final Color background = Color.BLACK;

  static AnimationActor logoAnimation1;

  static AnimationActor logoAnimation2;

  static FlyingSprite loadingSprite;

  static ActiveEffect loadingSplash;

  /**
   * Mask 480 wide and scaledHeight tall, created only by showSplash. showLoading expects it to
   * exist already, so showSplash must run before it.
   */
  static ColorBackground fadeMask;

  // create loading layer
  static Group loadingRoot = new Group ();

  /**
   * Show the loading screen with steps.
   * 
   * @param loadStep - current step
   * @param currentScreen - caller screen
   */
  public static Group showLoading (final int loadStep,
      final BaseScreen currentScreen) {
    // Vertical centre in scaled units, passed to the service and used as the particle's y.
    int midHeight = LostSpaceGame.scaledHeight / 2;
    // Load assets in a service
    loadService = new StageEnterAction (midHeight, currentScreen, loadStep);

    // Alpha 0, so the mask starts fully transparent. Re-adding the same actor moves it to the end
    // of loadingRoot's children rather than duplicating it.
    fadeMask.setColor (0f, 0f, 0f, 0f);
    loadingRoot.addActor (fadeMask);

    // Here the root goes on the top layer, whereas initScreen adds it to the ui layer.
    Layers.add (Layer.top, loadingRoot);

    // Step 0 prepares the level and HUD packs, step 1 the rank select assets and step 2 the select
    // rank resources. Any other step loads nothing but still shows the loader. The same numbers
    // pick the destination in showLoadedScreen.
    switch (loadStep) {
      case 0:
        LevelManager.loadLevel ();
        Hud.loadPacks ();
        break;
      case 1:
        RankSelectScreen.loadAssets ();
        break;
      case 2:
        SelectRankScreen.loadResources ();
        break;
      default:
        break;
    }

    // Particle x of 240 is half the 480 width used for the mask, so the particle sits centred on
    // screen.
    GameScene.spawnParticle ("zairu1",
        loadingRoot,
        240f,
        midHeight,
        false);

    // Registered last, after the step's loads have been started.
    Layers.add ("loadService", loadService);
    return loadingRoot;
  }

  /**
   * Switches to the screen that belongs to the finished loading step.
   * 
   * @param loadStep - finished step
   */
  static void showLoadedScreen (int loadStep) {
    // Step numbers match showLoading; an unknown step changes no screen but still runs System.gc.
    switch (loadStep) {
      case 0:
        instance.changeScreen (LostSpaceGame.createGameScreen ());
        break;
      case 1:
        instance.changeScreen (LostSpaceGame.createRankSelectScreen ());
        break;
      case 2:
        instance.changeScreen (LostSpaceGame.createSelectRankScreen ());
        break;
      default:
        break;
    }
    // Only a hint to the JVM to collect, after the switch has been requested.
    System.gc ();
  }

  /**
   * Show the splash image while the loading service runs.
   */
  public static Group showSplash () {
    // A new image is built on every call, while the mask is built only once.
    Image background = new Image (Assets.getTextureRegion ("sp.jpg"));
    int midHeight = LostSpaceGame.scaledHeight / 2;
    if (fadeMask == null) {
      fadeMask = new ColorBackground ();
      fadeMask.setArea (0, 0, 480f, LostSpaceGame.scaledHeight);
    }

    fadeMask.setColor (0f, 0f, 0f, 0f);
    loadingRoot.addActor (fadeMask);
    loadingRoot.addActor (background);
    // Unlike showLoading, the splash service gets the background image and no step number.
    loadService = new LoadingScreenAction (background, midHeight);

    Layers.add ("loadService", loadService);
    return loadingRoot;
  }

  /**
   * Loads every file listed in {@link #soundFiles}.
   */
  static void loadSounds () {
    // Each file is loaded in array order.
    for (String file : soundFiles) {
      SoundPlayer.loadSound (file);
    }
  }

  // ui layer
  /**
   * @see com.dorridex.game.lostspace.purchase.BaseScreen#initScreen()
   */
  @Override
  public final void initScreen () {
    Layers.add (Layer.ui, loadingRoot);
  }

  /**
   * Constructor.
   * 
   */
  public LoadingScreen () {
    instance = this;
  }

  @Override
  public final void draw () {
  }

  /**
   * Clears the ui layer.
   */
  @Override
  public final void dispose () {
    // Clears the whole ui layer, not only loadingRoot, and drops the static instance.
    Layers.clear (Layer.ui);
    instance = null;
  }
}
