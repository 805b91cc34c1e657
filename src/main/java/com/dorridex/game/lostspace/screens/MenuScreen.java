/*
 * Builds and runs the main menu screen. initScreen loads five menu atlases and stacks a
 * background, the menu buttons, a sliding bottom bar, an animated logo and a hidden help panel on
 * the ui layer. It then either pops up the daily-login reward grid or shows the notice followed by
 * a teaching hint. Static helpers build dimmed tutorial, story and teaching panels into one shared
 * overlay group, and showTip draws into whichever overlay is current. The login streak lives in
 * static fields and moves forward by comparing today with a stored start date through daysBetween.
 * dispose reverses initScreen by clearing the ui layer, unloading the same five atlases and
 * clearing instance.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.ClipGroup;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.LayerGroup;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.hud.GameScene;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class MenuScreen extends BaseScreen {
	/**
	 * Set either when the reward panel is built or when daysBetween returns 0; hideReward never
	 * clears it.
	 */
	private static boolean giftShown;

	/**
	 * Read by showLines, showStoryPanel and initScreen but never assigned in this class, so it
	 * must be loaded before any of them run.
	 */
	public static TextureAtlas uiAtlas;

	/**
	 * Set by the constructor and nulled by dispose, so it is non-null only while a menu screen
	 * exists.
	 */
	public static MenuScreen instance;

	/**
	 * The one overlay shared by every static panel helper; showTip adds to whichever overlay is
	 * current, so a panel builder must create it first.
	 */
	static Group overlay;

	static boolean dialogOpen;

	/**
	 * Reference date compared with today in initScreen; the month is 1-based, matching the +1 that
	 * daysBetween applies to Calendar.MONTH.
	 */
	public static int startYear = 2014;

	public static int startMonth = 2;

	public static int startDay = 17;

	/**
	 * Number of days already marked done on the reward grid; initScreen's wrap keeps it at 7 or
	 * below once it reaches 6.
	 */
	public static int dayStreak = 0;

	public static boolean storyPending = true;

	static boolean noticeEnabled = true;

	/**
	 * Overwritten in initScreen with LostSpaceGame.platform.getVersion() before the version label
	 * is created.
	 */
	private static String version = "v1.6.9";

	/**
	 * Rebuilt on each showNotice call.
	 */
	private ClipGroup clipGroup;

	/**
	 * Half-transparent full-screen dim shown under the reward panel and hidden again by
	 * hideReward.
	 */
	ColorBackground dimBackground;

	private TextureAtlas bgAtlas;

	private TextureAtlas menuAtlas;

	private TextureAtlas rewardAtlas;

	private TextureAtlas noticeAtlas;

	private TextureAtlas noticeBgAtlas;

	/**
	 * Bottom bar that slides into view and carries the count badge.
	 */
	private LayerGroup bottomGroup;

	private LayerGroup menuButtons;

	/**
	 * Logo animation group, created paused; hideReward resumes it.
	 */
	LayerGroup logoGroup;

	/**
	 * Help and about panel, created hidden.
	 */
	Group helpGroup;

	/**
	 * Kept so addCountBadge can remove the previous badge before adding a new one.
	 */
	private Group countBadgeGroup;

	/**
	 * Kept so showNotice can remove the previous notice before building a new one.
	 */
	Group noticeGroup;

	/**
	 * Daily reward panel; hideReward shrinks it and fades it out.
	 */
	private Group rewardGroup;

	/**
	 * Notice page index; it offsets both the content image and the page indicator by that many
	 * widths.
	 */
	private int noticeIndex;

	/**
	 * Seven region prefixes, one for each reward day; initScreen looks up dayCodes[dayStreak] +
	 * "-2" only for the cell at r == dayStreak, so the index stays below 7.
	 */
	private String[] dayCodes = { "005", "006", "007", "008", "009", "010",
			"011", };

	/**
	 * Text resolved from MessageText when the screen object is built.
	 */
	String[] itemNames = { MessageText.shield1.getText(),
			MessageText.bomb1.getText(),
			MessageText.life1.getText(), };

	/**
	 * Publishes this object through the static instance field for code that holds no reference to
	 * the screen.
	 */
	public MenuScreen() {
		instance = this;
	}

	/**
	 * Estimates the days from year/month/day (month 1-based) to now and returns 100 when the gap
	 * is two or more years or two or more months. Inside that window it counts whole months at the
	 * start month's length, then adds the day difference. Example: start month 4 day 20 and now
	 * month 5 day 3 give months 1 and days 1*30 + 3 - 20 = 13; same month, day 21 gives 1. A now
	 * before the start date gives zero or a negative value.
	 */
	private static int daysBetween(Calendar now, int year, int month, int day) {
		int yearNow = now.get(Calendar.YEAR); // 当前年份
		int monthNow = now.get(Calendar.MONTH) + 1; // 当前月
		// 提示:Calendar对象默认一月为0,故本月的值加1,目的是与输入的月份一致;
		int dayNow = now.get(Calendar.DAY_OF_MONTH); // 当前日

		// Value for gaps too large to count; initScreen handles it like any other result besides 0
		// and 1 and resets the streak.
		int days = 100;
		if (yearNow - year < 2) {
			int months = (yearNow - year) * 12 + monthNow - month; // 看两个时间差几个月
			if (months < 2) { // 如果月份没差值，需要比较日期

				if (month == 1 || month == 3 || month == 5 || month == 7
						|| month == 8 || month == 10 || month == 12) {
					days = months * 31 + dayNow - day;
				} else if (month == 4 || month == 6 || month == 8 || month == 9
						|| month == 11) {
					days = months * 30 + dayNow - day;
				} else {

					// The start year's leap status picks 29 or 28 for February; the new calendar
					// object is used only for that test.
					days = months * (new GregorianCalendar().isLeapYear(year) ? 29 : 28) + dayNow - day;
				}
			}
		}
		return days;
	}

	/**
	 * Adds a tip particle and an invisible 92 by 64 hit area centred on (x, y) to the current
	 * overlay, then puts the overlay on the ui layer. The id picks the particle: 4 and 5 share one
	 * and only they loop, 9 and 12 share another, and ids 8, 9 and 12 shift it a few pixels. Taps
	 * on the hit area go to a PanelButtonListener carrying id and group. overlay must already
	 * exist.
	 */
	private static void showTip(int x, int y, int id, Group group) {
		ActiveEffect particle = null;
		if (id == 4 || id == 5) {
			particle = GameScene.findParticleConfig("tishi").spawn(overlay, x, y);
			particle.setLooping(true);
		}
		if (id == 7) {
			particle = GameScene.findParticleConfig("ui_tishi2").spawn(overlay, x, y);
		}
		if (id == 8) {
			particle = GameScene.findParticleConfig("ui_tishi1").spawn(overlay,x + 3, y + 10);
		}
		if (id == 9 || id == 12) {
			particle = GameScene.findParticleConfig("ui_tishi3").spawn(overlay, x + 8, y);
		}
		// Example: a tip at (340, 140) gives a hit area from (294, 108) to (386, 172).
		Actor blocker = new Actor();
		blocker.setWidth(92);
		blocker.setHeight(64);
		blocker.setPosition(x - blocker.getWidth() / 2,
				y - blocker.getHeight() / 2);
		blocker.addListener(new PanelButtonListener(id, group));
		overlay.addActor(blocker);
		overlay.addActor(particle);
		Layers.add(Layer.ui, overlay);
	}

	/**
	 * Replaces the shared overlay with a new one dimmed to 30% black, then sets up the step given
	 * by tutorialId and places its tip. Steps 4 and 5 pause the game. Steps 7 and 8 move
	 * parentGroup into the overlay, because scene2d's addActor detaches it from its old parent, so
	 * it draws above the dim. Step 9 does the same with the strengthen screen's detail group, and
	 * step 12 draws a button from its select atlas above the dim. Other ids show only the dim.
	 */
	static void showTutorial(int tutorialId, Group parentGroup) {
		if (overlay != null) {
			overlay.remove();
		}
		overlay = new Group();
		ColorBackground blocker = new ColorBackground();
		blocker.setArea(-480, -220, 1000, 1520);
		blocker.setColor(0, 0, 0, 0.30f);
		overlay.addActor(blocker);
		switch (tutorialId) {
		case 4:
			GameScene.setPaused(true);
			showTip(340, 180 - 40, 4, parentGroup);
			break;
		case 5:
			GameScene.setPaused(true);
			showTip(391, LostSpaceGame.scaledHeight - 42, 5, parentGroup);
			break;
		case 7:
			overlay.addActor(parentGroup);
			showTip(95, LostSpaceGame.scaledHeight - 50, 7, parentGroup);
			break;
		case 8:
			// Slot 1 is hidden for this step, and this method does not show it again.
			PlaneStrengthenScreen.slotGroups[1].setVisible(false);
			overlay.addActor(parentGroup);
			showTip(370, 180 - 33, 8, parentGroup);
			break;
		case 9:
			overlay.addActor(PlaneStrengthenScreen.instance.detailGroup);
			showTip(240, LostSpaceGame.scaledHeight - 125, 9, parentGroup);
			break;
		case 12:
			Button switchBtn = ButtonFactory
					.createButton(PlaneStrengthenScreen.instance.selectAtlas
							.findRegion("006"));
			switchBtn.setPosition(5, LostSpaceGame.scaledHeight - 60);
			overlay.addActor(switchBtn);
			showTip(45, LostSpaceGame.scaledHeight - 34, 12, parentGroup);
			break;
		}
		Layers.add(Layer.ui, overlay);
	}

	/**
	 * Always drops the current overlay first, then returns with nothing shown if teachId's flag is
	 * already set. Otherwise it builds an 80% dim panel: two frame images scale in after 0.5 s,
	 * each text line fades in after 0.9 s, and the whole overlay slides to the top-left after 0.5
	 * s. When lines is null only the dim and two images are built, and the overlay never reaches
	 * the ui layer. A MenuButtonListener holding teachId, screen and parent handles taps.
	 */
	static void showLines(final BaseScreen screen, final int teachId,
			String[] lines, final Group parent) {
		if (overlay != null) {
			overlay.remove();
		}
		if (GameState.isFlagSet(teachId)) {
			return;
		}
		overlay = new Group();
		ColorBackground blocker = new ColorBackground();
		blocker.setArea(-480, -260, 1000, 1510);
		blocker.setColor(0, 0, 0, 0.8f);
		overlay.addActor(blocker);
		overlay.setPosition(480, 256 - 8);
		Image line2 = new Image(uiAtlas.findRegion("014"));
		// The origin sits at the image's top-right corner, so the scale-in grows out from that
		// corner; line1 uses the same setup.
		line2.setOrigin(line2.getWidth(), line2.getHeight());
		line2.setScale(0);
		line2.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.scaleTo(1, 1, 0.2f)));
		Image line1 = new Image(uiAtlas.findRegion("001"));
		line1.setPosition(line2.getWidth() - 2, 135);
		line1.setOrigin(line1.getWidth(), line1.getHeight());
		line1.setScale(0);
		line1.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.scaleTo(1, 1, 0.2f)));
		Image line0 = new Image(uiAtlas.findRegion("003-2"));
		line0.setPosition(170, 0);
		overlay.addActor(line0);
		overlay.addActor(line2);
		if (lines != null) {
			// col gets no actions, so the overlay's sequence ends with the move.
			SequenceAction col = Actions.sequence();
			// Lines are 30 px apart and shifted down by half the block, so the block stays centred
			// on y 68; for 3 lines populateStart is 30 and the labels sit at y 38, 68 and 98.
			int populateStart = (lines.length - 1) * 15;
			for (int r = 0; r < lines.length; r++) {
				Label textLabel = GuiTools.createLabel(lines[r], Color.WHITE, 1);
				textLabel.setPosition(25, 68 - populateStart + r * 30);
				textLabel.setColor(1, 1, 1, 0);
				textLabel.addAction(Actions.sequence(Actions.delay(0.9f),
						Actions.fadeIn(0.1f)));
				overlay.addActor(textLabel);
			}
			overlay.addActor(line1);
			overlay.addAction(Actions.sequence(
					Actions.delay(0.5f),
					Actions.moveTo(15, LostSpaceGame.scaledHeight
							- line0.getHeight(), 0.3f), col));
			Layers.add(Layer.ui, overlay);
			overlay.addListener(new MenuButtonListener(teachId, screen,
					parent));
		}
	}

	/**
	 * Builds a 40% dim story or teaching panel into a new overlay unless id's flag is set. Ids 3
	 * and 9 split the story text for the selected slot into lines and attach a close or dismiss
	 * listener. Ids 4 and 5 grant one shield or one bomb, set their flag at once so the grant
	 * happens only once, and point at a control with showTip. All four ids pause the game. Callers
	 * must pass 3, 4, 5 or 9, the only ids that fill lines, which is read below.
	 */
	public static void showStoryPanel(final int id) {
		if (GameState.isFlagSet(id)) {
			return;
		}
		overlay = new Group();
		ColorBackground blocker = new ColorBackground();
		blocker.setArea(-480, -240, 1000, 1500);
		blocker.setColor(0, 0, 0, 0.4f);
		overlay.addActor(blocker);
		String[] lines = null;
		if (id == 9) {
			// The selected slot number is appended to pick per-slot text, which is split at
			// newlines into lines.
			lines = MessageText.valueOf("storyEnd" + GameState.getSelectedSlot()).getText().split("\n");
			GameScene.setPaused(true);
			overlay.addListener(new DismissDialogListener());
		}
		if (id == 3) {
			lines = MessageText.valueOf("storyBegin" + GameState.getSelectedSlot()).getText().split("\n");
			GameScene.setPaused(true);
			overlay.addListener(new CloseDialogListener());
		}
		if (id == 4) {
			GameState.incrementShields();
			GameScene.setPaused(true);
			GameState.setFlag(id, true);
			lines = new String[] { MessageText.teach9.getText(), };
			showTip(240 + 208, LostSpaceGame.scaledHeight - 32, 4, null);
		}
		if (id == 5) {
			lines = new String[] { MessageText.teach8.getText(), };
			GameState.incrementBombs();
			GameScene.setPaused(true);
			GameState.setFlag(id, true);
			showTip(33, LostSpaceGame.scaledHeight - 32, 5, null);
		}
		Image line0 = new Image(uiAtlas.findRegion("003"));
		line0.setPosition(5, -200);
		// The frame slides up from below the screen to y 5 over 0.3 s; the text turns visible at
		// 0.5 s, after the frame has arrived.
		line0.addAction(Actions.moveTo(5, 5, 0.3f));
		overlay.addActor(line0);
		// Centres the block on y 135 with 25 px spacing: one line gives baseY 120, and two lines
		// give 105 with labels at 105 and 130.
		float baseY = 135 - lines.length * 15;
		for (int r = 0; r < lines.length; r++) {
			Label textLabel = GuiTools.createLabel(lines[r], Color.WHITE, 0.8f);
			textLabel.setPosition(155, r * 25 + baseY);
			textLabel.setVisible(false);
			textLabel.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.visible(true)));
			overlay.addActor(textLabel);
		}
		Layers.add(Layer.ui, overlay);
	}

	/**
	 * Shows a badge at (185, -5) on the bottom bar, with a FlyingSprite drawing the count from
	 * Achievement.countReady. When that count is 0 it returns before the removal, so any earlier
	 * badge stays in place.
	 */
	private void addCountBadge() {
		if (Achievement.countReady() == 0) {
			return;
		}
		// A badge shown before is replaced, so only one shows.
		if (countBadgeGroup != null) countBadgeGroup.remove();
		countBadgeGroup = new Group();
		countBadgeGroup.setPosition(185, -5);
		Image badge = new Image(menuAtlas.findRegion("1"));
		countBadgeGroup.addActor(badge);
		FlyingSprite countSprite = new FlyingSprite(menuAtlas.findRegion("2"),
				Achievement.countReady(), -3, (byte) 4);
		countSprite.setPosition(15, 15);
		countBadgeGroup.addActor(countSprite);
		bottomGroup.addActor(countBadgeGroup);
	}

	@Override
	public void initScreen() {
		// Any day past 24 unlocks achievement 49 and restarts the counter at 1, so the day checks
		// below see day 1.
		if (GameState.getDay() > 24) {
			Achievement.unlock(49);
			GameState.setDay(1);
		}
		version = LostSpaceGame.platform.getVersion();
		// Paired with setCurrentScreenId(-1) in dispose.
		LostSpaceGame.setCurrentScreenId(1);
		// dispose unloads each of these five by path, so any atlas added here needs a matching
		// unload there.
		menuAtlas = Assets.getTextureAtlas("ui/menu.pack");
		bgAtlas = Assets.getTextureAtlas("ui/menu_bg.pack");
		rewardAtlas = Assets.getTextureAtlas("ui/get.pack");
		noticeAtlas = Assets.getTextureAtlas("ui/notice.pack");
		noticeBgAtlas = Assets.getTextureAtlas("ui/noticebg.pack");

		menuButtons = new LayerGroup();
		rewardGroup = new Group();
		logoGroup = new LayerGroup();
		bottomGroup = new LayerGroup();

		GuiTools.loadImages();
		Image bg = new Image(bgAtlas.findRegion("001"));
		bg.setPosition(0, 0);

		SoundPlayer.selectMusic("bgm_menu.ogg");
		SoundPlayer.playGameMusic();

		Layers.add(Layer.ui, bg);
		Label versionText = GuiTools.createLabel(version, Color.WHITE, 0.8f);
		versionText.setPosition(5, 5);
		Layers.add(Layer.ui, versionText);
		Button infoBtn = ButtonFactory.createButton(menuAtlas
				.findRegion("019"));
		// Starts just below the bottom edge (y is minus its height) and rises to y 10 over 0.5 s.
		infoBtn.setPosition(480 - infoBtn.getWidth() - 10,
				-infoBtn.getHeight());
		infoBtn.addAction(Actions.moveBy(0, infoBtn.getHeight() + 10, 0.5f));
		infoBtn.addListener(new HelpClickListener(this, infoBtn));
		Layers.add(Layer.ui, infoBtn);
		menuButtons.setPosition(0, 0);
		Image logo = new Image(menuAtlas.findRegion("002"));
		logo.setPosition(240 - logo.getWidth() / 2, 550);
		logo.setColor(1, 1, 1, 0);
		logo.addAction(Actions.fadeIn(0.4f));
		logo.addAction(Actions.moveBy(0, 10, 0.4f));
		Layers.add(Layer.ui, logo);

		// 第一行
		Button btn = ButtonFactory.createButton(menuAtlas.findRegion("007"));
		btn.setPosition(30, 250);
		btn.addListener(new BackButtonListener(this, btn));
		menuButtons.addActor(btn);
		Button btn1;
		// Uses art 009 instead of 008 while the day is 1 or less and either achievement 49 or 3 is
		// still locked; the 011 and 010 choice below tests only achievement 49.
		if (GameState.getDay() <= 1 && (!Achievement.get(49).isUnlocked()
				|| !Achievement.get(3).isUnlocked())) {
			btn1 = ButtonFactory.createButton(menuAtlas.findRegion("009"));
		} else {
			btn1 = ButtonFactory.createButton(menuAtlas.findRegion("008"));
		}
		btn1.setPosition(150, 362);
		btn1.addListener(new StartGameClickListener(this, btn1));
		menuButtons.addActor(btn1);
		if (GameState.getDay() <= 1 && !Achievement.get(49).isUnlocked()) {
			btn = ButtonFactory.createButton(menuAtlas.findRegion("011"));
		} else {
			btn = ButtonFactory.createButton(menuAtlas.findRegion("010"));
		}
		btn.setPosition(150, 470);
		btn.addListener(new TransitionClickListener(this, btn));
		menuButtons.addActor(btn);
		btn = ButtonFactory.createButton(uiAtlas.findRegion("01"));
		btn.setPosition(240 - btn.getWidth() / 2, 560);
		btn.addListener(new TransitionBackClickListener(this, btn));
		menuButtons.addActor(btn);

		// The particle is spawned into menuButtons beside the button just added, so it moves and
		// fades with the group.
		GameScene.findParticleConfig("ui_worldranking").spawn(menuButtons,
				btn.getX() + 45, btn.getY() + 25);

		SequenceAction seq = Actions.sequence(Actions.parallel(
				Actions.fadeIn(0.4f), Actions.moveBy(0, -5, 0.4f)));
		menuButtons.addAction(Actions.sequence(Actions.delay(0.8F), seq));
		Layers.add(Layer.ui, menuButtons);

		Image bottomPanel = new Image(menuAtlas.findRegion("012"));
		// The bar starts with its bottom on the top edge, centred horizontally; the moveBy below
		// lowers it by the panel height over 0.8 s before the glow loop starts.
		bottomGroup.setPosition(240 - bottomPanel.getWidth()
				/ 2, LostSpaceGame.scaledHeight);

		// The panel is added last and so draws over the buttons; because it ignores touches, taps
		// still reach the buttons beneath it.
		bottomPanel.setTouchable(Touchable.disabled);
		btn = ButtonFactory.createButton(menuAtlas.findRegion("013-2"));
		btn.setPosition(bottomPanel.getWidth() / 2 - btn.getWidth() / 2, 5);
		btn.addListener(new TransitionButtonListener(this, btn));
		bottomGroup.addActor(btn);
		Button soundButton;
		if (GameState.isMuted()) {
			soundButton = ButtonFactory.createButton(menuAtlas.findRegion("016"), menuAtlas.findRegion("016-2"), menuAtlas.findRegion("015"), menuAtlas.findRegion("015-2"));
		} else {
			soundButton = ButtonFactory.createButton(menuAtlas.findRegion("015"), menuAtlas.findRegion("015-2"), menuAtlas.findRegion("016"), menuAtlas.findRegion("016-2"));
		}
		soundButton.setPosition(23, 25);
		bottomGroup.addActor(soundButton);
		soundButton.addListener(new SoundToggleListener(this));
		Button shopButton = ButtonFactory.createButton(menuAtlas.findRegion("014"));
		shopButton.setPosition(230, 25);
		shopButton.addListener(new ShowPanelListener(this, shopButton));
		bottomGroup.addActor(shopButton);
		Button codeBox = ButtonFactory
				.createButton(menuAtlas.findRegion("001"));
		codeBox.setPosition(-50, 35);
		codeBox.addListener(new PlainButtonListener(this, codeBox));
		bottomGroup.addActor(codeBox);
		GuiTools.playEffect(codeBox, "ui_jihuoma", bottomGroup);
		bottomGroup.addActor(shopButton);

		btn = ButtonFactory.createButton(menuAtlas.findRegion("003"));
		btn.setPosition(315, 35);
		btn.addListener(new StartGameListener(this, btn));
		bottomGroup.addActor(btn);
		AnimationActor glow = GameScene.findParticleConfig("ui_fanguang");
		DelegateAction fanguangA1 = GuiTools.flyInActionScaled(glow, 140, 65, bottomGroup, 0);
		DelegateAction fanguangA2 = GuiTools.flyInAction(glow, 40, 80, 0.8f, 0.8f, bottomGroup, 0);
		DelegateAction fanguangA3 = GuiTools.flyInAction(glow, 245, 80, 0.8f, 0.8f, bottomGroup, 0);
		// Repeats forever: all three glow fly-ins at once, then a 3 s pause.
		RepeatAction rAct = Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.parallel(fanguangA1, fanguangA2, fanguangA3), Actions.delay(3)));
		bottomGroup.addAction(Actions.sequence(
				Actions.moveBy(0, -bottomPanel.getHeight(), 0.8f), rAct));
		addCountBadge();
		bottomGroup.addActor(bottomPanel);
		Layers.add(Layer.ui, bottomGroup);

		int logoStartX = 25;
		int logoStartY = 27;
		// timeScale scales the cloud delays; at 1 they are 0.5 s and 0.7 s.
		float timeScale = 1;

		logoGroup.setPosition(logoStartX, logoStartY);
		logoGroup.setPaused(true);
		Image cloud2 = new Image(menuAtlas.findRegion("logo012"));
		cloud2.setPosition(0, 1);
		cloud2.setColor(1, 1, 1, 0);
		cloud2.addAction(Actions.sequence(Actions.delay(0.7f * timeScale),
				Actions.parallel(Actions.fadeIn(0.1f), Actions.moveTo(100, 0,
						0.2f))));
		logoGroup.addActor(cloud2);
		Image cloud1 = new Image(menuAtlas.findRegion("logo011"));
		cloud1.setPosition(-1, -1);
		cloud1.setColor(1, 1, 1, 0);
		cloud1.addAction(Actions.sequence(Actions.delay(0.5f * timeScale),
				Actions.fadeIn(0.1f)));
		logoGroup.addActor(cloud1);
		AnimationActor logoParticle2 = GameScene.findParticleConfig("ui_logo");
		AnimationActor logoParticle = GameScene
				.findParticleConfig("ui_guangyun");
		logoParticle.reset();
		Group reelGroup = new Group();
		reelGroup.addActor(logoParticle.spawn(reelGroup, 295, 120));
		DelegateAction flyInAction = GuiTools.flyInActionScaled(logoParticle2,
				240, 400, reelGroup, 0);
		Image clippedFirstCloud = new Image(menuAtlas.findRegion("logo006"));
		clippedFirstCloud.setPosition(-198, 38);
		// The two clouds bounce in from opposite sides over 0.5 s; the first also plays the logo
		// sound and flies the ui_logo particle into reelGroup.
		clippedFirstCloud.addAction(Actions.moveTo(64, 38, 0.5f, Interpolation.bounceOut));
		clippedFirstCloud.addAction(GuiTools.soundAction("logo.ogg"));
		clippedFirstCloud.addAction(flyInAction);
		logoGroup.addActor(clippedFirstCloud);
		Image clippedSecondCloud = new Image(menuAtlas.findRegion("logo007"));
		clippedSecondCloud.setPosition(458, 20);
		clippedSecondCloud.addAction(Actions.moveTo(198,
				20, 0.5f, Interpolation.bounceOut));
		logoGroup.addActor(clippedSecondCloud);
		Group starGroup = new Group();
		// After 1.2 s, LogoAddListener runs with starGroup, and 0.01 s later the whole logo group
		// is hidden.
		logoGroup.addAction(Actions.sequence(Actions.delay(1.2f), DelegateAction
				.delegate(new LogoAddListener(this, starGroup)), Actions
				.delay(0.01f), Actions.visible(false)));
		Layers.add(Layer.ui, logoGroup);
		Layers.add(Layer.ui, starGroup);
		Layers.add(Layer.ui, reelGroup);
		addCountBadge();
		dimBackground = new ColorBackground();
		dimBackground.setArea(0, 0, 480,
				LostSpaceGame.scaledHeight);
		dimBackground.setVisible(false);
		dimBackground.setColor(0, 0, 0, 0.5f);
		Layers.add(Layer.ui, dimBackground);
		int spacing = 133;
		// daily login streak: consecutive days extend it, otherwise it restarts
		Calendar today = Calendar.getInstance();
		if (daysBetween(today, startYear, startMonth, startDay) == 1) {
			dayStreak++;
			// From 6 onward the streak alternates: 6 stays 6, 7 stays 7 and 8 wraps to 6, so it
			// stays at 7 or below.
			if (dayStreak >= 6) {
				dayStreak = dayStreak % 2 + 6;
			}
		} else if (daysBetween(today, startYear, startMonth, startDay) == 0) {
			giftShown = true;
			dayStreak = 0;
		} else {
			dayStreak = 0;
		}
		// giftShown is static, so the reward panel appears at most once per process. It is also
		// suppressed when the start date is today.
		if (!giftShown) {
			dimBackground.setVisible(true);
			Image back = new Image(rewardAtlas.findRegion("001"));
			back.setPosition(0, 0);
			rewardGroup.setWidth(480);
			rewardGroup.setHeight(LostSpaceGame.scaledHeight);
			rewardGroup.setOrigin(rewardGroup.getWidth() / 2,
					rewardGroup.getHeight() / 2);
			rewardGroup.setPosition(0, 0);
			rewardGroup.addActor(back);
			Image doneIcon = null;
			// Cells before dayStreak get the done mark, the cell at dayStreak gets a framed icon
			// for that day, and later cells stay empty. The grid has three columns 133 px apart
			// and rows 178 px apart, and r 6 sits alone, centred in the third row. Example:
			// dayStreak 4 marks r 0 to 3 as done and places the frame for r 4 at (173, 348).
			for (int r = 0; r < dayCodes.length; r++) {
				if (r < dayStreak) {
					doneIcon = new Image(rewardAtlas.findRegion("012"));
					if (r != 6) {
						doneIcon.setPosition(55 + r % 3 * spacing, 215 + r / 3 * 178);
					} else {
						doneIcon.setPosition(175, r / 3 * 178 + 230);
					}
				} else if (r <= dayStreak) {
					Image weekIcon = new Image(
							rewardAtlas.findRegion(dayCodes[dayStreak] + "-2"));
					Image background;
					if (r != 6) {
						background = new Image(rewardAtlas.findRegion("003"));
						background.setPosition(45 + r % 3 * spacing - 5, 180 + r / 3 * 178 - 10);
						weekIcon.setPosition(77 + r % 3 * spacing, 191 + r / 3 * 178);
					} else {
						background = new Image(rewardAtlas.findRegion("004"));
						background.setPosition(120, 165 + r / 3 * 178);
						weekIcon.setPosition(197, 186 + r / 3 * 178);
					}
					rewardGroup.addActor(background);
					rewardGroup.addActor(weekIcon);
				}
				if (doneIcon != null) {
					rewardGroup.addActor(doneIcon);
				}
			}
			Button codeButton = ButtonFactory.createButton(rewardAtlas
					.findRegion("002"));
			codeButton.setPosition(140, 688);
			codeButton.addListener(new GiftClaimListener(this));
			// Starts at scale 0 and grows to full size over 0.5 s around the centred origin.
			rewardGroup.setScale(0);
			rewardGroup.addActor(codeButton);
			rewardGroup.addAction(Actions.scaleTo(1, 1, 0.5f));
			giftShown = true;
			Layers.add(Layer.ui, rewardGroup);
		} else {
			// Without the reward panel, the notice shows and, from day 2 on, the teach-13 hint
			// appears unless its flag is set; otherwise PanelHideAction runs after 0.8 s.
			showNotice();
			if (!GameState.isFlagSet(13) && GameState.getDay() >= 2) {
				showLines(this, 13, new String[] { MessageText.teach6
						.getText() }, null);
			} else {
				menuButtons
						.addAction(Actions
								.sequence(Actions.delay(0.8F),
										DelegateAction
												.delegate(new PanelHideAction(this))));
			}
		}
		helpGroup = new Group();
		helpGroup.setVisible(false);
		helpGroup.setHeight(448);
		helpGroup.setWidth(320);
		// Centres the panel on the 480-wide screen: x is 80 for the 320 width, and y is half the
		// leftover height.
		helpGroup.setPosition((480 - helpGroup.getWidth()) / 2,
				(LostSpaceGame.scaledHeight - helpGroup.getHeight()) / 2);
		helpGroup.setOrigin(240, LostSpaceGame.scaledHeight / 2);
		Image helpBg = new Image(menuAtlas.findRegion("020"));
		helpBg.setScale(2);
		helpBg.setPosition(0, 0);
		helpGroup.addActor(helpBg);

		Image buttonBg2 = new Image(menuAtlas.findRegion("023"));
		buttonBg2.setPosition(40, 3);
		helpGroup.addActor(buttonBg2);
		Image buttonBg_1 = new Image(menuAtlas.findRegion("021"));
		buttonBg_1.setPosition((helpGroup.getWidth() - buttonBg_1.getWidth())
				/ 2, 38);
		Label label = GuiTools.createLabel(MessageText.help.getText(), Color.WHITE, 0.9f);
		label.setPosition(20, 43);
		helpGroup.addActor(label);
		Image buttonBg_2 = new Image(menuAtlas.findRegion("021"));
		Image buttonBg2_2 = new Image(menuAtlas.findRegion("022"));
		buttonBg2_2.setPosition(40, 192);
		helpGroup.addActor(buttonBg2_2);
		buttonBg_2.setPosition((helpGroup.getWidth() - buttonBg_1.getWidth())
				/ 2, 227);
		Label label2 = GuiTools.createLabel(MessageText.about.getText(), Color.WHITE, 0.9f);
		label2.setPosition(20, 234);
		Button closeBtnGroup = ButtonFactory.createButton(uiAtlas
				.findRegion("006"));
		// Pins the close button to the panel's top-right corner.
		closeBtnGroup
				.setPosition(
						helpGroup.getWidth() - closeBtnGroup.getWidth(),
						helpGroup.getHeight() - closeBtnGroup.getHeight());
		closeBtnGroup.addListener(new HideBackClickListener(this,
				closeBtnGroup));
		helpGroup.addActor(closeBtnGroup);
		helpGroup.addActor(label2);
		helpGroup.addActor(buttonBg_1);
		helpGroup.addActor(buttonBg_2);
		Layers.add(Layer.ui, helpGroup);
		GuiTools.initGroups();
	}

	/**
	 * Left empty because every menu visual is an actor on the ui layer.
	 */
	@Override
	public void draw() {
	}

	/**
	 * Reverses initScreen: clears every ui-layer actor, unloads the five atlases it loaded, resets
	 * the screen id and drops instance; uiAtlas is not unloaded here.
	 */
	@Override
	public void dispose() {
		Layers.clear(Layer.ui);
		Assets.unloadTextureAtlas("ui/menu.pack");
		Assets.unloadTextureAtlas("ui/menu_bg.pack");
		Assets.unloadTextureAtlas("ui/get.pack");
		Assets.unloadTextureAtlas("ui/notice.pack");
		Assets.unloadTextureAtlas("ui/noticebg.pack");
		LostSpaceGame.setCurrentScreenId(-1);
		instance = null;
	}

	/**
	 * Builds the notice popup: an oversized 80% dim, a background image that sets the group's
	 * size, a confirm button, and a content image seen through a 360 by 420 clip window. The popup
	 * then grows from scale 0 over 0.3 s.
	 */
	final void showNotice() {
		// noticeEnabled gates the notice entirely. Any earlier notice is removed so only one
		// exists.
		if (!MenuScreen.noticeEnabled) {
			return;
		}
		if (noticeGroup != null) {
			noticeGroup.remove();
		}
		noticeGroup = new Group();
		ColorBackground blocker = new ColorBackground();
		// The area spans three screen widths and three heights starting one screen back, so the
		// dim covers the screen wherever the centred group sits.
		blocker.setArea(-480, -LostSpaceGame.scaledHeight,
				1440, LostSpaceGame.scaledHeight * 3);
		blocker.setColor(0, 0, 0, 0.8f);
		noticeGroup.addActor(blocker);
		Image bg = new Image(noticeAtlas.findRegion("001"));
		noticeGroup.setHeight(bg.getHeight());
		noticeGroup.setWidth(bg.getWidth());
		noticeGroup.setPosition(240
				- noticeGroup.getWidth() / 2, LostSpaceGame.scaledHeight / 2
				- noticeGroup.getHeight() / 2);
		noticeGroup.setOrigin(240, LostSpaceGame.scaledHeight / 2);
		Button confirmBtn = ButtonFactory.createButton(noticeAtlas
				.findRegion("002"));
		confirmBtn.setPosition(noticeGroup.getWidth() / 2
				- confirmBtn.getWidth() / 2, 600);
		confirmBtn.addListener(new CloseDialogClickListener(this, confirmBtn));
		noticeGroup.addActor(bg);
		noticeGroup.addActor(confirmBtn);
		// The window is 360 wide, so subtracting 180 from the group's half width centres it; it
		// sits 90 px up.
		float pageX = noticeGroup.getWidth() / 2 - 180;
		clipGroup = new ClipGroup();
		Group contentGroup = new Group();
		clipGroup.setClip(0, 0, 360, 420);
		clipGroup.setPosition(pageX, 90);
		Image contentImage = new Image(noticeBgAtlas.findRegion("005"));
		// Shifts the content image by noticeIndex image widths; at 0 it starts at the clip origin.
		contentImage.setPosition(noticeIndex * contentImage.getWidth(), 0);
		contentGroup.addActor(contentImage);
		clipGroup.addActor(contentGroup);
		noticeGroup.addActor(clipGroup);
		Image pageIndicator = new Image(noticeAtlas.findRegion("004"));
		float centerX = noticeGroup.getWidth() / 2;
		float pageWidth = pageIndicator.getWidth();
		centerX -= 0 * pageWidth;
		// The indicator x is centerX shifted by noticeIndex widths, minus half its width to centre
		// it; at index 0 it lands on the single dot drawn by the loop.
		pageIndicator.setPosition(noticeIndex * pageWidth + centerX
				- pageIndicator.getWidth() / 2, 530);
		for (int r = 0; r <= 0; r++) {
			Image activeDot = new Image(noticeAtlas.findRegion("003"));
			float offsetX = r * pageWidth + centerX;
			activeDot.setPosition(offsetX - pageWidth / 2, 530);
			noticeGroup.addActor(activeDot);
		}
		noticeGroup.addActor(pageIndicator);
		contentGroup.addListener(new NoOpClickListener(this));
		noticeGroup.setScale(0f, 0);
		noticeGroup.addAction(Actions.scaleTo(1, 1, 0.3f));
		Layers.add(Layer.ui, noticeGroup);
	}

	/**
	 * Shrinks and fades the reward panel together over 0.5 s, resumes the paused logo animation
	 * and hides the dim at once. The panel stays in the actor tree at zero scale and alpha.
	 */
	final void hideReward() {
		AlphaAction alphaAction = Actions.alpha(0, 0.5f);
		ParallelAction parallelAction = Actions.parallel(Actions.scaleTo(0, 0,
				0.5f), alphaAction);
		rewardGroup.addAction(parallelAction);
		logoGroup.setPaused(false);
		dimBackground.setVisible(false);
	}

}
