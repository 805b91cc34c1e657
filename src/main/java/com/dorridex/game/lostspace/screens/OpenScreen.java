/*
 * Builds the opening screen in initScreen. It loads the UI atlases, syncs the world rank, starts
 * or stops the menu music, and stacks a background, three sliding images and an animated logo on
 * the ui layer. Timed scene2d actions drive the sequence. The wings finish sliding at 1.2, 1.5 and
 * 1.8 s, the logo parts bounce in, and at 1.2 s LogoTouchListener adds looping effects and a tap
 * prompt before the logo hides. dispose clears the ui layer and unloads the open, openbg and menu
 * atlases.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.LayerGroup;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * Opening screen with menu music, sliding wings and a bouncing logo. A tap on mainGroup leads to
 * the menu.
 */
public final class OpenScreen extends BaseScreen {
    TextureAtlas openAtlas;
    TextureAtlas openBgAtlas;
    TextureAtlas menuAtlas;
    /**
     * Checked only in dispose: ui/pay.pack is unloaded only when this is non-null.
     */
    TextureAtlas payAtlas;
    /**
     * Holds the background and the sliding images, and carries the click listener that leaves the
     * screen.
     */
    LayerGroup mainGroup;
    /**
     * Holds the logo images. Its own action sequence hides it 1.2 s in.
     */
    LayerGroup logoGroup;

    /**
     * Waits delay seconds, then moves to (0, targetY) over 0.5 s with exp5In easing, which starts
     * slowly and speeds up. Wing 1 goes from (-width, 150) to (0, 180) and arrives at 1.2 s.
     */
    private static Action slideIn(float delay, float targetY) {
        return Actions.sequence(Actions.delay(delay),
            Actions.moveTo(0.0f, targetY, 0.5f, Interpolation.exp5In));
    }

