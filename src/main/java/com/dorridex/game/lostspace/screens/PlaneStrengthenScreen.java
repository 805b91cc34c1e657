/*
 * Builds and runs the plane upgrade screen: six plane slots in two columns of three, each with a
 * five-bar level meter, plus a coin gauge refreshed every frame, a detail panel for the selected
 * slot and a popup over a dark overlay. The selection lives in the static selectedIndex, which
 * initScreen, selectSecondSlot, refreshDetail and the upgrade methods all read. The slot arrays
 * and groups are static too, and each initScreen rebuilds them. upgradePlane and upgradePlaneToMax
 * change Upgrade.upgrades, reveal bars and check achievements. initScreen must run before draw or
 * refreshDetail, since it loads the atlases and creates gauge and detailGroup; dispose unloads
 * those atlases again.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.data.Upgrade;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

public final class PlaneStrengthenScreen extends BaseScreen {
    /**
     * The constructor sets this and dispose clears it to null.
     */
    public static PlaneStrengthenScreen instance = null;
    /**
     * -1 means no slot is selected. The value is static, so it outlives dispose and the next
     * initScreen sees it; that method forces it to 0 only when flag 12 or flag 8 is set.
     */
    public static int selectedIndex = -1;
    /**
     * When true, the back button returns to the mission-result screen instead of the menu.
     */
    static boolean fromPause;
    /**
     * x,y of each slot inside contentGroup: columns at x 20 and 320, rows at y 70, 240 and 400.
     * The array length sets how many slots initScreen builds, and each index is also the
     * Upgrade.upgrades index.
     */
    static int[][] slotPositions = {{20, 70}, {320, 70}, {20, 240}, {320, 240}, {20, 400}, {320, 400}};
    /**
     * Five bars per slot. Bar i sits at y = i*21+32, so bar 4 is the top one at y 116. A plane at
     * level L shows bars 5-L through 4; for example, level 2 lights bars 3 and 4.
     */
    static Image[][] levelBars = new Image[6][5];
    static Image selectionFrame;
    /**
     * Replaced on every showGauge call; draw writes the coin total into whichever gauge is
     * current.
     */
    static FlyingSprite gauge;
    static Group glowGroup;
    static Group contentGroup;
    static Group[] slotGroups = new Group[6];
    /**
     * Each buildLevelBars call reassigns this, so after initScreen it refers to the bars of the
     * last slot built.
     */
    Group barGroup;
    Group upgradeEffect;
    Group maxUpgradeEffect;
    TextureAtlas strengthenAtlas;
    TextureAtlas strengthenBgAtlas;
    TextureAtlas selectAtlas;
    TextureAtlas supplyAtlas;
    Group bottomPanel;
    Group topPanel;
    ColorBackground overlay;
    Group tutorialGroup;
    Group popupGroup;
    /**
     * Title region for each popup mode, indexed by mode, so mode must be 0 to 3 whenever a popup
     * is built.
     */
    String[] popupRegions = {"009", "008", "012", "012"};
    String[] codeSuffixes = {"05", "05", "03", "03"};
    Image[] planeImages = new Image[6];
    Group detailGroup;

    public PlaneStrengthenScreen() {
        instance = this;
    }

    /**
     * Adds a fresh five-bar meter to slotGroups[slot], which must already exist, and hides bars 0
     * through 4-level. At level 2 that hides bars 0, 1 and 2. At level 5 or more, 4-level is
     * negative and nothing is hidden.
     */
    private void buildLevelBars(int slot) {
        this.barGroup = new Group();
        int level = Upgrade.upgrades[slot].getLevel();
        for (int i = 4; i >= 0; i--) {
            levelBars[slot][i] = new Image(this.strengthenAtlas.findRegion("062"));
            levelBars[slot][i].setPosition(109.0f, (i * 21) + 32);
            if (i <= 4 - level) {
                levelBars[slot][i].setVisible(false);
            }
            this.barGroup.addActor(levelBars[slot][i]);
        }
        slotGroups[slot].addActor(this.barGroup);
    }

    /**
     * Always grants achievement 19. It also grants 20+slot once this slot reaches level 5 (slot 3
     * gives 23), and 26 when all six slots are at level 5 or more.
     */
    private static void checkUpgradeAchievements(int slot) {
        Achievement.unlock(19);
        if (Upgrade.upgrades[slot].getLevel() >= 5) {
            Achievement.unlock(slot + 20);
        }
        // Reaches the last slot only when every plane is fully upgraded
        for (int i = 0; i < 6 && Upgrade.upgrades[i].getLevel() >= 5; i++) {
            if (i == 5) {
                Achievement.unlock(26);
            }
        }
    }

    @Override
    public final void initScreen() {
        LostSpaceGame.setCurrentScreenId(6);
        this.selectAtlas = Assets.getTextureAtlas("ui/select_plane.pack");
        this.strengthenBgAtlas = Assets.getTextureAtlas("ui/strenthen_plane_bg.pack");
        this.strengthenAtlas = Assets.getTextureAtlas("ui/strenthen_plane.pack");
        this.supplyAtlas = Assets.getTextureAtlas("ui/supply.pack");
        this.bottomPanel = new Group();
        this.topPanel = new Group();
        contentGroup = new Group();
        contentGroup.setOriginX(240.0f);
        // The origin sits at the centre of the 480-wide view, so the 0.9 scale shrinks the grid
        // toward the middle.
        contentGroup.setOriginY((float) (LostSpaceGame.scaledHeight / 2));
        contentGroup.setScale(0.9f);
        this.detailGroup = new Group();
        // Either flag preselects the first slot. Otherwise selectedIndex keeps its current value,
        // including one left by an earlier instance.
        if (GameState.isFlagSet(12) || GameState.isFlagSet(8)) {
            selectedIndex = 0;
        }
        Image background = new Image(this.strengthenBgAtlas.findRegion("024"));
        background.setPosition(0.0f, 164.0f);
        Layers.addToLayer(Layer.ui, background);
        GameScene.findParticleConfig("ui_strenth_dianci").spawnAt(240.0f, 350.0f);
        Image leftBar = new Image(this.selectAtlas.findRegion("003"));
        // The mirrored copy flips around its left edge and so extends left of x 0; the 17-unit
        // slide brings it into view. rightBar does the same from x 480.
        leftBar.setScaleX(-1.0f);
        leftBar.setPosition(0.0f, 0.0f);
        leftBar.addAction(Actions.moveBy(17.0f, 0.0f, 0.9f));
        Layers.addToLayer(Layer.ui, leftBar);
        Image rightBar = new Image(this.selectAtlas.findRegion("003"));
        rightBar.setPosition(480.0f, 0.0f);
        rightBar.addAction(Actions.moveBy(-17.0f, 0.0f, 0.9f));
        Layers.addToLayer(Layer.ui, rightBar);
        Image bottomBar = new Image(this.selectAtlas.findRegion("001"));
        // The bar starts 168 below the panel origin, and the panel then slides up 168, so the bar
        // ends at y 0.
        bottomBar.setPosition(0.0f, -168.0f);
        this.bottomPanel.addActor(bottomBar);
        Image topBar = new Image(this.selectAtlas.findRegion("002"));
        // The top panel starts at the top edge and slides down 192. The header group uses the same
        // 192, so the two arrive together.
        this.topPanel.setPosition(0.0f, (float) LostSpaceGame.scaledHeight);
        this.topPanel.addActor(topBar);
        Image label = new Image(this.strengthenAtlas.findRegion("001"));
        label.setPosition(5.0f, -158.0f);
        this.bottomPanel.addActor(label);
        this.bottomPanel.addAction(Actions.moveBy(0.0f, 168.0f, 0.9f));
        Layers.addToLayer(Layer.ui, this.bottomPanel);
        this.topPanel.addAction(Actions.moveBy(0.0f, -192.0f, 0.9f));
        Layers.addToLayer(Layer.ui, this.topPanel);
        // The gauge waits 0.9 s, the length of the panel slides, then fades in over 0.3 s.
        showGauge(0.9f, 0.3f);
        selectionFrame = new Image(this.strengthenAtlas.findRegion("050"));
        for (int i = 0; i < slotPositions.length; i++) {
            float posX = (float) slotPositions[i][0];
            float posY = (float) slotPositions[i][1];
            slotGroups[i] = new Group();
            // Regions are named by slot: slot 0 uses 035 for the plane and 035-2 for the pedestal,
            // and so on up to 040 for slot 5.
            Image pedestal = new Image(this.strengthenAtlas.findRegion("0" + (i + 35) + "-2"));
            Image levelBadge = new Image(this.strengthenAtlas.findRegion("061"));
            this.planeImages[i] = new Image(this.strengthenAtlas.findRegion("0" + (i + 35)));
            this.planeImages[i].setOrigin(this.planeImages[i].getWidth() / 2.0f, this.planeImages[i].getHeight() / 2.0f);
            this.planeImages[i].setPosition(0.0f, 27.0f);
            slotGroups[i].setPosition(posX, posY);
            slotGroups[i].setWidth(109.0f);
            slotGroups[i].setHeight(144.0f);
            // A centred origin lets selectSecondSlot scale a slot around its middle.
            slotGroups[i].setOrigin(slotGroups[i].getWidth() / 2.0f, slotGroups[i].getHeight() / 2.0f);
            levelBadge.setPosition(this.planeImages[i].getWidth(), 25.0f);
            this.planeImages[i].addListener(new SlotSelectListener(this, i));
            slotGroups[i].addActor(this.planeImages[i]);
            slotGroups[i].addActor(pedestal);
            slotGroups[i].addActor(levelBadge);
            buildLevelBars(i);
            // The selected slot is held back here and added after selectionFrame. A Group draws
            // its children in insertion order, and the slot must sit above its frame.
            if (i != selectedIndex) {
                contentGroup.addActor(slotGroups[i]);
            }
        }
        if (selectedIndex != -1) {
            // The frame sits 13 left of and 8 below the slot's corner; for slot 0 that is (7, 62).
            selectionFrame.setPosition((float) (slotPositions[selectedIndex][0] - 13), (float) (slotPositions[selectedIndex][1] - 8));
            selectionFrame.setScale(0.8f);
            selectionFrame.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.swingOut));
        } else {
            selectionFrame.setVisible(false);
        }
        if (selectedIndex != -1) {
            contentGroup.addActor(selectionFrame);
            contentGroup.addActor(slotGroups[selectedIndex]);
        }
        // The grid fades in over the same 0.9 s as the panel slides.
        contentGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        contentGroup.addAction(Actions.fadeIn(0.9f));
        // This runs before contentGroup reaches the layer. refreshDetail puts detailGroup inside
        // contentGroup, so the detail panel fades in with the grid.
        refreshDetail();
        Layers.addToLayer(Layer.ui, contentGroup);
        Group headerGroup = new Group();
        // The back button's y of 192 on top of this base starts it above the top edge. The 192
        // slide then lands it at scaledHeight-60.
        headerGroup.setPosition(0.0f, (float) (LostSpaceGame.scaledHeight - 60));
        Button backBtn = ButtonFactory.createButton(this.selectAtlas.findRegion("006"));
        backBtn.setPosition(5.0f, 192.0f);
        backBtn.addListener(new BackButtonListener5(this, backBtn));
        headerGroup.addActor(backBtn);
        Button crystalBtn = ButtonFactory.createButton(this.strengthenAtlas.findRegion("049"));
        crystalBtn.setPosition(300.0f, 168.0f);
        crystalBtn.addListener(new CrystalButtonListener2(this, crystalBtn));
        headerGroup.addActor(crystalBtn);
        GuiTools.highlightButton(crystalBtn, headerGroup);
        headerGroup.addAction(Actions.moveBy(0.0f, -192.0f, 0.9f));
        Layers.addToLayer(Layer.ui, headerGroup);
        GuiTools.addRichButton(headerGroup);
        // Without flag 8, a copy of slot 1 is placed over that slot and handed to
        // MenuScreen.showLines along with the lines of teach13.
        if (!GameState.isFlagSet(8)) {
            this.tutorialGroup = new Group();
            Button tutorialBtn = ButtonFactory.createButton(this.strengthenAtlas.findRegion("036"));
            tutorialBtn.setPosition(0.0f, 27.0f);
            Image swipeHint = new Image(this.strengthenAtlas.findRegion("036-2"));
            this.tutorialGroup.setPosition((float) slotPositions[1][0], (float) slotPositions[1][1]);
            this.tutorialGroup.setWidth(109.0f);
            this.tutorialGroup.setHeight(144.0f);
            this.tutorialGroup.setOrigin(240.0f, 424.0f);
            this.tutorialGroup.addActor(tutorialBtn);
            this.tutorialGroup.addActor(swipeHint);
            MenuScreen.showLines(this, 8, MessageText.teach13.getText().split("\n"), this.tutorialGroup);
        }
        // From here on both flags are set, and either one makes initScreen preselect slot 0.
        if (GameState.isFlagSet(8)) {
            GameState.setFlag(12, true);
        }
        GuiTools.showHud();
    }

    /**
     * Rebuilds the coin gauge and its icon in a new glowGroup, removing any old group first so
     * gauges never stack. delay postpones the fade-in, and duration sets both the fade and the
     * elastic shrink from 1.5 to 1, so (0, 0) shows the new gauge at once.
     */
    public final void showGauge(float delay, float duration) {
        if (glowGroup != null) {
            glowGroup.remove();
        }
        glowGroup = new Group();
        int coins = GameState.getCoins();
        gauge = new FlyingSprite(this.strengthenAtlas.findRegion("002"), coins, -8, (byte) 6);
        gauge.setPosition(437.0f, 10.0f);
        gauge.setOrigin(gauge.getWidth() / 2.0f, gauge.getHeight() / 2.0f);
        gauge.setScale(1.5f);
        gauge.addAction(Actions.scaleTo(1.0f, 1.0f, duration, Interpolation.elasticOut));
        glowGroup.addActor(gauge);
        Image coinIcon = new Image(this.strengthenAtlas.findRegion("052"));
        // x = 437 - gauge width - icon width; for example, a 60-wide gauge and a 30-wide icon give
        // 347.
        coinIcon.setPosition((437.0f - gauge.getWidth()) - coinIcon.getWidth(), 3.0f);
        AnimationActor sparkle = GameScene.findParticleConfig("ui_baoshi");
        sparkle.play();
        // The sparkle targets the icon's centre, and glowGroup runs the returned action.
        DelegateAction sparkleAction = GuiTools.flyInActionScaled(sparkle, coinIcon.getX() + (coinIcon.getWidth() / 2.0f), coinIcon.getY() + (coinIcon.getHeight() / 2.0f), glowGroup, 0.0f);
        glowGroup.addAction(sparkleAction);
        glowGroup.addActor(coinIcon);
        glowGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        glowGroup.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1.0f, duration)));
        Layers.addToLayer(Layer.ui, glowGroup);
    }

    /**
     * For mode 1 with plane kind already at level 5 this does nothing. Otherwise, if
     * PurchaseFlow.canGrant is false, it starts purchase 5 for mode 0, 6 for mode 1 and 14 for any
     * other mode, and returns without drawing. Only when grants are allowed does it build the
     * overlay and the popup.
     */
    public final void showRewardPopup(int kind, int mode) {
        int level = Upgrade.upgrades[kind].getLevel();
        if (mode != 1 || level < 5) {
            if (!PurchaseFlow.canGrant) {
                PurchaseFlow.startPurchase(mode == 0 ? 5 : mode == 1 ? 6 : 14);
                return;
            }
            this.overlay = new ColorBackground();
            // A black overlay at 0.8 alpha covers the whole 480 by scaledHeight view behind the
            // popup.
            this.overlay.setArea(0.0f, 0.0f, 480.0f, (float) LostSpaceGame.scaledHeight);
            this.overlay.setColor(0.0f, 0.0f, 0.0f, 0.8f);
            Layers.addToLayer(Layer.ui, this.overlay);
            Image bg;
            if (mode != 0 && mode != 1) {
                bg = new Image(this.supplyAtlas.findRegion("001"));
            } else {
                bg = new Image(this.supplyAtlas.findRegion("002"));
            }
            this.popupGroup = new Group();
            this.popupGroup.setHeight(bg.getHeight());
            this.popupGroup.setWidth(bg.getWidth());
            // Centres the popup: x = 240 - width/2, y = scaledHeight/2 - height/2. scaledHeight/2
            // is integer division, so an odd height loses half a unit.
            this.popupGroup.setPosition(240.0f - (this.popupGroup.getWidth() / 2.0f), (float) ((LostSpaceGame.scaledHeight / 2) - (this.popupGroup.getHeight() / 2.0f)));
            this.popupGroup.setOrigin(this.popupGroup.getWidth() / 2.0f, this.popupGroup.getHeight() / 2.0f);
            // The popup starts at scale 0 about its centre and grows to 1 over 0.2 s.
            this.popupGroup.setScale(0.0f);
            this.popupGroup.addActor(bg);
            Image title = new Image(this.supplyAtlas.findRegion(this.popupRegions[mode]));
            title.setPosition((this.popupGroup.getWidth() / 2.0f) - (title.getWidth() / 2.0f), 22.0f);
            this.popupGroup.addActor(title);
            // Mode 1 shows the plane for kind next to its code image; for example, kind 2 uses
            // regions 037 and 022.
            if (mode == 1) {
                Image plane = new Image(this.strengthenAtlas.findRegion("0" + (kind + 35)));
                plane.setPosition(40.0f, 70.0f);
                this.popupGroup.addActor(plane);
                Image code = new Image(this.supplyAtlas.findRegion("0" + (kind + 20)));
                code.setPosition(plane.getWidth() + 30.0f + 10.0f, 85.0f);
                this.popupGroup.addActor(code);
            } else if (mode == 0) {
                Image crystals = new Image(this.supplyAtlas.findRegion("019"));
                crystals.setPosition(5.0f, 53.0f);
                this.popupGroup.addActor(crystals);
            } else if (mode == 3) {
                Image desc = new Image(this.supplyAtlas.findRegion("014"));
                desc.setPosition(30.0f, 53.0f);
                this.popupGroup.addActor(desc);
            }
            Button useBtn = ButtonFactory.createButton(this.supplyAtlas.findRegion("003"));
            // Mode 3 puts the use and close buttons at their own offsets, while every other mode
            // shares one layout.
            if (mode == 3) {
                useBtn.setPosition(92.0f, 287.0f);
            } else {
                useBtn.setPosition(76.0f, 207.0f);
            }
            useBtn.addListener(new ItemUseListener(this, useBtn, mode));
            this.popupGroup.addActor(useBtn);
            GuiTools.playEffect(useBtn, "ui_get", this.popupGroup);
            Button closeBtn = ButtonFactory.createButton(this.supplyAtlas.findRegion("004"));
            if (mode == 3) {
                closeBtn.setPosition(308.0f, 20.0f);
            } else {
                closeBtn.setPosition(279.0f, 20.0f);
            }
            closeBtn.addListener(new RevertListener(this, closeBtn, mode, kind));
            this.popupGroup.addActor(closeBtn);
            this.popupGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.exp10Out));
            Layers.addToLayer(Layer.ui, this.popupGroup);
        }
    }

    @Override
    public final void draw() {
        // Runs each frame and copies the current coin total into gauge, so spending shows without
        // a rebuild. gauge must already exist from showGauge.
        gauge.setValue(GameState.getCoins());
    }

    /**
     * Raises the selected plane by one level and charges coins at the price of the level before
     * the upgrade. Nothing happens when no slot is selected or the plane is at level 5 or more.
     * The Upgrade data comes from selectedIndex while the bars, effect and achievements use slot,
     * so callers pass the selected index as slot.
     */
    final void upgradePlane(int slot) {
        if (selectedIndex != -1) {
            this.upgradeEffect = new Group();
            // This unlock comes before the level check, so it is granted even when the plane is
            // already maxed.
            Achievement.unlock(19);
            int upgradeSlot = selectedIndex;
            Upgrade upgrade = Upgrade.upgrades[upgradeSlot];
            int level = upgrade.getLevel();
            if (level < 5) {
                // The effect lands at (122, (4-level)*21+45), 13 right of and 13 above the base of
                // the bar being revealed. At level 2 that is y 87, over bar 2 at y 74.
                DelegateAction flyAction = GuiTools.flyInActionScaled(GameScene.findParticleConfig("ui_strenth_uplevel"), 122.0f, (float) (((4 - level) * 21) + 45), this.upgradeEffect, 0.0f);
                this.upgradeEffect.addAction(flyAction);
                slotGroups[slot].addActor(this.upgradeEffect);
                levelBars[slot][4 - level].setVisible(true);
                // The cost is read with the level before levelUp, matching the price refreshDetail
                // showed.
                GameState.spendCoins(upgrade.getValue(upgrade.getLevel()));
                glowGroup.remove();
                // Zero delay and zero duration make the new gauge appear at once.
                showGauge(0.0f, 0.0f);
                // levelUp comes after the spend and before the achievement check, which reads the
                // new level.
                upgrade.levelUp();
                checkUpgradeAchievements(slot);
            }
        }
    }

    /**
     * Fills every missing bar of a plane below level 5 without spending coins. From level 2 the
     * loop runs i = 4, 3, 2, revealing bars 0, 1 and 2 with effects at y 45, 66 and 87. maxOut,
     * the achievement check and refreshDetail run on each pass. As in upgradePlane, the data comes
     * from selectedIndex and the visuals from slot.
     */
    public final void upgradePlaneToMax(int slot) {
        if (selectedIndex != -1) {
            this.maxUpgradeEffect = new Group();
            int upgradeSlot = selectedIndex;
            Upgrade upgrade = Upgrade.upgrades[upgradeSlot];
            int level = upgrade.getLevel();
            if (level < 5) {
                // Every fly-in action built in the loop shares this one sparkle actor.
                AnimationActor sparkle = GameScene.findParticleConfig("ui_strenth_uplevel");
                for (int i = 4; i >= level; i--) {
                    DelegateAction flyAction = GuiTools.flyInActionScaled(sparkle, 122.0f, (float) (((4 - i) * 21) + 45), this.maxUpgradeEffect, 0.0f);
                    this.maxUpgradeEffect.addAction(flyAction);
                    slotGroups[slot].addActor(this.maxUpgradeEffect);
                    levelBars[slot][4 - i].setVisible(true);
                    upgrade.maxOut();
                    checkUpgradeAchievements(slot);
                    refreshDetail();
                }
            }
        }
    }

    @Override
    public final void dispose() {
        // Unloads the same four atlases initScreen loaded. The static slot arrays and
        // selectedIndex are not reset here.
        Layers.clear(Layer.ui);
        Assets.unloadTextureAtlas("ui/select_plane.pack");
        Assets.unloadTextureAtlas("ui/strenthen_plane_bg.pack");
        Assets.unloadTextureAtlas("ui/strenthen_plane.pack");
        Assets.unloadTextureAtlas("ui/supply.pack");
        LostSpaceGame.setCurrentScreenId(-1);
        instance = null;
    }

    /**
     * Selects slot 1. The frame is hidden and slot 1 made visible on every call, but the scale
     * reset, the 1.15 pop and the detail refresh run only when slot 1 was not already selected.
     */
    final void selectSecondSlot() {
        selectionFrame.setVisible(false);
        slotGroups[1].setVisible(true);
        SoundPlayer.play("button.ogg");
        if (selectedIndex != 1) {
            selectedIndex = 1;
            for (int i = 0; i < slotPositions.length; i++) {
                if (i != selectedIndex) {
                    // Sets every other slot back to normal size so only slot 1 stays enlarged.
                    slotGroups[i].setScale(1.0f);
                }
            }
            slotGroups[1].setColor(1.0f, 1.0f, 1.0f, 1.0f);
            slotGroups[1].addAction(Actions.scaleTo(1.15f, 1.15f, 0.1f, Interpolation.swingOut));
            refreshDetail();
        }
    }

    /**
     * Rebuilds the detail panel for selectedIndex from scratch and pops it in; with no selection
     * it only empties the panel.
     */
    final void refreshDetail() {
        FlyingSprite stat1 = null;
        if (this.detailGroup != null) {
            // Clearing first drops the previous stats and buttons, with their listeners, before
            // the new set is added.
            this.detailGroup.clear();
        }
        if (selectedIndex != -1) {
            this.detailGroup.setPosition(15.0f, (float) (LostSpaceGame.scaledHeight - 750));
            this.detailGroup.setOrigin(290.0f, 610.0f);
            this.detailGroup.setScale(0.0f);
            Image panel = new Image(this.strengthenAtlas.findRegion("060"));
            panel.setPosition(10.0f, 517.0f);
            // The level used for the price is capped at 4, so a plane at level 5 still shows the
            // level-4 price beside the max label.
            int level = Math.min(4, Upgrade.upgrades[selectedIndex].getLevel());
            int cost = Upgrade.upgrades[selectedIndex].getValue(level);
            this.detailGroup.addActor(panel);
            Image planeIcon;
            // Slots 1 and 2 switch icon on odd levels: slot 2 uses 044-2 at level 3 and 044 at
            // level 4.
            if (selectedIndex == 1 || selectedIndex == 2) {
                if (Upgrade.upgrades[selectedIndex].getLevel() % 2 != 0) {
                    planeIcon = new Image(this.strengthenAtlas.findRegion("0" + (selectedIndex + 42) + "-2"));
                } else {
                    planeIcon = new Image(this.strengthenAtlas.findRegion("0" + (selectedIndex + 42)));
                }
            } else {
                planeIcon = new Image(this.strengthenAtlas.findRegion("0" + (selectedIndex + 42)));
            }
            planeIcon.setPosition(24.0f, 532.0f);
            this.detailGroup.addActor(planeIcon);
            FlyingSprite costDisplay = new FlyingSprite(this.strengthenAtlas.findRegion("025"), cost, -5, (byte) 0);
            costDisplay.setPosition(74.0f, 610.0f);
            Image costLabel = new Image(this.strengthenAtlas.findRegion("059"));
            costLabel.setPosition(44.0f, 600.0f);
            this.detailGroup.addActor(costLabel);
            this.detailGroup.addActor(costDisplay);
            // At level 5 or more only the max label appears. Below that, the panel shows the
            // upgrade button, priced with cost, and the crystal button.
            if (Upgrade.upgrades[selectedIndex].getLevel() >= 5) {
                Image maxLabel = new Image(this.strengthenAtlas.findRegion("056"));
                maxLabel.setPosition(235.0f, 600.0f);
                this.detailGroup.addActor(maxLabel);
            } else {
                Button upgradeBtn = ButtonFactory.createButton(this.strengthenAtlas.findRegion("048"));
                upgradeBtn.setPosition(190.0f, 600.0f);
                upgradeBtn.addListener(new UpgradeListener(this, upgradeBtn, cost));
                this.detailGroup.addActor(upgradeBtn);
                GuiTools.playEffect(upgradeBtn, "ui_strengthen", this.detailGroup);
                Button crystalBtn = ButtonFactory.createButton(this.strengthenAtlas.findRegion("058"));
                crystalBtn.addListener(new UnlockListener(this, crystalBtn));
                crystalBtn.setPosition(300.0f, 600.0f);
                this.detailGroup.addActor(crystalBtn);
                GuiTools.playEffectScaled(crystalBtn, "ui_strengthen", this.detailGroup, 1.3f, 1.1f);
            }
            // The stats preview the level after the current one.
            int nextLevel = Upgrade.upgrades[selectedIndex].getLevel() + 1;
            FlyingSprite stat2 = null;
            // Slots 4 and 5 have no case and show no stat. Slots 1 and 2 choose by nextLevel: odd
            // values go to stat1, and 6 or other even values to stat2. For example, slot 1 at
            // level 2 has nextLevel 3 and shows calcSupportCount(3); at level 3 it shows
            // calcSupportBonus(4) with a percent sign.
            switch (selectedIndex) {
                case 0:
                    FlyingSprite armorStat = new FlyingSprite(this.strengthenAtlas.findRegion("013"), GameState.calcCoinBonus(nextLevel) + "%", "%", -5, 0);
                    armorStat.setPosition(79.0f, 558.0f);
                    stat1 = armorStat;
                    break;
                case 1:
                    if (nextLevel % 2 != 0) {
                        FlyingSprite shieldBase = new FlyingSprite(this.strengthenAtlas.findRegion("013"), GameState.calcSupportCount(nextLevel), "%", -5, 0);
                        shieldBase.setPosition(77.0f, 527.0f);
                        stat1 = shieldBase;
                        break;
                    } else if (nextLevel == 6) {
                        FlyingSprite weaponBonus = new FlyingSprite(this.strengthenAtlas.findRegion("013"), GameState.calcSupportCount(nextLevel), "%", -5, 0);
                        weaponBonus.setPosition(77.0f, 527.0f);
                        stat2 = weaponBonus;
                        break;
                    } else {
                        FlyingSprite shieldBonus = new FlyingSprite(this.strengthenAtlas.findRegion("013"), GameState.calcSupportBonus(nextLevel) + "%", "%", -5, 0);
                        shieldBonus.setPosition(144.0f, 527.0f);
                        stat2 = shieldBonus;
                        break;
                    }
                case 2:
                    if (nextLevel % 2 != 0) {
                        // Shown one above calcStartWeaponLevel's result.
                        FlyingSprite baseStat = new FlyingSprite(this.strengthenAtlas.findRegion("013"), GameState.calcStartWeaponLevel(nextLevel) + 1, "%", -5, 0);
                        baseStat.setPosition(205.0f, 527.0f);
                        stat1 = baseStat;
                        break;
                    } else if (nextLevel == 6) {
                        FlyingSprite specialStat = new FlyingSprite(this.strengthenAtlas.findRegion("013"), 4, "%", -5, 0);
                        specialStat.setPosition(205.0f, 527.0f);
                        stat2 = specialStat;
                        break;
                    } else {
                        FlyingSprite healthStat = new FlyingSprite(this.strengthenAtlas.findRegion("013"), GameState.calcWeaponBonus(nextLevel) + "%", "%", -8, 0);
                        healthStat.setPosition(192.0f, 527.0f);
                        stat2 = healthStat;
                        break;
                    }
                case 3:
                    stat2 = new FlyingSprite(this.strengthenAtlas.findRegion("013"), 1, "%", -5, 0);
                    stat2.setPosition(195.0f, 527.0f);
                    break;
            }
            if (stat1 != null) {
                this.detailGroup.addActor(stat1);
            }
            if (stat2 != null) {
                this.detailGroup.addActor(stat2);
            }
            // The panel grows from scale 0 about (290, 610) over 0.3 s, so every refresh replays
            // the pop.
            this.detailGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
            // Adding detailGroup again moves it to the end of contentGroup, so it draws above the
            // slots.
            contentGroup.addActor(this.detailGroup);
        }
    }
}
