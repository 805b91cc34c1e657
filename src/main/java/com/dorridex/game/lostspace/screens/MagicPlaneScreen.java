/*
 * Builds the plane intro in initScreen out of scene2d groups on Layer.ui and hands its motion to
 * queued actions: moves, fades, and particle sweeps wrapped as DelegateActions over SlideInAction,
 * TimedHideAction and TeachStepAction, each holding this screen. selectedIndex is set from the day
 * and picks the slot that gets the bubble effect, the background icon, the laser fill length and
 * the plane that flies into place. uiLayer and the static bigPlaneGroup start paused, and
 * TimedHideAction unpauses them together. The static firstRun and instance fields outlive any one
 * instance; dispose clears the layer, unloads the four atlases and resets instance.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.ClipGroup;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.LayerGroup;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.hud.GameScene;

/**
 * Plane intro screen. On the first run, for day 1, or day 2, 7 or 11 with the matching unlock, it
 * animates the plane slots. Otherwise it goes straight to the plane wheel.
 */
public final class MagicPlaneScreen extends BaseScreen {
	/**
	 * Set by the constructor and cleared by dispose.
	 */
	public static MagicPlaneScreen instance = null;
	TextureAtlas selectAtlas;
	TextureAtlas menuBgAtlas;
	TextureAtlas planeAtlas;
	TextureAtlas bgAtlas;
	LayerGroup uiLayer;
	Group slideGroup;
	Group panelGroup;
	Group planesGroup;
	ClipGroup[] slotGroups;
	Group planeIconGroup;
	Group planeSlots;
	ActiveEffect energyEffect;
	int selectedIndex;
	static String[] atlasNames;
	public static boolean firstRun;
	/**
	 * Static so that TimedHideAction can unpause it through the class; it is created on every
	 * intro, even when nothing is added to it.
	 */
	static LayerGroup bigPlaneGroup;
	Image bannerImage;

	static {
		atlasNames = new String[] { "ui_magic_blue", "ui_magic_green",
				"ui_magic_red", "ui_magic_start" };
		// Set false at the end of initScreen on both branches, so only the first initScreen call
		// while the class stays loaded can show the intro.
		firstRun = true;
	}
	/**
	 * Background icon region for each selectedIndex; for example, index 2 picks "003".
	 */
	String[] iconRegions;
	/**
	 * With fillRatio 0, the selected slot's sweep gets startY = height - 0 × height = height.
	 */
	float fillRatio;
	String[] energyAtlasNames;
	int[] energyLevels;
	/**
	 * Sizes slotGroups and the slot loop; the slots sit at x centers 90, 240 and 390.
	 */
	int planeCount;
	/**
	 * Share of the bar per plane: targetWidth = (selectedIndex + 1) × 0.25 × fullWidth, so index 1
	 * fills half and index 3 the whole width.
	 */
	float energyRatio;

	public MagicPlaneScreen() {
		iconRegions = new String[] { "001", "001", "002", "003",
				"004", "004" };
		fillRatio = 0;
		energyAtlasNames = new String[] { "ui_magic_bluepao",
				"ui_magic_greenpao", "ui_magic_redpao" };
		energyLevels = new int[] { 25, 50, 75, 100 };
		planeCount = 3;
		energyRatio = 0.25f;
		instance = this;
	}