    @Override
    public final void initScreen() {
        TextureAtlas uiPublic = Assets.getTextureAtlas("ui/ui_public.pack");
        // Also stored in the static MenuScreen.uiAtlas.
        MenuScreen.uiAtlas = uiPublic;
        openAtlas = Assets.getTextureAtlas("ui/open.pack");
        openBgAtlas = Assets.getTextureAtlas("ui/openbg.pack");
        menuAtlas = Assets.getTextureAtlas("ui/menu.pack");

        // The player rank is stored as the world rank, then read back into lastRank.
        GameState.setWorldRank(RankScreen.getPlayerRank());
        RankUpScreen.lastRank = GameState.getWorldRank();

        GuiTools.initGroups();

        if (GameState.isMuted()) {
            // When GameState.isMuted() is true, the menu music is stopped instead of started.
            SoundPlayer.stopMusic();
        } else {
            SoundPlayer.selectMusic("bgm_menu.ogg");
            SoundPlayer.playGameMusic();
        }

        // Background
        TextureRegion bgRegion = openBgAtlas.findRegion("001");
        Image bgImage = new Image(bgRegion);
        Layers.add(Layer.ui, bgImage);

        mainGroup = new LayerGroup();
        logoGroup = new LayerGroup();
        mainGroup.addActor(bgImage);

        // Images that slide in from the left
        TextureRegion wing1Region = openAtlas.findRegion("001");
        Image wing1 = new Image(wing1Region);
        // Starting at x = -width places the wing just past the left edge, so the slide reveals it.
        wing1.setPosition(-wing1.getWidth(), 150.0f);
        wing1.addAction(slideIn(0.7f, 180.0f));

        TextureRegion wing2Region = openAtlas.findRegion("002");
        Image wing2 = new Image(wing2Region);
        wing2.setPosition(-wing2.getWidth(), 260.0f);
        // The target depends on scaledHeight. With 800 this wing ends at y 432 and wing 3 at 392.
        wing2.addAction(slideIn(1.0f, LostSpaceGame.scaledHeight - 368));

        TextureRegion wing3Region = openAtlas.findRegion("003");
        Image wing3 = new Image(wing3Region);
        wing3.setPosition(-wing3.getWidth(), 240.0f);
        wing3.addAction(slideIn(1.3f, LostSpaceGame.scaledHeight - 408));

        // Added in the order 3, 2, 1. Later children draw over earlier ones, so wing 1 is drawn on
        // top.
        mainGroup.addActor(wing3);
        mainGroup.addActor(wing2);
        mainGroup.addActor(wing1);

        // Add click listener on main group
        mainGroup.addListener(new StartClickListener(this));

        Layers.add(Layer.ui, mainGroup);

        // Logo group setup
        logoGroup.setPosition(25.0f, 27.0f);
        logoGroup.setPaused(false);

        // logo012 fades in and slides right
        Image leftWing = new Image(menuAtlas.findRegion("logo012"));
        leftWing.setPosition(0.0f, 1.0f);
        leftWing.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        // After 0.7 s it fades in over 0.1 s while moving from x 0 to 100 over 0.2 s, both at
        // once.
        leftWing.addAction(Actions.sequence(Actions.delay(0.7f),
            Actions.parallel(Actions.fadeIn(0.1f), Actions.moveTo(100.0f, 0.0f, 0.2f))));
        logoGroup.addActor(leftWing);

        // logo011 fades in
        Image rightWing = new Image(menuAtlas.findRegion("logo011"));
        rightWing.setPosition(-1.0f, -1.0f);
        rightWing.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        // Becomes visible at 0.5 s, 0.2 s before logo012 starts to appear.
        rightWing.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(0.1f)));
        logoGroup.addActor(rightWing);

        // Particle effects
        AnimationActor particleLogo = GameScene.findParticleConfig("ui_logo");
        AnimationActor particleLight = GameScene.findParticleConfig("ui_guangyun");
        // Only the light effect is started here. The logo effect is handed to its fly-in action
        // without a play call.
        particleLight.play();

        // Both fly-in actions are built now but run only once attached: the logo one on logoText,
        // the light one on logoGroup at the end.
        DelegateAction flyLightAction = GuiTools.flyInActionScaled(particleLight, 295.0f, 120.0f, null, 0.0f);
        DelegateAction flyLogoAction = GuiTools.flyInActionScaled(particleLogo, 240.0f, 400.0f, null, 0.0f);

        // logo006 bounces in from the left
        Image logoText = new Image(menuAtlas.findRegion("logo006"));
        logoText.setPosition(-198.0f, 38.0f);
        // Moves 262 units right, from x -198 to 64, in 0.5 s and bounces on arrival.
        logoText.addAction(Actions.moveTo(64.0f, 38.0f, 0.5f, Interpolation.bounceOut));
        logoText.addAction(GuiTools.soundAction("logo.ogg"));
        logoText.addAction(flyLogoAction);
        logoGroup.addActor(logoText);

        // logo007 bounces in from the right
        Image outText = new Image(menuAtlas.findRegion("logo007"));
        outText.setPosition(458.0f, 20.0f);
        // Moves 260 units left, from 458 to 198, so the two logo parts meet from opposite sides.
        outText.addAction(Actions.moveTo(198.0f, 20.0f, 0.5f, Interpolation.bounceOut));
        logoGroup.addActor(outText);

        // Group that receives the looping logo effect once the logo group is hidden
        Group tapPromptGroup = new Group();
        // At 1.2 s the updater adds the looping effects, and 0.01 s later the whole logo group,
        // images included, is hidden.
        logoGroup.addAction(Actions.sequence(Actions.delay(1.2f),
            DelegateAction.delegate(new LogoTouchListener(this, tapPromptGroup)),
            Actions.delay(0.01f), Actions.visible(false)));

        Layers.add(Layer.ui, logoGroup);
        // Kept outside logoGroup, so the looping logo effect stays visible after logoGroup is
        // hidden.
        Layers.add(Layer.ui, tapPromptGroup);
        logoGroup.addAction(flyLightAction);
    }

    @Override
    public final void draw() {
    }

    @Override
    public final void dispose() {
        // The ui actors are cleared before the atlases they draw from are unloaded.
        Layers.clear(Layer.ui);
        Assets.unloadTextureAtlas("ui/open.pack");
        Assets.unloadTextureAtlas("ui/openbg.pack");
        Assets.unloadTextureAtlas("ui/menu.pack");
        if (payAtlas != null) {
            Assets.unloadTextureAtlas("ui/pay.pack");
        }
        // Clears the current screen id when this screen goes away.
        LostSpaceGame.setCurrentScreenId(-1);
    }
}
