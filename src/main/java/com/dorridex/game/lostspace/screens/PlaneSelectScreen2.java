/*
 * Runs the plane-select screen: a five-icon wheel the player spins to pick a ship, a clipped live
 * preview of that ship firing, and back and confirm buttons. initScreen unlocks ships by day
 * count, loads atlases, builds the actors and commits the saved slot. The wheel listener then
 * moves pendingPlaneId, refreshSelection copies it into planeId, and draw cycles the preview's
 * weapon level while both ids agree. The listener and button classes read and write the static
 * fields directly.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Sort;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.data.Upgrade;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.ClipGroup;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SaveManager;

import java.util.Comparator;

public final class PlaneSelectScreen2 extends BaseScreen {

    /**
     * Set by the back button to block repeat taps; initScreen clears it at its end.
     */
    static boolean transitioning;
    /**
     * Committed plane, written to the save slot by commitPlane. pendingPlaneId holds the plane the
     * wheel last snapped to. While the two differ, the buttons ignore clicks and draw's weapon
     * cycle pauses.
     */
    public static int planeId;
    public static int pendingPlaneId;
    /**
     * Set by the constructor and cleared by dispose. commitPlane reaches elapsedTime through it,
     * so it must be set whenever commitPlane runs.
     */
    public static PlaneSelectScreen2 instance;
    static Comparator depthComparator;
    /**
     * Wheel rotation in degrees, which rotateWheel keeps in [0, 360) for any angle from -360 up.
     */
    static float wheelAngle;
    AnimationActor chooseText;
    Group headerGroup;
    Group planeGroup;
    ClipGroup effectGroup;
    Image hubImage;
    public Image[] planeIcons;
    public Image selectedHighlight;
    Group panelGroup;
    Group topGroup;
    Group wheelGroup;
    Image titleImage;
    TextureAtlas planeAtlas;
    TextureAtlas menuBgAtlas;
    TextureAtlas supplyAtlas;
    /**
     * Indexed by plane id: planeKeys picks the title image and wheelRegionNames picks the wheel
     * icon.
     */
    String[] planeKeys = {"010", "011", "012", "013", "021"};
    String[] wheelRegionNames = {"015", "016", "017", "018", "020"};
    /**
     * Indexed by pendingPlaneId for the tip that touchUp shows on a locked plane.
     */
    String[] rankLabels = {
            MessageText.rank1.getText(),
            MessageText.rank2.getText(),
            MessageText.rank6.getText(),
            MessageText.rank10.getText(),
            MessageText.rank12.getText()
    };
    /**
     * Seconds since the last weapon-level step in draw; commitPlane resets it.
     */
    float elapsedTime;
    Image specialBadge;
    float panX;

    public PlaneSelectScreen2() {
        elapsedTime = 0.0F;
        instance = this;
    }

    /**
     * Returns a difference whose magnitude is the shortest turn between two angles. For example,
     * from 350 to 10, (10 - 350) % 360 = -340, which is past 180 and becomes 20. The snap in
     * WheelGestureListener.touchUp compares only its absolute value.
     */
    public static float angleDelta(float from, float to) {
        float diff = (to - from) % 360.0F;
        if (Math.abs(diff) > 180.0F) {
            if (diff >= 0.0F) {
                diff = 360.0F - diff;
            } else {
                diff += 360.0F;
            }
        }
        return diff;
    }

    /**
     * Plane 0 is always selectable, plane 3 whenever PurchaseFlow.purchased[1] is set, and plane 4
     * exactly when GameState.isShipLocked(4) is false. Any other plane is refused when isShipLocked
     * returns true for it or, above plane 1, when Upgrade.minLevel() is below its id.
     */
    static boolean canSelectPlane(int plane) {
        boolean ok = true;
        if ((plane != 3 || !PurchaseFlow.purchased[1]) && (plane != 0x04 || GameState.isShipLocked(4)) && plane != 0) {
            if (GameState.isShipLocked(plane)) {
                ok = false;
            } else if (Upgrade.minLevel() < plane && plane > 1) {
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Purchase flag 1 makes every id available; otherwise isShipLocked must be false and
     * canSelectPlane true.
     */
    static boolean isPlaneAvailable(int id) {
        return PurchaseFlow.purchased[1] || !GameState.isShipLocked(id) && canSelectPlane(id);
    }

    /**
     * True when purchase flag 0 is unset, the committed plane is not 0 and the day is past 1. The
     * confirm button then opens the pay panel for planes other than 4.
     */
    static boolean shouldShowLockWarning() {
        return !PurchaseFlow.purchased[0] && planeId != 0 && GameState.getDay() > 1;
    }

    public static float getWheelAngle() {
        return wheelAngle;
    }

    /**
     * Builds the header, wheel and button bar. It runs last in initScreen because it needs the
     * atlases, the planeIcons array, hubImage, selectedHighlight and depthComparator made there.
     */
    private void buildLayout() {
        titleImage = new Image(planeAtlas.findRegion(planeKeys[planeId]));
        titleImage.setPosition(190.0F, 920.0F);
        headerGroup.addActor(titleImage);
        headerGroup.setPosition(0.0F, 20.0F);
        // After the sound action, the header drops 370 units over one second and then bobs 5 units
        // up and down every 0.7 seconds forever.
        MoveByAction moveIn = Actions.moveBy(0.0F, -370.0F, 1.0F);
        RepeatAction bob = Actions.forever(
                Actions.sequence(
                        Actions.moveBy(0.0F, 5.0F, 0.7F),
                        Actions.moveBy(0.0F, -5.0F, 0.7F)
                )
        );

        SequenceAction seq = Actions.sequence(GuiTools.soundAction("platrate.ogg"), moveIn, bob);
        headerGroup.addAction(seq);
        Layers.add(Layer.ui, headerGroup);
        wheelGroup.addActor(hubImage);
        // Each icon's y stays at 490 minus half its height; the x set here is overwritten by the
        // rotateWheel call below.
        for (int index = 0; index < planeIcons.length; index++) {
            planeIcons[index] = new Image(planeAtlas.findRegion(wheelRegionNames[index]));
            planeIcons[index].setOrigin(
                    planeIcons[index].getWidth() / 2.0F,
                    planeIcons[index].getHeight() / 2.0F
            );
            planeIcons[index].setPosition(
                    120.0F - planeIcons[index].getWidth() / 2.0F,
                    490.0F - planeIcons[index].getHeight() / 2.0F
            );
            wheelGroup.addActor(planeIcons[index]);
        }
        // The wheel starts transparent and fades in over 0.3 seconds after a 1.2-second delay.
        // While this action runs, WheelGestureListener ignores every touch.
        wheelGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        SequenceAction fadeSeq = Actions.sequence(
                Actions.delay(1.2F),
                Actions.alpha(1.0F, 0.3F)
        );
        wheelGroup.addAction(fadeSeq);
        Layers.add(Layer.ui, wheelGroup);
        wheelGroup.addListener(new WheelGestureListener(this));
        // Plane k faces front at 72k + 90 degrees; for example, saved slot 2 gives 234.
        rotateWheel((float) (planeId * 360 / 5 + 90));
        wheelGroup.addActor(selectedHighlight);
        Group group = new Group();
        // The button bar starts at scaledHeight - 60 and slides down 192 units over 0.9 seconds.
        group.setPosition(0.0F, LostSpaceGame.scaledHeight - 60);
        Button backButton = ButtonFactory.createButton(planeAtlas.findRegion("006"));
        backButton.setPosition(5.0F, 192.0F);
        backButton.addListener(new BackButtonListener3(this, backButton));
        group.addActor(backButton);
        Button confirmButton = ButtonFactory.createButton(planeAtlas.findRegion("005"));
        confirmButton.setPosition(300.0F, 164.0F);
        confirmButton.addListener(new ConfirmButtonListener2(this, confirmButton));
        group.addActor(confirmButton);
        group.addAction(Actions.moveBy(0.0F, -192.0F, 0.9F));
        GuiTools.highlightButton(confirmButton, group);
        Layers.add(Layer.ui, group);
        GuiTools.addRichButton(group);
    }

    /**
     * Applies planeId to the save slot and to the preview player. Weapon level and the draw timer
     * return to 0 before setupPlane, so the weapon demo restarts from level 0 for the new plane.
     * Needs instance and GameScene's player to be present.
     */
    private static void commitPlane() {
        GameState.setSlot(planeId);
        PlayerPlane player = GameScene.getPlayer();
        GameState.setWeaponLevel(0);
        instance.elapsedTime = 0.0F;
        GameState.setMaxSupportCount();
        player.setupPlane(planeId);
        player.setActive(true);
        player.setSuperMode(true);
        player.fireIfActive();
        GameScene.clearBonuses();
    }

    /**
     * An opaque highlight marks a plane that canSelectPlane refuses; a selectable plane leaves it
     * transparent.
     */
    private void updateSelectionHighlight() {
        if (!canSelectPlane(planeId)) {
            selectedHighlight.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        } else {
            selectedHighlight.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        }
    }

    @Override
    public final void initScreen() {
        // Ships unlock by day count: 1 from day 2, 2 from day 7 and 3 from day 11. Ship 4 unlocks
        // after day 12 only when Upgrade.minLevel() is at least 4; otherwise a tip naming plane 4
        // appears.
        if (GameState.getDay() >= 2) {
            GameState.unlockShip(1);
        }
        if (GameState.getDay() >= 7) {
            GameState.unlockShip(2);
        }
        if (GameState.getDay() >= 11) {
            GameState.unlockShip(3);
        }
        if (!GameState.isShipLocked(3)) {
            Achievement.unlock(8);
        }
        if (GameState.getDay() > 12) {
            if (Upgrade.minLevel() >= 4) {
                GameState.unlockShip(4);
                Achievement.unlock(44);
            } else {
                GuiTools.showTip(MessageText.locked2.getText() + "4");
            }
        }
        LostSpaceGame.setCurrentScreenId(2);
        panelGroup = new Group();
        topGroup = new Group();
        headerGroup = new Group();
        wheelGroup = new Group();
        planeGroup = new Group();
        // Both ids start at the saved slot, so the wheel counts as settled and the buttons and
        // weapon cycle are live at once.
        pendingPlaneId = planeId = GameState.getSlot();
        System.out.println("planeID::" + planeId);
        planeAtlas = Assets.getTextureAtlas("ui/select_plane.pack");
        menuBgAtlas = Assets.getTextureAtlas("ui/menu_bg.pack");
        supplyAtlas = Assets.getTextureAtlas("ui/supply.pack");
        planeIcons = new Image[wheelRegionNames.length];
        hubImage = new Image(Assets.getTextureAtlas("ui/ui_public.pack").findRegion("014"));
        selectedHighlight = new Image(planeAtlas.findRegion("014"));
        updateSelectionHighlight();
        hubImage.setOrigin(hubImage.getWidth() / 2.0F, hubImage.getHeight() / 2.0F);
        selectedHighlight.setOrigin(
                selectedHighlight.getWidth() / 2.0F,
                selectedHighlight.getHeight() / 2.0F
        );
        hubImage.setPosition(
                240.0F - hubImage.getWidth() / 2.0F,
                490.0F - hubImage.getHeight() / 2.0F
        );
        selectedHighlight.setPosition(
                240.0F - selectedHighlight.getWidth() / 2.0F,
                490.0F - selectedHighlight.getHeight() / 2.0F
        );
        // Must exist before buildLayout, whose rotateWheel call sorts with it.
        depthComparator = new ScaleXComparator(this);
        Image bg = new Image(menuBgAtlas.findRegion("001"));
        bg.setPosition(0.0F, 0.0F);
        Layers.add(Layer.ui, bg);
        Image flareLeft = new Image(planeAtlas.findRegion("003"));
        flareLeft.setScaleX(-1.0F);
        flareLeft.setPosition(0.0F, 0.0F);
        flareLeft.addAction(Actions.moveBy(17.0F, 0.0F, 0.9F));
        Layers.add(Layer.ui, flareLeft);
        Image flareRight = new Image(planeAtlas.findRegion("003"));
        flareRight.setPosition(480.0F, 0.0F);
        flareRight.addAction(Actions.moveBy(-17.0F, 0.0F, 0.9F));
        Layers.add(Layer.ui, flareRight);
        Image panelTop = new Image(planeAtlas.findRegion("001"));
        panelTop.setPosition(0.0F, -168.0F);
        panelGroup.addActor(panelTop);
        topGroup.setPosition(0.0F, LostSpaceGame.scaledHeight);
        Image headerImage = new Image(planeAtlas.findRegion("002"));
        topGroup.addActor(headerImage);
        Image panelFrame = new Image(planeAtlas.findRegion("004"));
        panelFrame.setPosition(5.0F, -158.0F);
        panelGroup.addActor(panelFrame);
        panelGroup.addAction(Actions.moveBy(0.0F, 168.0F, 0.9F));
        topGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.9F));
        Layers.add(Layer.ui, topGroup);
        Layers.add(Layer.ui, panelGroup);
        Image planeFrame = new Image(planeAtlas.findRegion("007"));
        planeFrame.setPosition(25.0F, 124.0F);
        planeGroup.addActor(planeFrame);
        planeGroup.setWidth(planeFrame.getWidth());
        planeGroup.setHeight(planeFrame.getHeight());
        planeGroup.setOrigin(planeGroup.getWidth() / 2.0F, planeGroup.getHeight() / 2.0F);
        // The preview frame grows from scale 0 to 1 around its centre over 0.9 seconds. At 1.2
        // seconds, SelectCompleteCallback calls showPreview to fill it.
        planeGroup.setScale(0.0F);
        Image selectedFrame = new Image(planeAtlas.findRegion("019"));
        selectedFrame.setPosition(35.0F, 130.0F);
        planeGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.9F));
        planeGroup.addActor(selectedFrame);
        commitPlane();
        planeGroup.addAction(
                Actions.sequence(
                        Actions.delay(1.2F),
                        DelegateAction.delegate(new SelectCompleteCallback(this))
                )
        );
        // Not attached here; showPreview adds it after effectGroup so it draws on top.
        specialBadge = new Image(planeAtlas.findRegion("022"));
        specialBadge.setPosition(
                35.0F,
                selectedFrame.getHeight() + 130.0F - specialBadge.getHeight()
        );
        // The badge is shown only for plane 4, matching what touchUp sets on each snap.
        if (planeId == 4) {
            specialBadge.setVisible(true);
        } else {
            specialBadge.setVisible(false);
        }
        Layers.add(Layer.ui, planeGroup);
        GameScene.findParticleConfig("ui_plat_smoke").spawn(headerGroup, 240.0F, 985.0F);
        Image plateLabel = new Image(planeAtlas.findRegion("009"));
        plateLabel.setPosition(13.0F, 800.0F);
        headerGroup.addActor(plateLabel);
        GameScene.findParticleConfig("ui_plat_light").spawn(headerGroup, 240.0F, 970.0F);
        buildLayout();
        GuiTools.showHud();
        SaveManager.save();
        transitioning = false;
    }

    /**
     * Rebuilds the clipped live preview. The previous effectGroup is removed first, so repeated
     * calls never stack two previews. The GameScene layers move into the new group, since
     * scene2d's addActor takes an actor out of its old parent. They are clipped to a 413 by 238
     * area inside the frame and fade in after delay.
     */
    final void showPreview(float delay) {
        if (effectGroup != null) {
            effectGroup.remove();
        }
        effectGroup = new ClipGroup();
        effectGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        effectGroup.setPosition(25.0F, 124.0F);
        effectGroup.setClip(10.0F, 5.0F, 413.0F, 238.0F);
        effectGroup.addActor(GameScene.getBonusLayer());
        effectGroup.addActor(GameScene.getBackLayer());
        effectGroup.addActor(GameScene.getTopEffects());
        effectGroup.addActor(GameScene.getHeroLayer());
        // Places the player inside the clip area before commitPlane restarts its weapon demo.
        GameScene.getPlayer().setPosition(216.0F, 150.0F);
        effectGroup.addAction(
                Actions.sequence(
                        Actions.delay(delay),
                        Actions.fadeIn(0.5F)
                )
        );
        commitPlane();
        planeGroup.addActor(effectGroup);
        planeGroup.addActor(specialBadge);
    }

    final DelegateAction wheelRotateAction(float angle) {
        return DelegateAction.delegate(new SpinAction(this, angle));
    }

    /**
     * Each frame syncs the player's body to its actor position. Once the wheel has settled, it
     * also steps the weapon demo: the level rises every 0.8 seconds, from 0 to 4 by 3.2 seconds,
     * and falls back to 0 two seconds after reaching 4. Planes other than 3 also play a g_13
     * animation at each end of the cycle.
     */
    @Override
    public final void draw() {
        GameScene.updatePickups();
        PlayerPlane player = GameScene.getPlayer();
        player.getBody().setPosition(player.getX(), player.getY());
        if (pendingPlaneId == planeId) {
            elapsedTime += Gdx.graphics.getDeltaTime();
            if (elapsedTime >= 0.8F) {
                PlayerPlane p = GameScene.getPlayer();
                if (GameState.getWeaponLevel() != 4) {
                    if (GameState.incrementWeaponLevel() == 4 && planeId != 3) {
                        p.playAnimation("g_13", (byte) 2);
                        p.queueAnimation("g_8");
                    }
                    elapsedTime = 0.0F;
                    p.stopAll();
                    p.fireIfActive();
                } else if (elapsedTime > 2.0F) {
                    GameState.setWeaponLevel(0);
                    if (planeId != 3) {
                        p.playAnimation("g_13", (byte) 3);
                        p.queueAnimation("g_3");
                    }
                    elapsedTime = 0.0F;
                    p.stopAll();
                    p.fireIfActive();
                }
            }
        }
    }

    // Places the five icons on an ellipse 72 degrees apart; icons nearer the front are larger and brighter.
    public final void rotateWheel(float angle) {
        wheelAngle = (angle + 360.0F) % 360.0F;
        float angleA = angle;
        // Icon i sits at angle - 72i, so a wheel angle of 90 + 72k brings icon k to sin = 1, where
        // y is 240, scale is 1 and brightness is 1.2. At the back (sin = -1), y is 0, scale is 0.5
        // and brightness is 0.2. The loop index also serves as the ship id passed to isShipLocked.
        for (int i = 0; i < 5; i++) {
            float sin = MathUtils.sinDeg(angleA) * 120.0F;
            float cos = MathUtils.cosDeg(angleA) * 120.0F;
            float y = sin + 120.0F;
            // Only x moves: the icon's centre swings between 120 and 360 around x 240.
            planeIcons[i].setX(cos + (240.0F - planeIcons[i].getWidth() / 2.0F));
            planeIcons[i].setScale(y / 240.0F / 2.0F + 0.5F);
            float c = y / 240.0F / 1.0F + 0.2F;
            // When isShipLocked returns true for an icon, it is drawn flat dark grey whatever its
            // position.
            if (!GameState.isShipLocked(i)) {
                planeIcons[i].setColor(c, c, c, 1.0F);
            } else {
                planeIcons[i].setColor(0.2F, 0.2F, 0.2F, 1.0F);
            }
            angleA = (angleA - 72.0F) % 360.0F;
        }
        // Reorders every current child of wheelGroup by depthComparator; scene2d draws children in
        // array order.
        Sort.instance().sort(wheelGroup.getChildren(), depthComparator);
    }

    @Override
    public final void dispose() {
        // Releases what initScreen set up: the UI layer's actors, its three atlases, the screen id
        // and the static instance.
        GameScene.getPlayer().stopAll();
        Layers.clear(Layer.ui);
        Assets.unloadTextureAtlas("ui/select_plane.pack");
        Assets.unloadTextureAtlas("ui/menu_bg.pack");
        Assets.unloadTextureAtlas("ui/supply.pack");
        LostSpaceGame.setCurrentScreenId(-1);
        chooseText = null;
        instance = null;
    }

    /**
     * When the ids differ, it adopts pendingPlaneId as the committed plane and plays the
     * choose-text effect beside the title. Either way, it then refreshes the lock highlight for
     * planeId.
     */
    final void refreshSelection() {
        if (pendingPlaneId == planeId) {
            updateSelectionHighlight();
        } else {
            planeId = pendingPlaneId;
            chooseText = GameScene.findParticleConfig("ui_choose_text");
            chooseText.spawn(headerGroup, titleImage.getX() + 50.0F, titleImage.getY() + 15.0F);
            updateSelectionHighlight();
        }
    }

    /**
     * Returns the wheel to plane 0. pendingPlaneId is set first, the hub pops back over 0.2
     * seconds, and the spin action targets 90 degrees, which is plane 0's front angle.
     */
    public final void collapseWheel() {
        pendingPlaneId = 0;
        hubImage.setScale(0.0F);
        ScaleToAction action = Actions.scaleTo(1.0F, 1.0F, 0.2F);
        hubImage.addAction(action);
        wheelGroup.addAction(wheelRotateAction(90.0F));
    }

}