	@Override
	public final void initScreen() {
		// Screen id is 5 while this screen is shown; dispose sets it to -1.
		LostSpaceGame.setCurrentScreenId(5);
		this.selectAtlas = Assets.getTextureAtlas("ui/select_plane.pack");
		this.menuBgAtlas = Assets.getTextureAtlas("ui/menu_bg.pack");
		this.planeAtlas = Assets.getTextureAtlas("ui/magic_plane.pack");
		this.bgAtlas = Assets.getTextureAtlas("ui/magic_plane_bg.pack");
		final boolean shouldShow = firstRun
				&& (GameState.getDay() == 1
				|| (GameState.getDay() == 2 && GameState
						.isShipLocked(1))
				|| (GameState.getDay() == 7 && GameState
						.isShipLocked(2))
				|| (GameState.getDay() == 11 && GameState
						.isShipLocked(3)));
		if (shouldShow) {
			// Day 1 leaves selectedIndex as it is, which is 0 for a new instance.
			if (GameState.getDay() == 2) {
				this.selectedIndex = 1;
			}
			if (GameState.getDay() == 7) {
				this.selectedIndex = 2;
			}
			if (GameState.getDay() == 11) {
				this.selectedIndex = 3;
			}
			// Unlocks every index up to selectedIndex that is below getShipCount. This must run
			// before the slot loop, whose isShipLocked(i) check chooses between a grayed plane and a
			// shadow.
			for (int i = 0; i < GameState.getShipCount(); ++i) {
				if (i <= this.selectedIndex) {
					GameState.unlockShip(i);
				}
			}
			this.uiLayer = new LayerGroup();
			// Stays paused until TimedHideAction releases it together with bigPlaneGroup.
			this.uiLayer.setPaused(true);
			this.panelGroup = new Group();
			this.slideGroup = new Group();
			final Image menuBg = new Image(this.menuBgAtlas.findRegion("001"));
			menuBg.setPosition(0, 0);
			Layers.addToLayer(Layer.ui, menuBg);
			final Image leftShadow = new Image(this.selectAtlas.findRegion("003"));
			// Mirrored with scaleX -1; both shadows slide 17 px inward over 0.5 s.
			leftShadow.setScaleX(-1);
			leftShadow.setPosition(0, 0);
			leftShadow.addAction(Actions.moveBy(17f, 0,
					0.5f));
			Layers.addToLayer(Layer.ui, leftShadow);
			final Image rightShadow = new Image(this.selectAtlas.findRegion("003"));
			rightShadow.setPosition(480, 0);
			rightShadow.addAction(Actions.moveBy(-17f,
					0, 0.5f));
			Layers.addToLayer(Layer.ui, rightShadow);
			final Image slideBg = new Image(this.selectAtlas.findRegion("001"));
			// slideBg starts 168 px below the group origin and the group rises 168 px, so the
			// image ends at y 0. The panel starts at scaledHeight and drops 192 px.
			slideBg.setPosition(0, -168);
			this.slideGroup.addActor(slideBg);
			this.panelGroup.setPosition(0,
					LostSpaceGame.scaledHeight);
			final Image panelBg = new Image(
					this.selectAtlas.findRegion("002"));
			this.panelGroup.addActor(panelBg);
			final Image planeIcon = new Image(this.planeAtlas.findRegion("029"));
			planeIcon.setPosition(5, -158);
			this.slideGroup.addActor(planeIcon);
			this.slideGroup.addAction(Actions.moveBy(0, 168f, 0.5f));
			this.panelGroup.addAction(Actions.moveBy(0,
					-192f, 0.5f));
			Layers.addToLayer(Layer.ui, this.panelGroup);
			Layers.addToLayer(Layer.ui, this.slideGroup);
			this.planeIconGroup = new Group();
			final Image iconBorder = new Image(this.selectAtlas.findRegion("007"));
			iconBorder.setOrigin(iconBorder.getWidth() / 2f,
					iconBorder.getHeight() / 2f);
			iconBorder.setPosition(25, 124);
			this.planeIconGroup.addActor(iconBorder);
			final Image bgIcon = new Image(this.bgAtlas.findRegion(this.iconRegions[this.selectedIndex]));
			bgIcon.setOrigin(bgIcon.getWidth() / 2f, bgIcon.getHeight() / 2f);
			bgIcon.setPosition(35, 130);
			this.planeIconGroup.addActor(bgIcon);
			Layers.addToLayer(Layer.ui, this.planeIconGroup);
			this.planeSlots = new Group();
			this.slotGroups = new ClipGroup[this.planeCount];
			this.planesGroup = new Group();
			this.planesGroup.addActor(this.planeSlots);
			for (int i = 0; i < this.planeCount; ++i) {
				final Image slotBg = new Image(this.planeAtlas.findRegion("005"));
				placeSlotImage(i * 150 + 90, 371, slotBg);
				Image planeImage = new Image(this.planeAtlas.findRegion("0" + (i + 10)));
				Image shadowImage = null;
				// A locked ship gets a half-gray plane and no shadow, so its slotGroups entry
				// stays null and no particles are added for it.
				if (GameState.isShipLocked(i)) {
					planeImage.setColor(0.5f, 0.5f, 0.5f, 1);
				} else {
					shadowImage = new Image(this.planeAtlas.findRegion("00"
							+ (i + 6)));
				}
				if (shadowImage != null) {
					final int slotX = i * 150 + 90;
					this.slotGroups[i] = new ClipGroup();
					final int width = (int) shadowImage.getWidth();
					final int height = (int) shadowImage.getHeight();
					// Only the selected slot also spawns a bubble effect, placed off-screen at
					// (-100, -100), with a 0.9 s fly action attached to planesGroup.
					if (i == this.selectedIndex) {
						final AnimationActor particles = GameScene.findParticleConfig(this.energyAtlasNames[i]);
						final AnimationActor bubbles = GameScene.findParticleConfig("ui_magic_porengergy");
						final DelegateAction delegate = GuiTools.flyInActionScaled(particles,
								width / 2, height / 2,
								this.slotGroups[i], 0);
						this.slotGroups[i].setPosition(
								slotX - width / 2, 375);
						this.slotGroups[i].addActor(shadowImage);
						this.slotGroups[i].addAction(delegate);
						this.energyEffect = bubbles.spawnAt(-100, -100);
						final DelegateAction flyAction = buildFlyAction(this.energyEffect, this.slotGroups[i],
								0, height - this.fillRatio
										* height, width, height, 0.9f,
								true);
						this.planesGroup.addAction(flyAction);

					} else {
						final AnimationActor particles = GameScene.findParticleConfig(this.energyAtlasNames[i]);
						final DelegateAction delegate2 = GuiTools.flyInActionScaled(particles,
								width / 2, height / 2,
								this.slotGroups[i], 0);
						this.slotGroups[i].setPosition(
								slotX - width / 2, 375);
						this.slotGroups[i].addActor(shadowImage);
						this.slotGroups[i].addAction(delegate2);
					}
					this.planesGroup.addActor(this.slotGroups[i]);
				}
				placeSlotImage(i * 150 + 90, 485, planeImage);
				// Slots before the selected one show their "-2" image at (i × 150 + 30, 500), the
				// same spot flyImage moves to for the selected slot.
				if (i < this.selectedIndex) {
					final Image ghostImage = new Image(this.planeAtlas.findRegion("0" + (i + 10)
							+ "-2"));
					ghostImage.setPosition(i * 150 + 30, 500);
					this.planesGroup.addActor(ghostImage);
				}
			}
			this.planesGroup.setColor(1, 1, 1, 0);
			this.planesGroup.addAction(Actions.fadeIn(1.5f));
			this.uiLayer.addActor(this.planesGroup);
			// energyEffect is set only when the selected slot is unlocked and below planeCount.
			if (this.energyEffect != null) {
				this.uiLayer.addActor(this.energyEffect);
			}
			final Group energyGroup = new Group();
			final Image energyMask = new Image(this.planeAtlas.findRegion("015"));
			energyMask.setPosition(53, 620);
			final Image energyFill = new Image(this.planeAtlas.findRegion("013"));
			energyFill.setPosition(63, 625);
			energyGroup.addActor(energyFill);
			final Image energyFillMask = new Image(this.planeAtlas.findRegion("014"));
			energyFillMask.setPosition(63, 625);
			energyGroup.addActor(energyFillMask);
			final ClipGroup maskClip = new ClipGroup();
			maskClip.setVisible(false);
			// addActor takes energyFillMask out of energyGroup, so it ends up only in the hidden
			// maskClip that the laser sweep targets.
			maskClip.addActor(energyFillMask);
			energyGroup.addActor(energyMask);
			final float fullWidth = energyFill.getWidth();
			final AnimationActor laserParticles = GameScene.findParticleConfig("ui_magic_lanenergy");
			final Group laserGroup = new Group();
			laserGroup.addActor(energyGroup);
			laserGroup.addActor(maskClip);
			final ActiveEffect laserEffect = laserParticles.spawn(laserGroup,
					-947, 620);
			final float startY = energyFillMask.getHeight();
			final DelayAction delayAction = Actions.delay(0.9f);
			// For example, selectedIndex 2 with a 200 px fill gives 3 × 0.25 × 200 = 150 px.
			final float targetWidth = (this.selectedIndex + 1)
					* (this.energyRatio * fullWidth);
			final DelegateAction stepAction = DelegateAction.delegate(new TeachStepAction(
					this));
			// The sequence is a 0.9 s wait, a 0.8 s laser sweep over maskClip toward targetWidth,
			// a 1 s wait, then TeachStepAction; the 0.7 s fade-in below runs alongside it.
			SequenceAction sequence = Actions.sequence(delayAction,
					buildFlyAction(laserEffect, maskClip, 63,
							620, targetWidth, startY, 0.8f, false),
					Actions.delay(1), stepAction);
			laserGroup.addAction(sequence);
			final SequenceAction fadeIn = Actions.sequence(Actions.fadeIn(0.7f));
			laserGroup.setColor(1, 1, 1, 0);
			laserGroup.addAction(fadeIn);
			this.uiLayer.addActor(laserGroup);
			final Group banner = new Group();
			// The banner starts 94 px below scaledHeight and drops 192 px over 0.9 s, carrying the
			// confirm button.
			banner.setPosition(0,
					LostSpaceGame.scaledHeight - 94);
			final Button confirmButton = ButtonFactory.createButton(MenuScreen.uiAtlas.findRegion("028"));
			confirmButton.setPosition(326, 192);
			confirmButton.addListener(new ButtonClickListener(this, confirmButton));
			banner.addActor(confirmButton);
			banner.addAction(Actions.moveBy(0, -192,
					0.9f));
			this.uiLayer.addActor(banner);
			Layers.addToLayer(Layer.ui, this.uiLayer);
			bigPlaneGroup = new LayerGroup();
			// Index 3 gets no flying plane, and its bigPlaneGroup is never put on a layer.
			if (this.selectedIndex != 3) {
				final Image flyImage = new Image(this.planeAtlas.findRegion("0" + (this.selectedIndex + 10)
						+ "-2"));
				flyImage.setPosition(
						240.0F - flyImage.getWidth() / 2
								- 100, 200);
				flyImage.setScale(2.3f);
				// The plane, held by the paused group, shrinks from 2.3 to 1 and moves to its
				// slot's ghost position in 0.6 s, then a sound plays.
				final SequenceAction textAction = Actions.sequence(Actions
						.moveTo(this.selectedIndex * 150 + 30, 500,
								0.6f), GuiTools.soundAction("planebigtosmall.ogg"));
				flyImage.addAction(textAction);
				flyImage.addAction(Actions.scaleTo(1, 1, 0.6f));
				bigPlaneGroup.addActor(flyImage);
				bigPlaneGroup.setPaused(true);
				Layers.addToLayer(Layer.ui, bigPlaneGroup);
			}
			// Flag 1 marks the teach line as shown: the first time, the line is shown and the flag
			// is set; otherwise TimedHideAction releases the paused groups 1.5 s later.
			if (!GameState.isFlagSet(1)) {
				MenuScreen.showLines(this, 1,
						new String[] { MessageText.teach3.getText() }, null);
				GameState.setFlag(1, true);
			} else {
				this.planeIconGroup.addAction(this.resumeAction(1.5f));
			}
		} else {
			this.changeScreen(LostSpaceGame.createPlaneSelectScreen2());
		}
		MagicPlaneScreen.firstRun = false;
	}

