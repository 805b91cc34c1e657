/*
 * Builds the level-select screen: a horizontally paged map of 24 level nodes, three per page
 * across eight pages. It also shows a detail panel for the current level and a popup with three
 * mode buttons. initScreen needs loadAssets to have queued the atlases. It reads the rank into the
 * static currentLevel, derives page from it, then builds the node map, a parallax background,
 * sliding frames, arrows and touch areas. refreshPage, buildDetailPanel, updateStarPosition and
 * showPopup later redraw from the shared fields page and currentLevel. Unlock state comes from
 * GameState's day and year and from achievement 49. dispose unloads the same atlases and clears
 * the static instance.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.sprites.NamedSprite;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameAssets;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.ClipGroup;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;

/**
 * Per-level tables in this class hold 24 rows, indexed by currentLevel - 1. Levels 13 to 24 reuse
 * the layout of levels 1 to 12, shifted one map width to the right.
 */
public final class RankSelectScreen extends BaseScreen {
    /**
     * Twenty-four names, one per level index, in a pattern that repeats every six entries.
     */
    static String[] animationNames = { "g_5", "stand1", "stand1", "stand1", "g_2", "stand1", "g_5", "stand1",
            "stand1", "stand1", "g_2", "stand1", "g_5", "stand1", "stand1", "stand1", "g_2", "stand1", "g_5",
            "stand1", "stand1", "stand1", "g_2", "stand1" };
    /**
     * First page index on which the coming-soon overlay is visible, checked in initScreen and
     * refreshPage.
     */
    int comingSoonPage = 6;
    /**
     * Set in initScreen once the day passes 12 or the year passes 1; while false, isNextLocked
     * stops paging past page 3.
     */
    private boolean bonusUnlocked;
    /**
     * Half-transparent black layer covering the whole screen; showPopup moves it into each new
     * popup as the bottom child.
     */
    ColorBackground dimmer;
    TextureAtlas mainAtlas, bgAtlas, planeAtlas;
    Group nodeGroup, levelNodes, levelLabels, backgroundGroup, topPanel, bottomPanel, detailGroup, popupGroup,
            bannerGroup, comingSoonGroup;
    Image pagePointer;
    /**
     * Page index from 0 to 7; the node map sits at x = -480 * page, so each page shows one
     * 480-pixel screen width.
     */
    int page;
    /**
     * X of the pointer track's left edge, chosen so the track is centred in the 480-wide screen.
     */
    float pageOffset;
    // Per level: boss sprite x offset, y offset and scale in the detail panel.
    float[][] bossOffsets = { { 40.0f, 0.0f, 0.65f }, { 30.0f, -10.0f, 0.8f }, { 40.0f, -3.0f, 0.65f },
            { 30.0f, 10.0f, 0.8f }, { 30.0f, -10.0f, 0.8f }, { 30.0f, 0.0f, 0.65f }, { 30.0f, -10.0f, 0.65f },
            { 30.0f, -10.0f, 0.8f }, { 30.0f, 0.0f, 0.65f }, { 40.0f, 10.0f, 0.6f }, { 30.0f, -10.0f, 0.6f },
            { 30.0f, 0.0f, 0.65f }, { 40.0f, 0.0f, 0.65f }, { 30.0f, -10.0f, 0.8f }, { 40.0f, -3.0f, 0.65f },
            { 30.0f, 10.0f, 0.8f }, { 30.0f, -10.0f, 0.8f }, { 30.0f, 0.0f, 0.65f }, { 30.0f, -10.0f, 0.65f },
            { 30.0f, -10.0f, 0.8f }, { 30.0f, 0.0f, 0.65f }, { 40.0f, 10.0f, 0.6f }, { 30.0f, -10.0f, 0.6f },
            { 30.0f, 0.0f, 0.65f } };
    // Per level: number of star icons in each of the three rows.
    byte[][] starCounts = { { 2, 3, 2 }, { 2, 3, 3 }, { 4, 3, 2 }, { 4, 4, 3 }, { 4, 3, 4 }, { 5, 4, 3 },
            { 4, 4, 5 }, { 5, 4, 4 }, { 5, 4, 5 }, { 5, 5, 4 }, { 4, 5, 5 }, { 5, 5, 5 }, { 2, 3, 2 }, { 2, 3, 3 },
            { 4, 3, 2 }, { 4, 4, 3 }, { 4, 3, 4 }, { 5, 4, 3 }, { 4, 4, 5 }, { 5, 4, 4 }, { 5, 4, 5 }, { 5, 5, 4 },
            { 4, 5, 5 }, { 5, 5, 5 } };
    final int offsetX;
    final int offsetY;
    final int mapHeight;
    /**
     * Width of one twelve-level map; nodePositions adds it to place levels 13 to 24.
     */
    int mapWidth;
    /**
     * nodePositions holds each level button's centre in nodeGroup coordinates; nodeOffsets is
     * added to it to place the star and rank widgets.
     */
    int[][] nodePositions, nodeOffsets;
    /**
     * starWidget marks the current node for levels above 12 and rankWidget for levels 1 to 12;
     * both sit at the same point.
     */
    ActiveEffect starWidget, rankWidget;
    ActiveEffect leftArrow;
    ActiveEffect rightArrow;
    /**
     * Set by the constructor and cleared by dispose, so it refers to the live screen only between
     * those calls.
     */
    public static RankSelectScreen instance;
    /**
     * 1-based level number; every table lookup uses currentLevel - 1.
     */
    public static int currentLevel;
    public RankSelectScreen() {
        this.bonusUnlocked = false;
        offsetX = 0;
        offsetY = 0;
        mapHeight = 405;
        mapWidth = 1920;
        // Example: level 13 sits at (1920 + 108, 554) = (2028, 554). On page 4 the node map is at
        // x = -1920, so it shows at screen x 108, the same place as level 1 on page 0.
        nodePositions = new int[][] { { 108, 554 }, { 248, 435 }, { 396, 583 }, { 563, 467 }, { 694, 579 }, { 855, 435 },
                { 1053, 585 }, { 1196, 441 }, { 1358, 592 }, { 1527, 438 }, { 1682, 612 }, { 1836, 435 },
                { this.mapWidth + 108, 554 }, { this.mapWidth + 248, 435 }, { this.mapWidth + 396, 583 },
                { this.mapWidth + 563, 467 }, { this.mapWidth + 694, 579 }, { this.mapWidth + 855, 435 },
                { this.mapWidth + 1053, 585 }, { this.mapWidth + 1196, 441 }, { this.mapWidth + 1358, 592 },
                { this.mapWidth + 1527, 438 }, { this.mapWidth + 1682, 612 }, { this.mapWidth + 1836, 435 } };
        // Only levels 13 to 18 move the widget off the node centre; all other entries are zero
        // pairs.
        nodeOffsets = new int[][] { new int[2], new int[2], new int[2], new int[2], new int[2], new int[2],
                new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], { 15, -31 },
                { 50, 20 }, { 58, 8 }, { 62, 21 }, { 85, 57 }, { 42, 29 }, new int[2], new int[2], new int[2],
                new int[2], new int[2], new int[2] };
        RankSelectScreen.instance = this;
    }

    /**
     * Callers pass a pixels-per-second speed, a travel width (screen width plus image width) and
     * the image's start x. The action itself is built by ScrollMover.
     */
    private Action createScrollAction(final float speed, final float width, final float startX) {
        return DelegateAction.delegate(new ScrollMover(this, startX, speed, width));
    }

    /**
     * In buildDetailPanel, n is half the panel width minus 2, so 433 / 2 - 2 = 214.5, and target
     * is the detail group.
     */
    static DelegateAction createPanelAction(final AnimationActor source, final float n, final Group target) {
        return DelegateAction.delegate(new PanelTrigger(source, target, n));
    }

    /**
     * Stars show when achievement 3 is unlocked or the current level has been reached by day. Row
     * i is drawn at y + 6 + 22 * i and star j at x + 38 + 12 * j. Example: index 0 has rows 2, 3
     * and 2, so seven images; the third star of row 1 lands at (x + 62, y + 28).
     */
    private void addStarIcons(final int levelIndex, final float x, final float y) {
        if (Achievement.get(3).isUnlocked()
                || RankSelectScreen.currentLevel <= GameState.getDay()) {
            for (int i = 0; i < this.starCounts[levelIndex].length; ++i) {
                for (int j = 0; j < this.starCounts[levelIndex][i]; ++j) {
                    final Image image = new Image(this.mainAtlas.findRegion("048"));
                    image.setPosition(x + 38.0f + j * 12, y + 6.0f + i * 22);
                    this.detailGroup.addActor(image);
                }
            }
        }
    }

    private void setupLevelButton(final Button button, final int mode) {
        // Centres the button on x = 240. Mode 0 goes at y 392, mode 1 at 468 and any other mode at
        // 564. The listener receives the mode and the button.
        button.setPosition(240.0f - button.getWidth() / 2.0f, (mode == 0) ? 392.0f : ((mode == 1) ? 468 : 564));
        button.addListener(new LevelEntryListener(this, mode, button));
    }

    private static String formatLevel(final int level) {
        // Pads to three digits for values 0 to 99: 5 gives "005" and 15 gives "015". initScreen
        // passes i + 4, so its names run from "004" to "015".
        final String prefix = (level < 10) ? "00" : "0";
        return prefix + level;
    }

    public static void loadAssets() {
        // Only queues the loads; initScreen calls Assets.finishLoading before reading the atlases.
        GameAssets.preloadBosses();
        Assets.loadTextureAtlas("ui/select_rank.pack");
        Assets.loadTextureAtlas("ui/select_rank_bg.pack");
        Assets.loadTextureAtlas("ui/select_plane.pack");
    }

    /**
     * Also true when getStageCount() is 0.
     */
    static boolean noLevelsCleared() {
        // Returns false at the first stage with a non-zero star count.
        for (int i = 0; i < GameState.getStageCount(); ++i) {
            if (GameState.getStageStars(i) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void initScreen() {
        GameAssets.preloadBosses();
        // Blocks until the queued atlases have loaded, because the getTextureAtlas calls below
        // need them ready.
        Assets.finishLoading();
        // Screen id 4 marks this screen as current; dispose resets it to -1.
        LostSpaceGame.setCurrentScreenId(4);

        mainAtlas = Assets.getTextureAtlas("ui/select_rank.pack");
        bgAtlas = Assets.getTextureAtlas("ui/select_rank_bg.pack");
        planeAtlas = Assets.getTextureAtlas("ui/select_plane.pack");
        this.bottomPanel = new Group();
        this.topPanel = new Group();
        this.levelNodes = new Group();
        this.levelLabels = new Group();
        this.nodeGroup = new Group();
        this.detailGroup = new Group();
        this.backgroundGroup = new Group();
        this.popupGroup = new Group();
        // The rank must be 1 to 24 because it indexes the 24-row tables. Example: rank 7 gives
        // page (7 - 1) / 3 = 2.
        RankSelectScreen.currentLevel = GameState.getRank();
        // Three levels per page.
        this.page = (RankSelectScreen.currentLevel - 1) / 3;
        (this.dimmer = new ColorBackground()).setArea(0.0f, 0.0f, 480.0f, LostSpaceGame.scaledHeight);
        this.dimmer.setColor(0.0f, 0.0f, 0.0f, 0.5f);
        this.dimmer.addListener(new ScoreBoardCloseListener(this));
        if (GameState.getDay() > 12 || GameState.getYear() > 1) {
            this.bonusUnlocked = true;
        }
        // Two background images side by side: region "002" at x 0 drawn at double scale, and "001"
        // at x 1024.
        final Image image = new Image(this.bgAtlas.findRegion("002"));
        final Image image2 = new Image(this.bgAtlas.findRegion("001"));
        final Image pointerTrack = new Image(this.mainAtlas.findRegion("041"));
        this.pagePointer = new Image(this.mainAtlas.findRegion("042"));
        this.pageOffset = (480.0f - pointerTrack.getWidth()) / 2.0f;
        pointerTrack.setPosition(this.pageOffset + 0.0f, 89.0f);
        // The pointer starts 25 pixels into the track and moves 13 pixels per page; page 2 puts it
        // at pageOffset + 51.
        this.pagePointer.setPosition(this.pageOffset + 0.0f + 25.0f + this.page * 13, 88.0f);
        this.pagePointer.setOrigin(this.pagePointer.getWidth() / 2.0f, this.pagePointer.getHeight() / 2.0f);
        image.setPosition(0.0f, 0.0f);
        image2.setPosition(1024.0f, 0.0f);
        image.setScale(2.0f);
        final AnimationActor particleConfig = GameScene.findParticleConfig("ui_dituxianjie");
        particleConfig.play();
        this.backgroundGroup.addActor(image);
        this.backgroundGroup.addActor(image2);
        particleConfig.spawn(this.backgroundGroup, 1024.0f, LostSpaceGame.scaledHeight / 2);
        this.topPanel.addActor(pointerTrack);
        this.topPanel.addActor(this.pagePointer);

        // Widget position is the current node plus its offset. Example: level 13 gives (2028 + 15,
        // 554 - 31) = (2043, 523).
        float pos_x = (this.nodePositions[RankSelectScreen.currentLevel - 1][0] + this.nodeOffsets[RankSelectScreen.currentLevel - 1][0]);
        float pos_y = (this.nodePositions[RankSelectScreen.currentLevel - 1][1] + this.nodeOffsets[RankSelectScreen.currentLevel - 1][1]);
        final AnimationActor selectStarConfig = GameScene.findParticleConfig("ui_selectstar");
        final AnimationActor currentRankConfig = GameScene.findParticleConfig("ui_current_rank");
        this.starWidget = selectStarConfig.spawn(this.levelNodes, pos_x, pos_y);
        this.rankWidget = currentRankConfig.spawn(this.levelNodes, pos_x, pos_y);
        this.starWidget.setVisible(false);
        this.rankWidget.setVisible(false);
        // Exactly one of the two widgets is shown: the star effect for levels above 12, the rank
        // effect otherwise.
        if (RankSelectScreen.currentLevel > 12) {
            this.starWidget.setVisible(true);
            this.rankWidget.setVisible(false);
        } else {
            this.starWidget.setVisible(false);
            this.rankWidget.setVisible(true);
        }
        if (RankSelectScreen.currentLevel <= 12) {
            GameScene.findParticleConfig("ui_current_rank");
        } else {
            GameScene.findParticleConfig("ui_selectstar");
        }

        // Builds all 24 node buttons from regions "s1" to "s24", each centred on its nodePositions
        // entry.
        for (int i = 0; i < this.nodePositions.length; ++i) {
            final Button button = ButtonFactory.createButton(this.mainAtlas.findRegion("s" + (i + 1)));
            button.setPosition(this.nodePositions[i][0] - button.getWidth() / 2.0f,this.nodePositions[i][1] - button.getHeight() / 2.0f);
            this.levelNodes.addActor(button);
            // Labels are made only for the first twelve nodes. An unlocked node gets region
            // formatLevel(i + 4); a locked one gets "003". A node counts as unlocked when
            // achievement 49 is unlocked or the day has reached i + 1.
            if (i < 12) {
                String name = null;
                if (Achievement.get(49).isUnlocked()) {
                    name = formatLevel(i + 4);
                } else if (GameState.getDay() >= i + 1) {
                    name = formatLevel(i + 4);
                } else {
                    name = "003";
                }
                Image level_node = new Image(this.mainAtlas.findRegion(name));
                level_node.setPosition(this.nodePositions[i][0] - level_node.getWidth() / 2.0f,this.nodePositions[i][1] + button.getHeight() / 2.0f);
                this.levelLabels.addActor(level_node);
            }

            // Any node whose 1-based number exceeds the day gets the "003" image above it, unless
            // achievement 49 is unlocked.
            if (GameState.getDay() < i + 1 && !Achievement.get(49).isUnlocked()) {
                Image lockImage = new Image(this.mainAtlas.findRegion("003"));
                lockImage = new Image(this.mainAtlas.findRegion("003"));
                lockImage.setPosition(this.nodePositions[i][0] - lockImage.getWidth() / 2.0f,this.nodePositions[i][1] + button.getHeight() / 2.0f);
                this.levelLabels.addActor(lockImage);
            }

            // Final 0-based copy of the loop index for the listener, since the lambda-free
            // listener object takes it by value.
            final int buttonIndex = i;
            button.addListener(new LevelButtonListener(this, buttonIndex));
        }

        // Labels are added after the buttons, so they draw on top of them.
        this.nodeGroup.addActor(this.levelNodes);
        this.nodeGroup.addActor(this.levelLabels);
        // Slides the node map so the current page fills the screen: page 2 moves it to x = -960
        // over 0.2 seconds.
        this.nodeGroup.addAction(Actions.moveTo(this.page * -480,nodeGroup.getY(), 0.2f));

        final Action backgroundMove;
        // Background parallax uses integer maths. Pages 0 to 3 move 544/3 per page, so page 1
        // gives -181 and page 3 gives -544. Pages 4 and up start at -1024 and step 32/3 per page,
        // so page 7 gives -(96 / 3 + 1024) = -1056.
        if (this.page >= 4) {
            backgroundMove = Actions.moveTo(-((this.page - 4) * 32 / 3 + 1024), this.backgroundGroup.getY(), 0.3f);
        } else {
            backgroundMove = Actions.moveTo(-this.page * 544 / 3, this.backgroundGroup.getY(), 0.3f);
        }
        this.backgroundGroup.addAction(backgroundMove);
        Layers.add(Layer.ui, this.backgroundGroup);
        // Invisible 465 by 320 actor at (15, 370) that only carries the gesture listener over the
        // map area.
        final Actor touchArea = new Actor();
        touchArea.setPosition(15.0f, 370.0f);
        touchArea.setWidth(465.0f);
        touchArea.setHeight(320.0f);
        touchArea.addListener(new PagerGestureListener(this));
        this.nodeGroup.addListener(new PagerFlingListener(this));
        Layers.add(Layer.ui, touchArea);
        (this.comingSoonGroup = new Group()).setPosition(0.0f, 100.0f);
        // 70 percent black cover, 50 pixels shorter than the screen, behind the coming-soon
        // effects.
        final ColorBackground colorBackground = new ColorBackground();
        colorBackground.setColor(0.0f, 0.0f, 0.0f, 0.7f);
        colorBackground.setArea(0.0f, 0.0f, 480.0f, LostSpaceGame.scaledHeight - 50);
        this.comingSoonGroup.addActor(colorBackground);

        // Both coming-soon effects are centred horizontally at x 240 and vertically at half the
        // screen height.
        AnimationActor animationActor = GameScene.findParticleConfig("ui_comingsoon1");
        animationActor.play();
        animationActor.spawn(this.comingSoonGroup, 240.0f, LostSpaceGame.scaledHeight / 2);

        GameScene.findParticleConfig("ui_comingsoon2").spawn(this.comingSoonGroup, 240.0f, LostSpaceGame.scaledHeight / 2);
        animationActor.play();

        this.comingSoonGroup.addListener(new PageSwipeListener(this));
        // Touch is disabled for the banners and their children, so they never receive input.
        this.bannerGroup = new Group();
        this.bannerGroup.setTouchable(Touchable.disabled);
        this.bannerGroup.setPosition(17.0f, LostSpaceGame.scaledHeight / 2);
        final Image bannerLarge = new Image(this.mainAtlas.findRegion("051"));
        // Each banner starts at the right screen edge (x 480) and travels the screen width plus
        // its own width. The large one moves at 50 and the small ones at 25. The second and third
        // small ones wait 8 and 13 seconds first.
        bannerLarge.setPosition(480.0f, 20.0f);
        bannerLarge.addAction(this.createScrollAction(50.0f, 480.0f + bannerLarge.getWidth(), bannerLarge.getX()));
        final Image bannerSmall1 = new Image(this.mainAtlas.findRegion("052"));
        bannerSmall1.setPosition(480.0f, 10.0f);
        bannerSmall1.addAction(this.createScrollAction(25.0f, 480.0f + bannerSmall1.getWidth(), bannerSmall1.getX()));
        final Image bannerSmall2 = new Image(this.mainAtlas.findRegion("052"));
        bannerSmall2.setPosition(480.0f, 15.0f);
        final Action delayedScroll1 = this.createScrollAction(25.0f, 480.0f + bannerSmall2.getWidth(), bannerSmall2.getX());
        bannerSmall2.addAction(Actions.sequence(Actions.delay(8.0f), delayedScroll1));
        final Image bannerSmall3 = new Image(this.mainAtlas.findRegion("052"));
        bannerSmall3.setPosition(480.0f, 15.0f);
        final Action delayedScroll2 = this.createScrollAction(25.0f, 480.0f + bannerSmall3.getWidth(), bannerSmall3.getX());
        bannerSmall3.addAction(Actions.sequence(Actions.delay(13.0f), delayedScroll2));
        this.bannerGroup.addActor(bannerSmall1);
        this.bannerGroup.addActor(bannerSmall2);
        this.bannerGroup.addActor(bannerSmall3);
        this.bannerGroup.addActor(bannerLarge);
        // The clip keeps x 17 to 463 (17 + 446), the area between the two side frames once they
        // have slid 17 pixels inward.
        final ClipGroup clipGroup = new ClipGroup();
        clipGroup.setHeight(480.0f);
        clipGroup.setWidth(LostSpaceGame.scaledHeight);
        clipGroup.setClip(17.0f, 0.0f, 446.0f, LostSpaceGame.scaledHeight);
        // Banners are added first and the coming-soon overlay last, so the overlay draws over the
        // node map.
        clipGroup.addActor(this.bannerGroup);
        clipGroup.addActor(this.nodeGroup);
        clipGroup.addActor(this.comingSoonGroup);
        // Banners appear only on pages 4 and up. The coming-soon overlay appears only from
        // comingSoonPage (6) on.
        if (this.page < 4) {
             this.bannerGroup.setVisible(false);
        }

        if (this.page < this.comingSoonPage) {
             this.comingSoonGroup.setVisible(false);
        }

        Layers.add(Layer.ui, clipGroup);
        // Mirrored with scale -1 at x 0, the left frame extends left off-screen until its
        // 0.9-second move of 17 pixels brings an edge into view; the right frame mirrors this from
        // x 480.
        final Image leftFrame = new Image(this.planeAtlas.findRegion("003"));
         leftFrame.setScaleX(-1.0f);
        leftFrame.setPosition(0.0f, 0.0f);
        leftFrame.addAction(Actions.moveBy(17.0f, 0.0f, 0.9f));
        Layers.add(Layer.ui, leftFrame);
        final Image rightFrame = new Image(this.planeAtlas.findRegion("003"));
        rightFrame.setPosition(480.0f, 0.0f);
        rightFrame.addAction(Actions.moveBy(-17.0f, 0.0f, 0.9f));
        Layers.add(Layer.ui, rightFrame);
        // The bottom panel's contents sit below the screen at y -168 and -158; the group's later
        // 168-pixel rise over 0.9 seconds slides them into view.
        final Image bottomBackground = new Image(this.planeAtlas.findRegion("001"));
         bottomBackground.setPosition(0.0f, -168.0f);
        this.bottomPanel.addActor(bottomBackground);
        final Image topBackground = new Image(this.planeAtlas.findRegion("002"));
        topBackground.setTouchable(Touchable.disabled);
        // The top panel starts at the top edge and later drops 192 pixels over 0.9 seconds.
        this.topPanel.setPosition(0.0f, LostSpaceGame.scaledHeight);
        this.topPanel.addActor(topBackground);
        final Image bottomOverlay = new Image(this.mainAtlas.findRegion("001"));
        bottomOverlay.setPosition(5.0f, -158.0f);
         this.bottomPanel.addActor(bottomOverlay);

         this.bottomPanel.addAction(Actions.moveBy(0.0f, 168.0f, 0.9f));
        Layers.add(Layer.ui, this.bottomPanel);
         this.topPanel.addAction(Actions.moveBy(0.0f, -192.0f, 0.9f));
        Layers.add(Layer.ui, this.topPanel);
        final Group buttonGroup = new Group();
        // The buttons start 192 pixels higher than their resting spots and drop 192 over 0.5
        // seconds. The back button ends at scaledHeight - 60 and the confirm button 28 pixels
        // lower.
        buttonGroup.setPosition(0.0f, LostSpaceGame.scaledHeight - 60);
        final Button backButton = ButtonFactory.createButton(this.planeAtlas.findRegion("006"));
        backButton.setPosition(5.0f, 192.0f);
        backButton.addListener(new BackButtonListener2(this, backButton));
        buttonGroup.addActor(backButton);
        final Button confirmButton = ButtonFactory.createButton(this.planeAtlas.findRegion("005"));
        confirmButton.setPosition(300.0f, 164.0f);
        confirmButton.addListener(new ConfirmButtonListener(this, confirmButton));
        buttonGroup.addActor(confirmButton);
        buttonGroup.addAction(Actions.moveBy(0.0f, -192.0f, 0.5f));
         GuiTools.highlightButton(confirmButton, buttonGroup);
        Layers.add(Layer.ui, buttonGroup);
        GuiTools.addRichButton(buttonGroup);
         // The detail panel appears after a 0.8-second delay.
         this.buildDetailPanel(0.8f);
        final AnimationActor leftArrowConfig = GameScene.findParticleConfig("ui_leftarrow");
        final AnimationActor rightArrowConfig = GameScene.findParticleConfig("ui_rightarrow");
        // Both arrows sit 143 pixels below the top, at x 48 and 432, and loop their animation.
        this.leftArrow = leftArrowConfig.spawnAt(48.0f, LostSpaceGame.scaledHeight - 143);
         this.leftArrow.setLooping(true);
        this.rightArrow = rightArrowConfig.spawnAt(432.0f, LostSpaceGame.scaledHeight - 143);
         this.rightArrow.setLooping(true);
        Layers.add(Layer.ui, this.leftArrow);
        Layers.add(Layer.ui, this.rightArrow);
        // No left arrow on the first page. The right arrow hides on the last page (7) or when
        // isNextLocked blocks further paging.
        if (this.page == 0) {
             this.leftArrow.setVisible(false);
        } else {
             this.leftArrow.setVisible(true);
        }
        if (this.page == 7 || this.isNextLocked()) {
             this.rightArrow.setVisible(false);
        } else {
             this.rightArrow.setVisible(true);
        }
        // Tap areas 70 by 80 around the arrows: previous spans x 20 to 90 and next spans x 390 to
        // 460, both 190 pixels below the top.
        final Actor prevArea = new Actor();
        prevArea.setPosition(20.0f, LostSpaceGame.scaledHeight - 190);
        prevArea.setWidth(70.0f);
        prevArea.setHeight(80.0f);
        prevArea.addListener(new PrevPageListener(this));
        Layers.add(Layer.ui, prevArea);
        final Actor nextArea = new Actor();
        nextArea.setPosition(390.0f, LostSpaceGame.scaledHeight - 190);
        nextArea.setWidth(70.0f);
        nextArea.setHeight(80.0f);
        nextArea.addListener(new NextPageListener(this));
        Layers.add(Layer.ui, nextArea);
    }

    /**
     * Reads currentLevel, so that must be set before the call. The panel starts at scale 0 and
     * alpha 0 around its centre. After delaySeconds it swings out to full size in 0.3 seconds and
     * then runs the panel action; a 0.1-second fade-in runs alongside.
     */
    final void buildDetailPanel(final float delaySeconds) {
        this.detailGroup.setPosition(25.0f, 124.0f);
        this.detailGroup.setWidth(433.0f);
        this.detailGroup.setHeight(248.0f);
        this.detailGroup.setOrigin(this.detailGroup.getWidth() / 2.0f, this.detailGroup.getHeight() / 2.0f);
        this.detailGroup.setScale(0.0f);
        this.detailGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        final ClipGroup clipGroup = new ClipGroup();
        final NamedSprite bossSprite = new NamedSprite(GameAssets.bossNames[RankSelectScreen.currentLevel - 1] + "_2", "g_0");
         // The boss is shrunk by 0.1 from its table scale and placed at 110 plus the table offset;
         // level 1 gives scale 0.55 at (150, 110).
         bossSprite.setScale(this.bossOffsets[RankSelectScreen.currentLevel - 1][2] - 0.1f);
        bossSprite.setPosition(110.0f + this.bossOffsets[RankSelectScreen.currentLevel - 1][0],110.0f + this.bossOffsets[RankSelectScreen.currentLevel - 1][1]);
        bossSprite.setOrigin(bossSprite.getWidth() / 2.0f, bossSprite.getHeight() / 2.0f);
        bossSprite.setTouchable(Touchable.disabled);
        // Locked levels show the boss as a dark silhouette.
        if (RankSelectScreen.currentLevel > GameState.getDay() && !Achievement.get(49).isUnlocked()) {
             bossSprite.setColor(0.1f, 0.1f, 0.1f, 1.0f);
        }
        final Image frameImage = new Image(this.mainAtlas.findRegion("00"));
        final DelayAction delay = Actions.delay(delaySeconds);
        final AnimationActor scanConfig = GameScene.findParticleConfig("ui_rank_scan");
        scanConfig.play();
        final DelegateAction panel = createPanelAction(scanConfig, this.detailGroup.getWidth() / 2.0f - 2.0f, this.detailGroup);
        final Action showAction = Actions.sequence(delay, Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut), panel);
        frameImage.setOrigin(frameImage.getWidth() / 2.0f, frameImage.getHeight() / 2.0f);
        frameImage.setPosition(0.0f, 0.0f);
         this.detailGroup.addActor(frameImage);
        Image nameImage;
        Image numberImage;
        Image infoImage;
        // Locked levels show the placeholder regions "047", "050" and "049-1". Otherwise the name
        // region is "n" plus the level, the number region is the level's decimal text (level 7
        // gives "7"), and the info region is "049".
        if (!Achievement.get(49).isUnlocked()) {
            if (RankSelectScreen.currentLevel > GameState.getDay()) {
                nameImage = new Image(this.mainAtlas.findRegion("047"));
                numberImage = new Image(this.mainAtlas.findRegion("050"));
                infoImage = new Image(this.mainAtlas.findRegion("049-1"));
            } else {
                nameImage = new Image(this.mainAtlas.findRegion("n" + RankSelectScreen.currentLevel));
                numberImage = new Image(this.mainAtlas.findRegion(new StringBuilder().append(RankSelectScreen.currentLevel).toString()));
                infoImage = new Image(this.mainAtlas.findRegion("049"));
            }
        } else {
             nameImage = new Image(this.mainAtlas.findRegion("n" + RankSelectScreen.currentLevel));
             numberImage = new Image(this.mainAtlas.findRegion(new StringBuilder().append(RankSelectScreen.currentLevel).toString()));
             infoImage = new Image(this.mainAtlas.findRegion("049"));
        }
         nameImage.setPosition(275.0f, 10.0f);
         numberImage.setPosition(265.0f, 60.0f);
         infoImage.setPosition(265.0f, 150.0f);
         this.detailGroup.addActor(nameImage);
         this.detailGroup.addActor(numberImage);
         this.detailGroup.addActor(infoImage);
        // A non-zero star count selects a badge region. 1 star gives "043-0", 2 gives "044-0" and 3
        // gives "045-0", matching the mode-button regions in showPopup.
        if (GameState.getStageStars(RankSelectScreen.currentLevel - 1) != 0) {
            final Image badgeImage = new Image(this.mainAtlas.findRegion("0" + (42 + GameState.getStageStars(RankSelectScreen.currentLevel - 1)) + "-0"));
             badgeImage.setPosition(13.0f,this.detailGroup.getHeight() - 10.0f - badgeImage.getHeight());
             this.detailGroup.addActor(badgeImage);
        }
         // The boss is clipped to y 8 to 240 of the 248-pixel panel, so it cannot draw past the
         // frame's top and bottom.
         clipGroup.setWidth(433.0f);
         clipGroup.setHeight(248.0f);
         clipGroup.setClip(0.0f, 8.0f, 433.0f, 232.0f);
         clipGroup.addActor(bossSprite);
         this.detailGroup.addActor(clipGroup);
         // Touch is disabled for the whole panel and its children, so it never takes input meant
         // for controls beneath it.
         this.detailGroup.setTouchable(Touchable.disabled);
         this.detailGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f), showAction)));
         // Stars are placed relative to the info image at (265, 150), so the first star lands at
         // (303, 156) inside the panel.
         this.addStarIcons(RankSelectScreen.currentLevel - 1, infoImage.getX(), infoImage.getY());
        Layers.add(Layer.ui, this.detailGroup);
    }

    @Override
    public final void draw() {
    }

    /**
     * index is 0-based (currentLevel - 1); this moves both widgets but leaves their visibility as
     * it was.
     */
    final void updateStarPosition(final int index) {
        final float x = this.nodePositions[index][0] + this.nodeOffsets[index][0];
        final float y = this.nodePositions[index][1] + this.nodeOffsets[index][1];
        this.starWidget.setPosition(x, y);
        this.rankWidget.setPosition(x, y);
    }

    @Override
    public final void dispose() {
         // Actors are removed from the UI layer before the atlases they draw from are unloaded.
         Layers.clear(Layer.ui);
         GameAssets.unloadBosses();
        Assets.unloadTextureAtlas("ui/select_rank.pack");
        Assets.unloadTextureAtlas("ui/select_rank_bg.pack");
        Assets.unloadTextureAtlas("ui/select_plane.pack");
         LostSpaceGame.setCurrentScreenId( -1);
        RankSelectScreen.instance = null;
    }

    /**
     * True only while the bonus is locked and the page is 3 or more, so without the bonus only
     * pages 0 to 3 (levels 1 to 12) are reachable.
     */
    final boolean isNextLocked() {
        if (this.bonusUnlocked) {
            return false;
        }
        if (this.page < 3) {
            return false;
        }
        return true;
    }

    /**
     * Expects page to have been set already. It clamps page back to 3 when paging is locked, then
     * moves the map over 0.3 seconds. The background follows the same parallax as initScreen. The
     * pointer jumps at once because its moveTo has no duration.
     */
    final void refreshPage() {
        if (this.isNextLocked()) {
            this.page = 3;
        }
         this.nodeGroup.addAction(Actions.moveTo(-this.page * 480, this.nodeGroup.getY(), 0.3f));
        if (this.page >= 4) {
             this.backgroundGroup.addAction(Actions.moveTo(-((this.page - 4) * 32 / 3 + 1024), this.backgroundGroup.getY(), 0.3f));
        } else {
             this.backgroundGroup.addAction(Actions.moveTo(-this.page * 544 / 3, this.backgroundGroup.getY(), 0.3f));
        }
         this.pagePointer.addAction(Actions.moveTo(this.pageOffset + 25.0f + this.page * 13, this.pagePointer.getY()));
        if (this.page == 0) {
             this.leftArrow.setVisible(false);
        } else {
             this.leftArrow.setVisible(true);
        }
        // The right arrow hides on page 7 or while paging is locked.
        if (this.page == 7) {
             this.rightArrow.setVisible(false);
        } else if (this.isNextLocked()) {
             this.rightArrow.setVisible(false);
        } else if (this.isNextLocked()) {
             this.rightArrow.setVisible(false);
        } else {
             this.rightArrow.setVisible(true);
        }
        // Banners show from page 4 and the coming-soon overlay from comingSoonPage, matching
        // initScreen.
        if (this.page < 4) {
             this.bannerGroup.setVisible(false);
        } else {
             this.bannerGroup.setVisible(true);
        }
        if (this.page < this.comingSoonPage) {
             this.comingSoonGroup.setVisible(false);
        } else {
             this.comingSoonGroup.setVisible(true);
        }
    }

    final void showPopup() {
        // Only one popup exists at a time: the previous one is removed before a new one is built.
        if (this.popupGroup != null) {
             this.popupGroup.remove();
        }
         this.popupGroup = new Group();
         this.popupGroup.setWidth(480.0f);
         this.popupGroup.setHeight(LostSpaceGame.scaledHeight);
         // The popup scales from 0 around the screen centre up to full size in 0.2 seconds.
         this.popupGroup.setOrigin( this.popupGroup.getWidth() / 2.0f,  this.popupGroup.getHeight() / 2.0f);
         this.popupGroup.setScale(0.0f);
         // Adding the shared dimmer to the new group takes it out of any earlier parent, as
         // scene2d's addActor does.
         this.popupGroup.addActor(this.dimmer);
        final Image lockImage1 = new Image(this.mainAtlas.findRegion("046"));
        final Image lockImage2 = new Image(this.mainAtlas.findRegion("046"));
        // The lock icons sit 30 pixels right of centre, just above the mode 1 button (y 468) and
        // the mode 2 button (y 564). Both use the first image's width, as they come from the same
        // region.
        lockImage1.setPosition(240.0f - lockImage1.getWidth() / 2.0f + 30.0f, 498.0f);
        lockImage2.setPosition(240.0f - lockImage1.getWidth() / 2.0f + 30.0f, 587.0f);
        lockImage1.setVisible(false);
        lockImage2.setVisible(false);
        final Button firstModeButton = ButtonFactory.createButton(this.mainAtlas.findRegion("043"));
        final Button secondModeButton = ButtonFactory.createButton(this.mainAtlas.findRegion("044"));
        final Button thirdModeButton = ButtonFactory.createButton(this.mainAtlas.findRegion("045"));
        // 0 stars dim modes two and three and show both locks. 1 star opens mode two only. 2 stars
        // or more open all three.
        if (GameState.getStageStars(RankSelectScreen.currentLevel - 1) == 1) {
            secondModeButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            thirdModeButton.setColor(Color.DARK_GRAY);
            lockImage1.setVisible(false);
            lockImage2.setVisible(true);
        } else if (GameState.getStageStars(RankSelectScreen.currentLevel - 1) >= 2) {
            lockImage1.setVisible(false);
            lockImage2.setVisible(false);
            secondModeButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            thirdModeButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        } else {
            lockImage1.setVisible(true);
            lockImage2.setVisible(true);
            secondModeButton.setColor(Color.DARK_GRAY);
            thirdModeButton.setColor(Color.DARK_GRAY);
        }
        // Mode 2 goes at the top (y 564) and mode 0 at the bottom (y 392). The locks are added
        // last, so they draw over the buttons.
        this.setupLevelButton(thirdModeButton, 2);
        this.setupLevelButton(secondModeButton, 1);
        this.setupLevelButton(firstModeButton, 0);
         this.popupGroup.addActor(thirdModeButton);
         this.popupGroup.addActor(secondModeButton);
         this.popupGroup.addActor(firstModeButton);
         this.popupGroup.addActor(lockImage1);
         this.popupGroup.addActor(lockImage2);
         this.popupGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
        Layers.add(Layer.ui,  this.popupGroup);
    }
}
