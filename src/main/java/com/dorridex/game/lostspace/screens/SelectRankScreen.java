/*
 * Runs a paged rank-selection map on a scene2d stage. The map holds 24 rank buttons spread three
 * to a 480-wide page, with a parallax background and an animated preview panel for the selected
 * rank's boss. initScreen fetches the atlases that loadResources registered and derives page and
 * currentRank from GameState.getDay(). It then builds the marquee and coming-soon groups, calls
 * buildLayout for the map and enterAnimation for the preview, and slides in the frame, header and
 * arrow actors. The static page and currentRank carry the selection, listeners built with this
 * screen handle input, and refreshPage and updateStarPosition bring the view back in line after a
 * change.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.data.GameAssets;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.RankData;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.ClipGroup;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.sprites.NamedSprite;

public final class SelectRankScreen extends BaseScreen
{
	/**
	 * Set by the constructor and cleared in dispose, so it points at the latest constructed screen
	 * and is null once that screen is disposed.
	 */
	public static SelectRankScreen instance;

	public SelectRankScreen()
	{
		instance = this;
	}

	/**
	 * Reset to false at the end of initScreen.
	 */
	static boolean loadingStarted;
	/**
	 * One-based rank whose preview enterAnimation shows; it indexes bossTransforms, starCounts and
	 * GameAssets.bossNames as currentRank - 1, so it must lie in 1..24.
	 */
	public static int currentRank;
	/**
	 * Zero-based map page, three ranks per 480-wide page: initScreen computes (day - 1) / 3, so
	 * day 7 gives page 2, whose x range 960..1440 holds rank 7's button at x 1053.
	 */
	static int page;
	/**
	 * First page on which refreshPage shows comingSoonGroup; lower pages hide it.
	 */
	static int comingSoonPage = 8;
	static String[] frameNames = {
		"g_5", "stand1", "stand1", "stand1",
		"g_2", "stand1", "g_5", "stand1", "stand1", "stand1",
		"g_2", "stand1", "g_5", "stand1", "stand1", "stand1",
		"g_2", "stand1", "g_5", "stand1", "stand1", "stand1",
		"g_2", "stand1", "g_5", "stand1", "stand1", "stand1",
		"g_2", "stand1" };
	ActiveEffect rightArrow;
	ActiveEffect leftArrow;
	/**
	 * Scrolling rows that refreshPage shows only on pages 4 and above.
	 */
	Group marqueeGroup;
	Group comingSoonGroup;
	/**
	 * Spawned together with currentHighlight at the current day's button, both hidden; the unlock
	 * sequence makes this one visible when the day is past 12, otherwise currentHighlight.
	 */
	ActiveEffect starHighlight;
	ActiveEffect currentHighlight;
	TextureAtlas backgroundAtlas;
	TextureAtlas planeAtlas;
	TextureAtlas rankAtlas;
	/**
	 * Preview panel for currentRank, filled and animated by enterAnimation and given star rows by
	 * drawStars.
	 */
	Group scanGroup;
	Group planeGroup;
	/**
	 * Top frame that slides down; when unlockedAll it also carries the page pointer and its track.
	 */
	Group topGroup;
	Group rankButtonGroup;
	Group starGroup;
	Group pageGroup;
	Group backgroundGroup;
	/**
	 * Page indicator moved 13 px per page, to x = pageOffset + 25 + page * 13.
	 */
	Image pointer;
	/**
	 * Left x that centres the pointer track in the 480-wide view.
	 */
	float pageOffset;
	final int pageCount = 8;
	/**
	 * True when the day is past 12 or the year is past 1; otherwise paging stops at page 3 and the
	 * pointer track is not added.
	 */
	private boolean unlockedAll = false;
	/**
	 * Per rank {x offset, y offset, scale} for the boss sprite: enterAnimation places it at (110 +
	 * x, 110 + y) with scale - 0.1, so rank 1 lands at (150, 110) at scale 0.55.
	 */
	float[][] bossTransforms = { { 40.0F, 0.0F, 0.65F }, { 30.0F, -10.0F, 0.8F }, { 40.0F, -3.0F, 0.65F }, { 30.0F, 10.0F, 0.8F }, { 30.0F, -10.0F, 0.8F }, { 30.0F, 0.0F, 0.65F },
			{ 30.0F, -10.0F, 0.65F }, { 30.0F, -10.0F, 0.8F }, { 30.0F, 0.0F, 0.65F }, { 40.0F, 10.0F, 0.6F }, { 30.0F, -10.0F, 0.6F }, { 30.0F, 0.0F, 0.65F }, { 40.0F, 0.0F, 0.65F },
			{ 30.0F, -10.0F, 0.8F }, { 40.0F, -3.0F, 0.65F }, { 30.0F, 10.0F, 0.8F }, { 30.0F, -10.0F, 0.8F }, { 30.0F, 0.0F, 0.65F }, { 30.0F, -10.0F, 0.65F }, { 30.0F, -10.0F, 0.8F },
			{ 30.0F, 0.0F, 0.65F }, { 40.0F, 10.0F, 0.6F }, { 30.0F, -10.0F, 0.6F }, { 30.0F, 0.0F, 0.65F } };

	/**
	 * Per rank, three rows of star counts; drawStars draws starCounts[index][i] stars in row i, so
	 * rank 1 gets 2 + 3 + 2 = 7 stars.
	 */
	byte[][] starCounts = { { 2, 3, 2 }, { 2, 3, 3 }, { 4, 3, 2 }, { 4, 4, 3 }, { 4, 3, 4 }, { 5, 4, 3 }, { 4, 4, 5 }, { 5, 4, 4 }, { 5, 4, 5 }, { 5, 5, 4 }, { 4, 5, 5 }, { 5, 5, 5 },
			{ 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 } };
	final int originX = 0;
	final int originY = 0;
	/**
	 * Shared vertical base for every rank button; buttonPositions adds a per-rank rise to it.
	 */
	int baseY = 405;
	/**
	 * X shift for ranks 13..24, which sit in the second 1920-wide span (pages 4..7) of pageGroup.
	 */
	int wideBaseX = 1920;
	/**
	 * Centre of each rank button in pageGroup coordinates; index i is rank i + 1, and the 24
	 * entries line up with bossTransforms and starCounts.
	 */
	int[][] buttonPositions = {
		{ 108, baseY + 149 }, { 248, baseY + 30 }, { 396, baseY + 178 }, { 563, baseY + 62 }, { 694, baseY + 174 }, { 855, baseY + 30 }, { 1053, baseY + 180 }, { 1196, baseY + 36 },
		{ 1358, baseY + 187 }, { 1527, baseY + 33 }, { 1682, baseY + 207 }, { 1836, baseY + 30 },
		{ wideBaseX + 110, baseY + 179 }, { wideBaseX + 248, baseY + 60 }, { wideBaseX + 380, baseY + 200 }, { wideBaseX + 583, baseY + 62 }, { wideBaseX + 700, baseY + 174 },
		{ wideBaseX + 825, baseY + 50 }, { wideBaseX + 1065, baseY + 200 }, { wideBaseX + 1200, baseY + 65 }, { wideBaseX + 1330, baseY + 200 }, { wideBaseX + 1570, baseY + 70 },
		{ wideBaseX + 1700, baseY + 207 }, { wideBaseX + 1820, baseY + 40 }
	};
	/**
	 * Extra shift added to a button centre to place highlights and unlock effects; it is zero for
	 * the first 12 ranks.
	 */
	int[][] buttonOffsets = { new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2],
			{ 15, -31 }, { 50, 20 }, { 58, 8 }, { 62, 21 }, { 85, 57 }, { 42, 29 }, { 54, -62 }, { -27, -19 }, { 16, -10 }, { 20, -20 }, { -15, -29 }, { 4, -10 } };

	/**
	 * Returns a ScrollLoopAction, built from this screen, the start x, speed and loop length,
	 * wrapped as a DelegateAction for one marquee row.
	 */
	private Action scrollAction(float speed, float loopLength, float startX)
	{
		return DelegateAction.delegate(new ScrollLoopAction(this, startX, speed, loopLength));
	}

	/**
	 * Adds one star image per count into scanGroup at (x + 38 + j * 12, y + 6 + i * 22); with the
	 * info image at (265, 150) the first star lands at (303, 156). Ranks past the current day get
	 * no stars.
	 */
	private void drawStars(int index, float x, float y)
	{
		if (currentRank <= GameState.getDay()) {
			for (int i = 0; i < starCounts[index].length; i++) {
				for (int j = 0; j < starCounts[index][i]; j++) {
					Image image = new Image(rankAtlas.findRegion("048"));
					image.setPosition(38 + x + j * 12, 6 + y + i * 22);
					scanGroup.addActor(image);
				}
			}
		}
	}

	/**
	 * Zero-pads a rank to an atlas region name: 5 gives "005" and 15 gives "015". Callers pass i +
	 * 4 with i below 12, so the input is 4..15.
	 */
	private static String formatRank(int rank)
	{
		return rank >= 10 ? "0" + rank : "00" + rank;
	}

	/**
	 * Registers the three atlases that initScreen reads back with getTextureAtlas and that dispose
	 * unloads, so this must run before initScreen.
	 */
	public static void loadResources()
	{
		Assets.loadTextureAtlas("ui/select_rank.pack");
		Assets.loadTextureAtlas("ui/select_rank_bg.pack");
		Assets.loadTextureAtlas("ui/select_plane.pack");
		GameAssets.preloadBosses();
		System.out.println("GSelectRank.loadRes()");
	}

	/**
	 * Fills backgroundGroup, topGroup, rankButtonGroup, starGroup and pageGroup. It needs the
	 * atlases and groups that initScreen sets up before calling it, plus page and unlockedAll.
	 */
	private void buildLayout()
	{
		GameState.getSelectedSlot();
		Image leftBackground = new Image(this.backgroundAtlas.findRegion("002"));
		Image rightBackground = new Image(this.backgroundAtlas.findRegion("001"));
		rightBackground.setPosition(1024.0F, 0.0F);
		leftBackground.setPosition(0.0F, 0.0F);
		leftBackground.setScale(2.0F);
		Image pointerTrack = new Image(this.rankAtlas.findRegion("041"));
		this.pointer = new Image(this.rankAtlas.findRegion("042"));
		// Centres the track: a 200-wide track would give (480 - 200) / 2 = 140.
		this.pageOffset = (480.0F - pointerTrack.getWidth()) / 2.0F;
		pointerTrack.setPosition(this.originX + this.pageOffset, 89.0F);
		this.pointer.setPosition(this.originX + this.pageOffset + 25 + page * 13, 88.0F);
		this.pointer.setOrigin(this.pointer.getWidth() / 2.0F, this.pointer.getHeight() / 2.0F);
		AnimationActor particle = GameScene.findParticleConfig("ui_dituxianjie");
		particle.play();
		this.backgroundGroup.addActor(leftBackground);
		this.backgroundGroup.addActor(rightBackground);
		// Spawns the effect on the seam between the two background halves, at x 1024 and half the
		// screen height.
		particle.spawn(this.backgroundGroup, 1024.0F, LostSpaceGame.scaledHeight / 2);
		if (this.unlockedAll) {
			this.topGroup.addActor(pointerTrack);
			this.topGroup.addActor(this.pointer);
		}
		// Indexes with day - 1, so GameState.getDay() must be 1..24 here, or the array access
		// throws.
		float starX = this.buttonPositions[GameState.getDay() - 1][0] + this.buttonOffsets[GameState.getDay() - 1][0];
		float starY = this.buttonPositions[GameState.getDay() - 1][1] + this.buttonOffsets[GameState.getDay() - 1][1];
		AnimationActor starEffect = GameScene.findParticleConfig("ui_selectstar");
		AnimationActor currentRankEffect = GameScene.findParticleConfig("ui_current_rank");
		// Both effects start at the same spot and stay hidden until the unlock sequence reveals
		// one of them.
		this.starHighlight = starEffect.spawn(this.rankButtonGroup, starX, starY);
		this.currentHighlight = currentRankEffect.spawn(this.rankButtonGroup, starX, starY);
		this.starHighlight.setVisible(false);
		this.currentHighlight.setVisible(false);
		for (int i = 0; i < this.buttonPositions.length; i++) {
			Button rankButton = ButtonFactory.createButton(this.rankAtlas.findRegion("s" + (i + 1)));
			// Converts the stored centre into the button's lower-left corner.
			rankButton.setPosition(this.buttonPositions[i][0] - rankButton.getWidth() / 2.0F, this.buttonPositions[i][1] - rankButton.getHeight() / 2.0F);
			Image unlockIcon = null;
			// Only the first 12 ranks get a label above the button: passed ranks use formatRank(i
			// + 4), so i = 0 gives "004", and the rest use "003".
			if (i < 12) {
				String frameName = GameState.getDay() > i + 1 ? formatRank(i + 4) : "003";
				unlockIcon = new Image(this.rankAtlas.findRegion(frameName));
				unlockIcon.setPosition(this.buttonPositions[i][0] - unlockIcon.getWidth() / 2.0F, this.buttonPositions[i][1] + rankButton.getHeight() / 2.0F);
			}
			// Any rank after the current day gets the "003" icon; for ranks 13 and up this is
			// their only label.
			if (GameState.getDay() < i + 1) {
				unlockIcon = new Image(this.rankAtlas.findRegion("003"));
				unlockIcon.setPosition(this.buttonPositions[i][0] - unlockIcon.getWidth() / 2.0F, this.buttonPositions[i][1] + rankButton.getHeight() / 2.0F);
			}
			// Hidden label for the first 12 ranks; it is positioned only for the current rank,
			// where ToggleVisibilityAction swaps it in for unlockIcon.
			Image unlockedImage = null;
			if (i < 12) {
				unlockedImage = new Image(this.rankAtlas.findRegion(formatRank(i + 4)));
				unlockedImage.setVisible(false);
				if (GameState.getDay() == i + 1) {
					unlockedImage.setPosition(this.buttonPositions[i][0] - unlockedImage.getWidth() / 2.0F, this.buttonPositions[i][1] + rankButton.getHeight() / 2.0F);
				}
			}
			if (GameState.getDay() > 0) {
				// Only the current day's button gets the timed unlock sequence.
				if (i + 1 == GameState.getDay()) {
					if (GameState.getDay() > 12) {
						GameScene.findParticleConfig("ui_selectstar");
					} else {
						GameScene.findParticleConfig("ui_current_rank");
					}
					AnimationActor particleEffect = GameScene.findParticleConfig("ui_rank_suipian");
					AnimationActor anim2 = GameScene.findParticleConfig("ui_choose_text");
					AnimationActor shineEffect = GameScene.findParticleConfig("ui_rank_shine");
					float animX = this.buttonPositions[i][0] + this.buttonOffsets[i][0];
					float animY = this.buttonPositions[i][1] + this.buttonOffsets[i][1];
					// Places the fly-in effects 15 px above the button's top edge.
					float offsetY = 15 + rankButton.getHeight() / 2.0F;
					DelegateAction visibleAction;
					// Past day 12 the reveal targets starHighlight, otherwise currentHighlight.
					if (GameState.getDay() > 12) {
						visibleAction = GuiTools.visibleAction(this.starHighlight);
					} else {
						visibleAction = GuiTools.visibleAction(this.currentHighlight);
					}
					DelegateAction firstAnim = GuiTools.flyInActionScaled(particleEffect, animX, animY + offsetY, this.rankButtonGroup, 0.3F);
					DelegateAction secondAnim = GuiTools.flyInActionScaled(anim2, animX, animY + offsetY, this.rankButtonGroup, 0.4F);
					DelegateAction toggleAction = DelegateAction.delegate(new ToggleVisibilityAction(this, unlockIcon, unlockedImage));
					Action soundAction = GuiTools.soundAction("unlockrank.ogg");
					// From rank 2 on, a MoveEffectAction given the previous index i - 1 and the
					// shine effect runs first; rank 1 has no predecessor, so its sequence starts
					// with the toggle.
					if (i != 0) {
						DelegateAction moveAction = DelegateAction.delegate(new MoveEffectAction(this, i - 1, shineEffect));
						SequenceAction seq2;
						// Both branches wait 0.8 s, then toggle, play the sound, fly in and
						// reveal; only days up to 12 also fly in the second effect.
						if (GameState.getDay() < 13) {
							seq2 = Actions.sequence(Actions.delay(0.8F), moveAction, toggleAction, soundAction, firstAnim, secondAnim, visibleAction);
						} else {
							seq2 = Actions.sequence(Actions.delay(0.8F), moveAction, toggleAction, soundAction, firstAnim, visibleAction);
						}
						this.rankButtonGroup.addAction(seq2);
					} else {
						SequenceAction seq = Actions.sequence(Actions.delay(0.8F), toggleAction, soundAction, firstAnim, secondAnim, visibleAction);
						this.rankButtonGroup.addAction(seq);
					}
				}
				// Labels are attached only when the day is positive, so a day of 0 leaves every
				// button without one.
				if (unlockedImage != null) {
					this.starGroup.addActor(unlockedImage);
				}
				if (unlockIcon != null) {
					this.rankButtonGroup.addActor(unlockIcon);
				}
			}
			// The listener receives the zero-based index i, not the rank number.
			rankButton.addListener(new LevelButtonListener2(this, i));
			this.rankButtonGroup.addActor(rankButton);
		}
		// starGroup is added after rankButtonGroup, so the swapped-in labels draw above the
		// buttons.
		this.pageGroup.addActor(this.rankButtonGroup);
		this.pageGroup.addActor(this.starGroup);
		// Slides the map one 480 px page per step over 0.2 s, so page 2 gives x -960.
		this.pageGroup.addAction(Actions.moveTo(page * -480, this.pageGroup.getY(), 0.2F));
		// Parallax with integer maths: pages 0..3 give -page * 544 / 3 (page 1 gives -181, page 3
		// gives -544). Pages 4..7 start at -1024 and end at -1056 on page 7.
		if (page >= 4) {
			this.backgroundGroup.addAction(Actions.moveTo(-(1024 + (page - 4) * 32 / 3), this.backgroundGroup.getY(), 0.3F));
		} else {
			this.backgroundGroup.addAction(Actions.moveTo(-page * 544 / 3, this.backgroundGroup.getY(), 0.3F));
		}
		Layers.addToLayer(Layer.ui, this.backgroundGroup);
		Layers.addToLayer(Layer.ui, this.pageGroup);
	}

	/**
	 * Builds the whole screen in order: atlases and groups, selection state, marquee and
	 * coming-soon overlay, buildLayout, the touch areas, a clip group, enterAnimation, then the
	 * frames, header and page arrows. Screen id 3 is set first and dispose sets it back to -1.
	 */
	@Override
	public final void initScreen()
	{
		LostSpaceGame.setCurrentScreenId(3);
		this.rankAtlas = Assets.getTextureAtlas("ui/select_rank.pack");
		this.backgroundAtlas = Assets.getTextureAtlas("ui/select_rank_bg.pack");
		this.planeAtlas = Assets.getTextureAtlas("ui/select_plane.pack");
		this.scanGroup = new Group();
		this.planeGroup = new Group();
		this.topGroup = new Group();
		this.rankButtonGroup = new Group();
		this.starGroup = new Group();
		this.pageGroup = new Group();
		this.backgroundGroup = new Group();
		this.comingSoonGroup = new Group();
		// Opens on the page that holds the current day's rank.
		page = (GameState.getDay() - 1) / 3;
		// The selection is forced to the current day on entry, so the preview always starts on
		// that rank.
		GameState.setSelectedSlot(GameState.getDay());
		System.out.println(GameState.getSelectedSlot() + "fuck");
		currentRank = GameState.getSelectedSlot();
		if ((GameState.getDay() > 12) || (GameState.getYear() > 1)) {
			this.unlockedAll = true;
		}
		this.marqueeGroup = new Group();
		// The marquee takes no touch input.
		this.marqueeGroup.setTouchable(Touchable.disabled);
		this.marqueeGroup.setPosition(17.0F, LostSpaceGame.scaledHeight / 2);
		// Each row starts at the view's right edge (x 480) and loops over 480 plus its own width,
		// so it crosses the whole view before wrapping.
		Image verticalMarquee = new Image(this.rankAtlas.findRegion("051"));
		verticalMarquee.setPosition(480.0F, 20.0F);
		verticalMarquee.addAction(scrollAction(50.0F, 480.0F + verticalMarquee.getWidth(), verticalMarquee.getX()));
		Image trailingRow = new Image(this.rankAtlas.findRegion("052"));
		trailingRow.setPosition(480.0F, 10.0F);
		trailingRow.addAction(scrollAction(25.0F, 480.0F + trailingRow.getWidth(), trailingRow.getX()));
		Image middleRow = new Image(this.rankAtlas.findRegion("052"));
		middleRow.setPosition(480.0F, 15.0F);
		Action middleAction = scrollAction(25.0F, 480.0F + middleRow.getWidth(), middleRow.getX());
		// The 8 s and 13 s delays stagger the second and third rows behind the first.
		middleRow.addAction(Actions.sequence(Actions.delay(8.0F), middleAction));
		Image bottomRow = new Image(this.rankAtlas.findRegion("052"));
		bottomRow.setPosition(480.0F, 15.0F);
		Action bottomAction = scrollAction(25.0F, 480.0F + bottomRow.getWidth(), bottomRow.getX());
		bottomRow.addAction(Actions.sequence(Actions.delay(13.0F), bottomAction));
		this.marqueeGroup.addActor(trailingRow);
		this.marqueeGroup.addActor(middleRow);
		this.marqueeGroup.addActor(bottomRow);
		this.marqueeGroup.addActor(verticalMarquee);
		this.comingSoonGroup.setPosition(0.0F, 100.0F);
		this.comingSoonGroup.setVisible(false);
		ColorBackground overlay = new ColorBackground();
		// A 70% black overlay covering the 480-wide view down to 50 px below the top.
		overlay.setColor(0.0F, 0.0F, 0.0F, 0.7F);
		overlay.setArea(0.0F, 0.0F, 480.0F, LostSpaceGame.scaledHeight - 50);
		this.comingSoonGroup.addActor(overlay);
		AnimationActor soonEffect1 = GameScene.findParticleConfig("ui_comingsoon1");
		soonEffect1.play();
		soonEffect1.spawn(this.comingSoonGroup, 240.0F, LostSpaceGame.scaledHeight / 2);
		AnimationActor soonEffect2 = GameScene.findParticleConfig("ui_comingsoon2");
		soonEffect2.spawn(this.comingSoonGroup, 240.0F, LostSpaceGame.scaledHeight / 2);
		soonEffect1.play();
		this.comingSoonGroup.addListener(new MapPanListener(this));
		Layers.addToLayer(Layer.ui, this.comingSoonGroup);
		// Must come after the group construction above, because buildLayout adds into those groups
		// and reads unlockedAll.
		buildLayout();
		// An invisible 465 x 300 actor at (15, 372) used only as the touch area for
		// ClampedPanListener.
		Actor topBar = new Actor();
		topBar.setPosition(15.0F, 372.0F);
		topBar.setWidth(465.0F);
		topBar.setHeight(300.0F);
		ClampedPanListener listener = new ClampedPanListener(this);
		topBar.addListener(listener);
		this.pageGroup.addListener(new TotalMapPanListener(this));
		Layers.addToLayer(Layer.ui, topBar);
		ClipGroup marqueeClip = new ClipGroup();
		marqueeClip.setHeight(480.0F);
		marqueeClip.setWidth(LostSpaceGame.scaledHeight);
		// Clips to x 17..463, the span left open by the two edge frames once they have slid 17 px
		// inward.
		marqueeClip.setClip(17.0F, 0.0F, 446.0F, LostSpaceGame.scaledHeight);
		marqueeClip.addActor(this.marqueeGroup);
		marqueeClip.addActor(this.pageGroup);
		marqueeClip.addActor(this.comingSoonGroup);
		// Same visibility rules as refreshPage, applied once for the opening page.
		if (page < 4) {
			this.marqueeGroup.setVisible(false);
		}
		if (page < comingSoonPage) {
			this.comingSoonGroup.setVisible(false);
		}
		Layers.addToLayer(Layer.ui, marqueeClip);
		enterAnimation(0.2F);
		Image leftEdge = new Image(this.planeAtlas.findRegion("003"));
		// Mirrored with scaleX -1 about its left edge, then slid 17 px right, like rightEdge
		// slides 17 px left from x 480.
		leftEdge.setScaleX(-1.0F);
		leftEdge.setPosition(0.0F, 0.0F);
		leftEdge.addAction(Actions.moveBy(17.0F, 0.0F, 0.5F));
		Layers.addToLayer(Layer.ui, leftEdge);
		Image rightEdge = new Image(this.planeAtlas.findRegion("003"));
		rightEdge.setPosition(480.0F, 0.0F);
		rightEdge.addAction(Actions.moveBy(-17.0F, 0.0F, 0.5F));
		Layers.addToLayer(Layer.ui, rightEdge);
		Image hangarBottom = new Image(this.planeAtlas.findRegion("001"));
		// Starts 168 px below the screen; the 0.5 s moveBy of planeGroup below brings it to y 0.
		hangarBottom.setPosition(0.0F, -168.0F);
		this.planeGroup.addActor(hangarBottom);
		Image hangarTop = new Image(this.planeAtlas.findRegion("002"));
		// Starts at the top edge and slides down 192 px over 0.9 s.
		this.topGroup.setPosition(0.0F, LostSpaceGame.scaledHeight);
		this.topGroup.addActor(hangarTop);
		Image challengeTitle = new Image(this.rankAtlas.findRegion("001"));
		challengeTitle.setPosition(5.0F, -158.0F);
		this.planeGroup.addActor(challengeTitle);
		this.planeGroup.addAction(Actions.moveBy(0.0F, 168.0F, 0.5F));
		Layers.addToLayer(Layer.ui, this.planeGroup);
		this.topGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.9F));
		Image zhoumu = new Image(this.rankAtlas.findRegion("zhoumu"));
		zhoumu.setPosition(335.0F, -150.0F);
		FlyingSprite flyingSprite = new FlyingSprite(MenuScreen.uiAtlas.findRegion("002"), GameState.getYear(), -5, (byte) 4);
		flyingSprite.setPosition(375.0F, -120.0F);
		// The badge and year sprite are added only past the first year.
		if (GameState.getYear() > 1) {
			this.planeGroup.addActor(zhoumu);
			this.planeGroup.addActor(flyingSprite);
		}
		Layers.addToLayer(Layer.ui, this.topGroup);
		Group headerGroup = new Group();
		// The buttons sit at y 192 and 164 in this group, and the 0.5 s move down by 192 leaves
		// them at scaledHeight - 60 and scaledHeight - 88.
		headerGroup.setPosition(0.0F, LostSpaceGame.scaledHeight - 60);
		Button backButton = ButtonFactory.createButton(this.planeAtlas.findRegion("006"));
		backButton.setPosition(5.0F, 192.0F);
		backButton.addListener(new BackButtonListener4(this, backButton));
		headerGroup.addActor(backButton);
		Button confirmButton = ButtonFactory.createButton(this.planeAtlas.findRegion("005"));
		confirmButton.setPosition(300.0F, 164.0F);
		confirmButton.addListener(new ConfirmButtonListener3(this, confirmButton));
		headerGroup.addActor(confirmButton);
		headerGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.5F));
		GuiTools.highlightButton(confirmButton, headerGroup);
		Layers.addToLayer(Layer.ui, headerGroup);
		GuiTools.addRichButton(headerGroup);
		AnimationActor leftEffect = GameScene.findParticleConfig("ui_leftarrow");
		AnimationActor rightEffect = GameScene.findParticleConfig("ui_rightarrow");
		int arrowY = LostSpaceGame.scaledHeight - 143;
		// Looping arrow effects spawned 48 px in from each side of the 480-wide view, 143 px below
		// the top.
		this.leftArrow = leftEffect.spawnAt(48, arrowY);
		this.leftArrow.setLooping(true);
		this.rightArrow = rightEffect.spawnAt(432, arrowY);
		this.rightArrow.setLooping(true);
		Layers.addToLayer(Layer.ui, this.leftArrow);
		Layers.addToLayer(Layer.ui, this.rightArrow);
		// Same arrow rules as refreshPage: no left arrow on page 0, and no right arrow on page 7
		// or when isNextLocked.
		if (page == 0) {
			this.leftArrow.setVisible(false);
		} else {
			this.leftArrow.setVisible(true);
		}
		if (page == 7) {
			this.rightArrow.setVisible(false);
		} else if (isNextLocked()) {
			this.rightArrow.setVisible(false);
		} else {
			this.rightArrow.setVisible(true);
		}
		// Invisible 70 x 80 hit boxes over the arrows: the left one spans x 20..90 and the right
		// one x 390..460.
		Actor leftArrowClick = new Actor();
		leftArrowClick.setPosition(20.0F, LostSpaceGame.scaledHeight - 190);
		leftArrowClick.setWidth(70.0F);
		leftArrowClick.setHeight(80.0F);
		leftArrowClick.addListener(new PrevPageListener2(this));
		Layers.addToLayer(Layer.ui, leftArrowClick);
		Actor rightArrowClick = new Actor();
		rightArrowClick.setPosition(390.0F, LostSpaceGame.scaledHeight - 190);
		rightArrowClick.setWidth(70.0F);
		rightArrowClick.setHeight(80.0F);
		rightArrowClick.addListener(new NextPageListener2(this));
		Layers.addToLayer(Layer.ui, rightArrowClick);
		loadingStarted = false;
	}

	/**
	 * Does no drawing of its own; everything on this screen is scene2d actors added through
	 * Layers.
	 */
	@Override
	public final void draw()
	{
	}

	/**
	 * Rebuilds the preview for currentRank. scanGroup starts at scale 0 and alpha 0, and after
	 * delay seconds it fades in over 0.1 s while scaling to 1 with swingOut over 0.3 s, then runs
	 * the scan effect.
	 */
	final void enterAnimation(float delay)
	{
		this.scanGroup.setPosition(25.0F, 124.0F);
		this.scanGroup.setWidth(433.0F);
		this.scanGroup.setHeight(248.0F);
		this.scanGroup.setOrigin(this.scanGroup.getWidth() / 2.0F, this.scanGroup.getHeight() / 2.0F);
		this.scanGroup.setScale(0.0F);
		this.scanGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		// RankData is selected by zero-based index.
		RankData.select(currentRank - 1);
		ClipGroup clipGroup = new ClipGroup();
		NamedSprite bossSprite = new NamedSprite(GameAssets.bossNames[currentRank - 1] + "_2", "g_0");
		bossSprite.setScale(this.bossTransforms[(currentRank - 1)][2] - 0.1F);
		bossSprite.setPosition(110.0F + this.bossTransforms[(currentRank - 1)][0], 110.0F + this.bossTransforms[(currentRank - 1)][1]);
		bossSprite.setOrigin(bossSprite.getWidth() / 2.0F, bossSprite.getHeight() / 2.0F);
		bossSprite.setTouchable(Touchable.disabled);
		// Ranks past the current day show the boss darkened to 10% brightness.
		if (currentRank > GameState.getDay()) {
			bossSprite.setColor(0.1F, 0.1F, 0.1F, 1.0F);
		}
		Image scanLine = new Image(this.rankAtlas.findRegion("00"));
		DelayAction delayAction = Actions.delay(delay);
		AnimationActor scanEffect = GameScene.findParticleConfig("ui_rank_scan");
		scanEffect.play();
		// Centres the scan effect horizontally: 433 / 2 - 2 = 214.5.
		DelegateAction scanAction = RankSelectScreen.createPanelAction(scanEffect, this.scanGroup.getWidth() / 2.0F - 2.0F, this.scanGroup);
		SequenceAction seq = Actions.sequence(delayAction, Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.swingOut), scanAction);
		scanLine.setOrigin(scanLine.getWidth() / 2.0F, scanLine.getHeight() / 2.0F);
		scanLine.setPosition(0.0F, 0.0F);
		this.scanGroup.addActor(scanLine);
		Image nameImage;
		Image numberImage;
		Image infoImage;
		// Ranks past the current day show placeholder name, number and info regions instead of the
		// rank's own.
		if (currentRank > GameState.getDay()) {
			nameImage = new Image(this.rankAtlas.findRegion("047"));
			numberImage = new Image(this.rankAtlas.findRegion("050"));
			infoImage = new Image(this.rankAtlas.findRegion("049-1"));
		} else {
			nameImage = new Image(this.rankAtlas.findRegion("n" + currentRank));
			// The number region is named by the plain decimal rank, so rank 7 uses "7".
			numberImage = new Image(this.rankAtlas.findRegion(new StringBuilder(String.valueOf(currentRank)).toString()));
			infoImage = new Image(this.rankAtlas.findRegion("049"));
		}
		nameImage.setPosition(275.0F, 10.0F);
		numberImage.setPosition(265.0F, 60.0F);
		infoImage.setPosition(265.0F, 150.0F);
		this.scanGroup.addActor(nameImage);
		this.scanGroup.addActor(numberImage);
		this.scanGroup.addActor(infoImage);
		clipGroup.setWidth(this.scanGroup.getWidth());
		clipGroup.setHeight(this.scanGroup.getHeight());
		// Clips the boss to a 433 x 232 window starting 8 px up, so large scales cannot spill past
		// the panel.
		clipGroup.setClip(0.0F, 8.0F, 433.0F, 232.0F);
		clipGroup.addActor(bossSprite);
		this.scanGroup.addActor(clipGroup);
		this.scanGroup.setTouchable(Touchable.disabled);
		this.scanGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1F), seq)));
		// Stars are positioned relative to infoImage, so moving the info image moves them with it.
		drawStars(currentRank - 1, infoImage.getX(), infoImage.getY());
		Layers.addToLayer(Layer.ui, this.scanGroup);
	}

	/**
	 * Moves both highlights to a zero-based button index, using the same position + offset rule as
	 * buildLayout.
	 */
	final void updateStarPosition(int index)
	{
		float starX = this.buttonPositions[index][0] + this.buttonOffsets[index][0];
		float starY = this.buttonPositions[index][1] + this.buttonOffsets[index][1];
		this.starHighlight.setPosition(starX, starY);
		this.currentHighlight.setPosition(starX, starY);
	}

	/**
	 * Undoes loadResources and initScreen: clears the UI layer, unloads the three atlases and the
	 * bosses, resets the screen id to -1 and clears instance.
	 */
	@Override
	public final void dispose()
	{
		Layers.clear(Layer.ui);
		Assets.unloadTextureAtlas("ui/select_rank.pack");
		Assets.unloadTextureAtlas("ui/select_rank_bg.pack");
		Assets.unloadTextureAtlas("ui/select_plane.pack");
		LostSpaceGame.setCurrentScreenId(-1);
		GameAssets.unloadBosses();
		instance = null;
	}

	/**
	 * True when all ranks are not unlocked and page is at least 3, which stops such players on
	 * page 3 (ranks 10..12).
	 */
	final boolean isNextLocked()
	{
		return (!this.unlockedAll) && (page >= 3);
	}

	/**
	 * Re-syncs every page-dependent view from page. It first clamps page to 3 while locked, so a
	 * locked page of 5 becomes 3.
	 */
	final void refreshPage()
	{
		if (isNextLocked()) {
			page = 3;
		}
		// The same page and parallax positions as buildLayout, animated over 0.3 s.
		this.pageGroup.addAction(Actions.moveTo(-page * 480, this.pageGroup.getY(), 0.3F));
		if (page >= 4) {
			this.backgroundGroup.addAction(Actions.moveTo(-(1024 + (page - 4) * 32 / 3), this.backgroundGroup.getY(), 0.3F));
		} else {
			this.backgroundGroup.addAction(Actions.moveTo(-page * 544 / 3, this.backgroundGroup.getY(), 0.3F));
		}
		// moveTo without a duration places the pointer at once.
		this.pointer.addAction(Actions.moveTo(this.pageOffset + 25.0F + page * 13, this.pointer.getY()));
		if (page == 0) {
			this.leftArrow.setVisible(false);
		} else {
			this.leftArrow.setVisible(true);
		}
		if (page == 7) {
			this.rightArrow.setVisible(false);
		} else if (isNextLocked()) {
			this.rightArrow.setVisible(false);
		} else {
			this.rightArrow.setVisible(true);
		}
		// Pages 4 and up show the marquee.
		if (page < 4) {
			this.marqueeGroup.setVisible(false);
		} else {
			this.marqueeGroup.setVisible(true);
		}
		// At and beyond comingSoonPage the overlay covers the map.
		if (page < comingSoonPage) {
			this.comingSoonGroup.setVisible(false);
		} else {
			this.comingSoonGroup.setVisible(true);
		}
	}
}
