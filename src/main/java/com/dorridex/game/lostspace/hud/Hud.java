/*
 * Builds and drives the in-game HUD as a singleton with mostly static state. loadPacks requests
 * three UI atlases; setup fetches them and builds the counters, buttons, dimmer, boss life bar,
 * energy bar, lives row and tip; update then syncs all of these from GameState on each frame.
 * showPopup, showPauseMenu, useSupply and useShield respond to player input, and each of them
 * pauses the game and its sound when it opens something. The static fields are shared with the
 * click listeners and with CountdownAction and GaugeAction. unload clears the ui layer and nulls
 * playAtlas, so setup must run again before anything that draws from that atlas.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.ClipGroup;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.actions.ShakeAction;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.b.a.enemy.BombRaid;
import com.dorridex.game.lostspace.b.a.enemy.Boss;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;

public final class Hud {
    /**
     * Created when the class loads. showPopup reads supplyAtlas through it, so setup must have run
     * on this instance first.
     */
    private static Hud instance = new Hud();
    /**
     * Replaced with a new group on every showPopup call.
     */
    public static Group popupGroup;
    /**
     * A full-screen black overlay created in setup. CountdownAction fades it, and GaugeAction and
     * the pause menu check or show it.
     */
    public static ColorBackground dimmer;
    /**
     * Indexed by popup index, which must be 0 to 4; indices 3 and 4 share an entry.
     */
    static String[] popupRegions = {"005", "006", "007", "012", "012"};
    /**
     * Set to 1 only when popup 2 goes straight to a purchase.
     */
    public static byte popupKind;
    public static BaseScreen gameScreen;
    public static boolean purchasePending;
    public static boolean reviveOnCancel;
    public static FlyingSprite shieldCounter;
    public static FlyingSprite rightCounter;
    public static Group tipGroup;
    /**
     * Recomputed on every update from GameState.
     */
    static boolean hasBoss;
    private static String[] popupTitles = {"018", "017", "016", "014", "014"};
    private static String[] popupCounts = {"05", "05", "05", "03", "03"};
    public static FlyingSprite supplyCounter;
    static TextureAtlas playAtlas;
    public static Group pauseMenu;
    /**
     * True only while a CountdownAction is running; GaugeAction will not raise the shield popup
     * during it.
     */
    static boolean countdownActive;
    public static FlyingSprite leftCounter;
    static Group livesGroup;
    static TextureAtlas pauseAtlas;
    static boolean hasEnergy;
    /**
     * While this is true, showPopup builds its dialog instead of starting a purchase. It starts
     * true, and GaugeAction sets it again before raising popup 0.
     */
    static boolean dialogFirst = true;
    /**
     * The boss health bar. lifeIcon moves in and out of it as the gauge animation and the health
     * threshold require.
     */
    ClipGroup lifeBar;
    ClipGroup energyBar;
    Image energyIcon;
    Image bonusIcon;
    Image lifeFrame;
    Image lifeIcon;
    Group lifeGroup;
    /**
     * True while no boss is shown. The first update that finds a boss schedules the gauge and
     * clears this flag, and the first update after the boss is gone refreshes the lives row.
     */
    boolean needsRebuild;
    /**
     * An instance field, unlike the other two atlases; showPopup reads it through instance.
     */
    TextureAtlas supplyAtlas;



    /**
     * Every call also sets LostSpaceGame.currentScreenId to 7, so fetching the reference has that
     * side effect.
     */
    public static Hud getInstance() {
        LostSpaceGame.currentScreenId = 7;
        return instance;
    }



    /**
     * The overlay may be null; if one is given, it is removed when the countdown ends.
     */
    public static DelegateAction countdown(final Group overlay)
    {
        return DelegateAction.delegate(new CountdownAction(overlay));
    }

    public static void showPopup(final int idx)
    {
        Image bg;
        Button btnOk;
        Button btnCancel;
        // The dimmer and the new group are set up before the branch, so both happen whether a
        // dialog or a purchase follows.
        dimmer.setVisible(true);
        popupGroup = new Group();
        popupGroup.setScale(0.0f);
        // Indices 3 and 4 use the wider layout, which has its own background and button positions.
        if (isWide(idx))
            bg = new Image(instance.supplyAtlas.findRegion("001"));
        else
            bg = new Image(instance.supplyAtlas.findRegion("002"));
        popupGroup.setHeight(bg.getHeight());
        popupGroup.setWidth(bg.getWidth());
        // Centred on x 240, half of the 480 width used for the dimmer, and on half the scaled
        // height.
        popupGroup.setPosition(240.0f - popupGroup.getWidth() / 2.0f, LostSpaceGame.scaledHeight / 2 - popupGroup.getHeight() / 2.0f);
        popupGroup.setOrigin(popupGroup.getWidth() / 2.0f, popupGroup.getHeight() / 2.0f);
        Layers.add(Layer.ui, popupGroup);
        // The purchase path runs only when both canGrant and dialogFirst are false. Products by
        // index: 1 → 2, 2 → 4, 3 → 12, 4 → 13, and any other index, including 0, → 3.
        if (!PurchaseFlow.canGrant && !dialogFirst)
        {
            int product;
            if (idx == 1)
            {
                product = 2;
            }
            else if (idx == 2)
            {
                product = 4;
                popupKind = 1;
            }
            else
            {
                if (idx == 3)
                {
                    product = 12;
                }
                else
                {
                    if (idx == 4)
                        product = 13;
                    else
                        product = 3;
                }
            }
            PurchaseFlow.startPurchase(product);
        }
        else
        {
            popupGroup.addActor(bg);
            // idx outside 0 to 4 throws ArrayIndexOutOfBoundsException here in the dialog branch.
            Image icon = new Image(instance.supplyAtlas.findRegion(popupRegions[idx]));
            icon.setPosition(popupGroup.getWidth() / 2.0f - icon.getWidth() / 2.0f, 22.0f);
            popupGroup.addActor(icon);
            Image title = new Image(instance.supplyAtlas.findRegion(popupTitles[idx]));
            if (isWide(idx))
                title.setPosition(30.0f, 53.0f);
            else
                title.setPosition(5.0f, 53.0f);
            popupGroup.addActor(title);
            btnOk = ButtonFactory.createButton(instance.supplyAtlas.findRegion("003"));
            if (isWide(idx))
                btnOk.setPosition(92.0f, 287.0f);
            else
                btnOk.setPosition(76.0f, 207.0f);
            // Both buttons receive the popup index, so their listeners can tell which popup they
            // belong to.
            btnOk.addListener(new MenuClickListener(idx));
            btnCancel = ButtonFactory.createButton(instance.supplyAtlas.findRegion("004"));
            if (isWide(idx))
                btnCancel.setPosition(308.0f, 20.0f);
            else
                btnCancel.setPosition(279.0f, 20.0f);
            btnCancel.addListener(new BackClickListener(idx));
            // The group was set to scale 0 above, so the dialog springs open from its centre over
            // 0.3 s.
            popupGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
            popupGroup.addActor(btnOk);
            GuiTools.playEffect(btnOk, "ui_get", popupGroup);
            popupGroup.addActor(btnCancel);
        }
    }

    /**
     * Requests the three atlases that setup later fetches with getTextureAtlas and unload
     * releases.
     */
    public static void loadPacks()
    {
        Assets.loadTextureAtlas("ui/supply.pack");
        Assets.loadTextureAtlas("ui/pause.pack");
        Assets.loadTextureAtlas("ui/play.pack");
    }

    private static boolean isWide(int idx)
    {
        // Only these two indices use the wide layout.
        return idx == 3 || idx == 4;
    }

    /**
     * Only the sound plays while a raid is active. Otherwise one bomb is spent to start a raid,
     * or, with none left, popup 1 opens and the game pauses.
     */
    public static void useSupply()
    {
        SoundPlayer.playSound("sure.ogg");
        // The else binds to the inner bomb check, so nothing beyond the sound happens while a raid
        // is running.
        if (!BombRaid.isRaidActive())
            if (GameState.getBombs() > 0) {
                // Spending the last bomb after day 1 shows the tip, which matches the start-up
                // rule in setup.
                if (GameState.getBombs() == 1 && GameState.getDay() > 1) {
                    tipGroup.setVisible(true);
                }

                GameState.setBombs(GameState.getBombs() - 1);
                BombRaid.startRaid();
                GameState.trackUsage();
            } else {
                // On the purchase path, popup 1 maps to product 2.
                showPopup(1);
                GameScene.setPaused(true);
                SoundPlayer.pauseAll();
            }
    }

    /**
     * Spends one shield for a screen shake and a 1-second respawn timer on the player. With none
     * the game pauses and popup 0 opens.
     */
    public static void useShield()
    {
        SoundPlayer.playSound("shield.ogg");
        if (GameState.getShields() > 0)
        {
            GameState.decrementShields();
            ShakeAction action = ShakeAction.shake(Layer.sprite);
            PlayerPlane player = GameScene.getPlayer();
            LevelManager.setVisible(false);
            player.addAction(action);
            player.setRespawnTimer(1.0f);
            player.refreshShield();
            Group effects = GameScene.getBottomEffects();
            float playerX = player.getX();
            // The particle appears at the player's position on the bottom effects layer, so it
            // draws beneath the effects above it.
            GameScene.spawnParticle("useshield", effects, playerX, player.getY(), false);
        }
        else
        {
            GameScene.setPaused(true);
            SoundPlayer.pauseAll();
            showPopup(0);
        }
    }

    /**
     * Announces the mission with a particle 50 px below screen centre and a number badge, which
     * shows the selected slot in mode 0 and the rank otherwise. The badge starts 150 px lower, at
     * scale 0.2 and fully transparent. After a 0.1 s delay it rises to y while fading in and
     * growing to scale 1 over 0.5 s, holds for 1.1 s, slides 300 px right over 0.5 s and removes
     * itself, 2.2 s in total.
     */
    public static void showMission()
    {
        int y = LostSpaceGame.scaledHeight / 2 - 50;
        final Group effectLayer = GameScene.getEffectsLayer();
        GameScene.spawnParticle("mission", effectLayer, 240.0f, y, false);
        int mode = LevelManager.getMode();
        int value;
        if (mode == 0)
            value = GameState.getSelectedSlot();
        else
            value = GameState.getRank();
        FlyingSprite counter = new FlyingSprite(playAtlas.findRegion("14"), value, -15);
        float startScale = 0.2f;
        counter.setScale(startScale);
        counter.refresh();
        float full = 1.0f;
        float transparent = 0.0f;
        counter.setColor(full, full, full, transparent);
        counter.setPosition(340.0f, y - 150);
        effectLayer.addActor(counter);
        SequenceAction mainSequence = Actions.sequence();
        float delay = 0.1f;
        mainSequence.addAction(Actions.delay(delay));
        ParallelAction parallelFadeIn = Actions.parallel(
                                                    Actions.moveBy(0, 150.0f, 0.5f, Interpolation.pow3Out),
                                                    Actions.fadeIn(0.5f),
                                                    Actions.scaleTo(full, full, 0.5f));
        mainSequence.addAction(parallelFadeIn);
        float d = 1.1f;
        mainSequence.addAction(Actions.delay(d));
        MoveByAction moveActionRemovalAction = Actions.moveBy(300.0f, 0.0f, 0.5f);
        mainSequence.addAction(moveActionRemovalAction);
        RemoveActorAction removeAction = Actions.removeActor();
        mainSequence.addAction(removeAction);
        counter.addAction(mainSequence);
    }

    public static void showPauseMenu()
    {
        // The menu opens only if the game is not already paused and the player still has health;
        // otherwise the call does nothing.
        if (!GameScene.getPaused())
            if (GameScene.getPlayer().getHealth() > 0)
            {
                // A new group is built on every call that passes the checks above.
                pauseMenu = new Group();
                if (pauseMenu.getActions().size <= 0)
                {
                    // The group is 480 × 415 at y 150. Its origin at the centre makes the elastic
                    // scale-in grow from the middle.
                    pauseMenu.setPosition(0.0f, 150.0f);
                    pauseMenu.setWidth(480.0f);
                    pauseMenu.setHeight(415.0f);
                    pauseMenu.setOrigin(pauseMenu.getWidth() / 2.0f, pauseMenu.getHeight() / 2.0f);
                    pauseMenu.setScale(0.0f);
                    Button giftBtn = ButtonFactory.createButton(pauseAtlas.findRegion("007"));
                    // The gift button sits at the bottom centre of the menu, below the five items.
                    giftBtn.setPosition(240.0f - giftBtn.getWidth() / 2.0f, 0.0f);
                    giftBtn.addListener(new ConfirmClickListener(giftBtn));
                    pauseMenu.addActor(giftBtn);
                    GuiTools.playEffect(giftBtn, "ui_libao", pauseMenu);
                    for (int i = 0; i < 5; ++i)
                    {
                        Button item;
                        // Item 2 swaps its image order on GameState.isMuted, so its up and down
                        // looks flip between the two states.
                        if (i == 2)
                            if (GameState.isMuted())
                                item = ButtonFactory.createButton(pauseAtlas.findRegion("00" + (i + 1)), pauseAtlas.findRegion("00" + (i + 1) + "-2"), pauseAtlas.findRegion("00" + (i + 1) + "-3"), pauseAtlas.findRegion("00" + (i + 1) + "-4"));
                            else
                                item = ButtonFactory.createButton(pauseAtlas.findRegion("00" + (i + 1) + "-3"), pauseAtlas.findRegion("00" + (i + 1) + "-4"), pauseAtlas.findRegion("00" + (i + 1)), pauseAtlas.findRegion("00" + (i + 1) + "-2"));
                        else
                            item = ButtonFactory.createButton(pauseAtlas.findRegion("00" + (i + 1)));
                        // Items are stacked upward at y = 100 + 80i, that is at 100, 180, 260, 340
                        // and 420, and each is centred on x 240.
                        item.setPosition(240.0f - item.getWidth() / 2.0f, i * 80 + 100);
                        // Each item listener receives its index and its own button.
                        item.addListener(new DialogClickListener(i, item));
                        pauseMenu.addActor(item);
                    }
                    pauseMenu.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.elasticOut));
                    dimmer.setVisible(true);
                    GameScene.setPaused(true);
                    SoundPlayer.pauseAll();
                    // The menu is added after the dimmer has been shown, so it draws above the
                    // dimmer, which setup added last.
                    Layers.add(Layer.ui, pauseMenu);
                }
                else
                {
                    pauseMenu.remove();
                }
            }
    }

    /**
     * Rebuilds the lives row from GameState on every call. The row sits at y 50, or at y 80 while
     * a boss exists. Up to 6 lives draw one icon each, spaced by icon width + 2. Above 6 lives it
     * draws one icon followed by a label such as "X7". The icon region is chosen by
     * GameState.getSlot(), which must be 0 to 4.
     */
    public static void refreshLives()
    {
        int i;
        Image icon;
        if (livesGroup.getChildren().size > 0)
            livesGroup.clear();
        final String[] lifeIcons = {"022-2", "023-2", "024-2", "025-2", "027"};
        final int offset;
        if (GameState.getBoss() != null)
            offset = 30;
        else
            offset = 0;
        livesGroup.setPosition(10.0f, (float)(offset + 50));
        final int lives = GameState.getLives();
        if (lives <= 6)
        {
            for (i = 0; i < lives; ++i)
            {
                icon = new Image(playAtlas.findRegion(lifeIcons[GameState.getSlot()]));
                icon.setPosition(i * (icon.getWidth() + 2.0f), 0.0f);
                icon.setOrigin(icon.getWidth() / 2.0f, icon.getHeight() / 2.0f);
                livesGroup.addActor(icon);
            }

        }
        else
        {
            icon = new Image(playAtlas.findRegion(lifeIcons[GameState.getSlot()]));
            icon.setPosition(2.0f, 0.0f);
            livesGroup.addActor(icon);
            Label counter = GuiTools.createLabel("X" + lives, new Color(0.99215686f, 0.85490197f, 0.3137255f, 1.0f), 1F);
            counter.setPosition(icon.getWidth(), 10.0f);
            livesGroup.addActor(counter);
        }
    }

    /**
     * Clears the ui layer, unloads the three atlases, waits for the asset manager, clears the boss
     * and sets the screen id to -1. Because playAtlas is null afterwards, refreshLives and
     * showMission need setup to run again first.
     */
    public static void unload()
    {
        Layers.clear(Layer.ui);
        Assets.unloadTextureAtlas("ui/supply.pack");
        Assets.unloadTextureAtlas("ui/pause.pack");
        Assets.unloadTextureAtlas("ui/play.pack");
        Assets.finishLoading();
        GameState.setBoss(null);
        playAtlas = null;
        LostSpaceGame.setCurrentScreenId(-1);
    }

    /**
     * Expects the atlases from loadPacks to be loaded already. The order of the ui-layer adds
     * below sets the draw order, so the dimmer goes in last.
     */
    public final void setup(final BaseScreen screen)
    {
        supplyAtlas = Assets.getTextureAtlas("ui/supply.pack");
        pauseAtlas = Assets.getTextureAtlas("ui/pause.pack");
        playAtlas = Assets.getTextureAtlas("ui/play.pack");
        // With this flag set, the first update that sees a boss sets up the gauge animation.
        needsRebuild = true;
        livesGroup = new Group();
        GameScene.setPaused(false);
        gameScreen = screen;
        Image missionBorder = new Image(playAtlas.findRegion("10"));
        Image scoreBorder = new Image(playAtlas.findRegion("9"));
        Button pauseBtn = ButtonFactory.createButton(playAtlas.findRegion("13-2"));
        Button supplyBtn = ButtonFactory.createButton(playAtlas.findRegion("5"));
        Button shieldBtn = ButtonFactory.createButton(playAtlas.findRegion("7"));



        TextureAtlas.AtlasRegion digitRegion = playAtlas.findRegion("12");
        // The right counter shows the score and is placed 65 px right of the mission border.
        rightCounter = new FlyingSprite(digitRegion, GameState.getScore(), -3);
        TextureAtlas.AtlasRegion score = playAtlas.findRegion("12");
        // Starts at the coins earned, but update overwrites it with the coin count every frame.
        leftCounter = new FlyingSprite(score, GameState.getTotalCoinsEarned(), -3);
        TextureAtlas.AtlasRegion supplyDigitRegion = playAtlas.findRegion("11");
        supplyCounter = new FlyingSprite(supplyDigitRegion, GameState.getBombs(), 0, (byte)0);
        TextureAtlas.AtlasRegion shieldDigitRegion = playAtlas.findRegion("11");
        shieldCounter = new FlyingSprite(shieldDigitRegion, GameState.getShields(), 0, (byte)6);



        missionBorder.setPosition(1.0f, 0.0f);
        rightCounter.setPosition(missionBorder.getX() + 65.0f, 13.0f);
        scoreBorder.setPosition(171.0f, 0.0f);
        leftCounter.setPosition(scoreBorder.getX() + 65.0f, 13.0f);
        pauseBtn.setPosition(426.0f, 0.0f);
        // The top buttons sit 65 px below the top edge and their counters 25 px below it, so the
        // layout follows scaledHeight.
        supplyBtn.setPosition(6.0f, LostSpaceGame.scaledHeight - 65);
        shieldBtn.setPosition(383.0f, LostSpaceGame.scaledHeight - 65);
        supplyCounter.setPosition(supplyBtn.getX() + 55.0f, LostSpaceGame.scaledHeight - 25);
        shieldCounter.setPosition(shieldBtn.getX() + 40.0f, LostSpaceGame.scaledHeight - 25);
        Layers.add(Layer.ui, missionBorder);
        // The score border and left counter appear only when the level is not a replay; the counter
        // is still updated either way.
        if (!GameState.isReplay())
        {
            Layers.add(Layer.ui, scoreBorder);
            Layers.add(Layer.ui, leftCounter);
        }
        Layers.add(Layer.ui, rightCounter);
        Layers.add(Layer.ui, pauseBtn);
        Layers.add(Layer.ui, supplyBtn);
        Layers.add(Layer.ui, shieldBtn);
        Layers.add(Layer.ui, supplyCounter);
        Layers.add(Layer.ui, shieldCounter);
        pauseBtn.addListener(new PauseClickListener(this, pauseBtn));
        supplyBtn.addListener(new SupplyClickListener(this));
        shieldBtn.addListener(new ShieldClickListener(this));
        // The dimmer covers 480 × scaledHeight at alpha 0.8 and stays hidden until a popup, the
        // pause menu or a countdown shows it.
        dimmer = new ColorBackground();
        dimmer.setArea(0.0f, 0.0f, 480.0f, LostSpaceGame.scaledHeight);
        dimmer.setColor(0.0f, 0.0f, 0.0f, 0.8f);
        dimmer.setVisible(false);
        lifeGroup = new Group();
        bonusIcon = new Image(playAtlas.findRegion("1"));
        bonusIcon.setPosition(11.0f, 46.0f);
        bonusIcon.setVisible(false);
        lifeFrame = new Image(playAtlas.findRegion("2-2"));
        lifeIcon = new Image(playAtlas.findRegion("2"));
        lifeIcon.setPosition(66.0f, 47.0f);
        lifeIcon.setVisible(false);
        // The bar takes its size from the frame image and stays hidden until update finds a boss.
        lifeBar = new ClipGroup();
        lifeBar.setPosition(66.0f, 47.0f);
        lifeBar.setWidth(lifeFrame.getWidth());
        lifeBar.setHeight(lifeFrame.getHeight());
        lifeBar.setVisible(false);
        lifeGroup.addActor(lifeIcon);
        lifeGroup.addActor(lifeBar);
        Layers.add(Layer.ui, bonusIcon);
        energyIcon = new Image(playAtlas.findRegion("3"));
        energyIcon.setPosition(110.0f, LostSpaceGame.scaledHeight - 30);
        Image energyBg = new Image(playAtlas.findRegion("4"));
        energyBar = new ClipGroup();
        energyBar.setVisible(false);
        energyBar.setPosition(163.0f, LostSpaceGame.scaledHeight - 27);
        // The bar gets its width from its background, so the clip width that update computes
        // scales against that background.
        energyBar.setWidth(energyBg.getWidth());
        energyBar.setHeight(energyBg.getHeight());
        energyBar.addActor(energyBg);
        Layers.add(Layer.ui, energyIcon);
        Layers.add(Layer.ui, energyBar);
        // Needs livesGroup and playAtlas, which are both set above.
        refreshLives();
        Layers.add(Layer.ui, lifeGroup);
        Layers.add(Layer.ui, livesGroup);
        tipGroup = new Group();
        // The same rule useSupply applies: no bombs left and past day 1.
        if (GameState.getBombs() == 0 && GameState.getDay() > 1)
            tipGroup.setVisible(true);
        else
            tipGroup.setVisible(false);
        Image tipBg = new Image(playAtlas.findRegion("026"));
        tipBg.setPosition(3.0f, LostSpaceGame.scaledHeight - 105);
        // The looping particle is added before tipBg, so it draws behind the tip image.
        ActiveEffect tipEffect = GameScene.findParticleConfig("tishi").spawn(tipGroup, 33.0f, LostSpaceGame.scaledHeight - 32);
        tipEffect.setLooping(true);
        tipGroup.addActor(tipEffect);
        tipGroup.addActor(tipBg);
        Layers.add(Layer.ui, tipGroup);
        // Added after every other HUD part, so the dimmer covers them; popups and the pause menu
        // added later draw above it.
        Layers.add(Layer.ui, dimmer);
        GuiTools.showHud();
    }

    public final void update()
    {
        // All four counters are reset from GameState on every frame.
        rightCounter.setValue(GameState.getScore());
        leftCounter.setValue(GameState.getCoins());
        supplyCounter.setValue(GameState.getBombs());
        shieldCounter.setValue(GameState.getShields());
        hasBoss = GameState.getBoss() != null;
        hasEnergy = GameState.getPowerTimer() > 0.0f;
        float min;
        float energyWidth;
        // The energy width is powerTimer × width / powerDuration, and never below 1. A timer of 3
        // of 10 with a width of 150 gives 45.
        energyWidth = GameState.getPowerTimer() * energyBar.getWidth() / GameState.getPowerDuration();
        if (energyWidth < 1.0f)
            min = 1.0f;
        else
            min = energyWidth;
        // If needsRebuild is false, a boss was shown on the last frame, so the lives row is
        // rebuilt once to move it back to y 50.
        if (!hasBoss)
        {
            if (!needsRebuild)
                refreshLives();
            bonusIcon.setVisible(false);
            lifeBar.setVisible(false);
            needsRebuild = true;
        }
        else
        {
            // On the first frame with a boss, the icon goes back into lifeGroup hidden and the
            // frame is taken out of the bar. The gauge then starts after 4 s, and refreshLives
            // moves the lives row up by 30.
            if (needsRebuild)
            {
                lifeIcon.setPosition(66.0f, 47.0f);
                lifeIcon.setVisible(false);
                lifeGroup.addActor(lifeIcon);
                lifeBar.removeActor(lifeFrame);
                DelayAction delay = Actions.delay(4.0f);
                ClipGroup actor = lifeBar;
                GaugeAction gauge = new GaugeAction(this, actor);
                DelegateAction delegateAction = DelegateAction.delegate(gauge);
                SequenceAction sequence = Actions.sequence(delay, delegateAction);
                lifeBar.addAction(sequence);
                refreshLives();
                needsRebuild = false;
            }
            lifeBar.setVisible(true);
            Boss boss = GameState.getBoss();
            float scaledHealth;
            float matchResult;
            // At or below hpThreshold the bar spans 0..hpThreshold; above it, it spans
            // hpThreshold..maxHealth. With width 200, max 1000 and hpThreshold 400: health 700 gives
            // 300×200/600 = 100, and health 200 gives 200×200/400 = 100. Width never drops below
            // 1.
            if (boss.getHealth() <= boss.getHpThreshold())
            {
                matchResult = boss.getHealth() * lifeBar.getWidth() / boss.getHpThreshold();
                if (matchResult < 1.0f)
                {
                    matchResult = 1.0f;
                }
                // Below the threshold the icon is moved into the bar at its origin, so it is
                // clipped along with the bar.
                if (lifeIcon.getParent() != lifeBar)
                {
                    lifeIcon.setPosition(0.0f, 0.0f);
                    lifeBar.addActor(lifeIcon);
                }
                lifeBar.setClip(0.0f, 0.0f, matchResult, lifeBar.getHeight());
            }
            else
            {
                float health = boss.getHealth() - boss.getHpThreshold();
                scaledHealth = health * lifeBar.getWidth();
                float maxHealth = boss.getMaxHealth() - boss.getHpThreshold();
                matchResult = scaledHealth / maxHealth;
                if (matchResult < 1.0f)
                {
                    matchResult = 1.0f;
                }
                lifeBar.setClip(0.0f, 0.0f, matchResult, lifeBar.getHeight());
            }
        }
        // The energy bar and its icon show only while the power timer is above 0.
        if (!hasEnergy)
        {
            energyIcon.setVisible(false);
            energyBar.setVisible(false);
        }
        else
        {
            energyIcon.setVisible(true);
            energyBar.setClip(0.0f, 0.0f, min, energyBar.getHeight());
            energyBar.setVisible(true);
        }
    }
 }