	/**
	 * Centers the image on centerX with its bottom at y and adds it to planeSlots.
	 */
	private void placeSlotImage(final int centerX, final int y,
			final Image image) {
		image.setPosition(centerX - image.getWidth() / 2f
				, y);
		this.planeSlots.addActor(image);
	}

	private DelegateAction buildFlyAction(
			final ActiveEffect emitter, final ClipGroup target,
			final float startX, final float startY, final float endX,
			final float endY, final float duration, final boolean fromTop) {
		// SlideInAction takes the values in a different order from this method's parameters:
		// startX, endY, duration, endX, emitter, then startY.
		return DelegateAction.delegate(new SlideInAction(this,
				fromTop, target, startX, endY, duration, endX, emitter,
				startY));
	}

	@Override
	public final void draw() {
	}

	/**
	 * Used with 1.5 s to unpause uiLayer and bigPlaneGroup after the delay.
	 */
	final Action resumeAction(final float delay) {
		return DelegateAction.delegate(new TimedHideAction(this, delay));
	}

	final Action magicFlyAction(final float x, final float y) {
		return DelegateAction.delegate(new ShowLineActions(this, x, y));
	}

	@Override
	public final void dispose() {
		// Unloads the same four atlas paths that initScreen fetched; keep both lists in step.
		Layers.clear(Layer.ui);
		Assets.unloadTextureAtlas("ui/select_plane.pack");
		Assets.unloadTextureAtlas("ui/menu_bg.pack");
		Assets.unloadTextureAtlas("ui/magic_plane.pack");
		Assets.unloadTextureAtlas("ui/magic_plane_bg.pack");
		LostSpaceGame.setCurrentScreenId(-1);
		instance = null;
	}
}
