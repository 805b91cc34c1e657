/*
 * Builds and shows the game's scene2d interface pieces through static helpers: achievement
 * banners, dialogs, typewriter lines, level, tip, payment and supply panels, and particle
 * highlights centred on actors. Shared static fields tie the calls together: showAchievement does
 * nothing until initGroups has built hudGroup, showHud adds whatever hudGroup initGroups built,
 * and showDialog dereferences the three images loadImages creates. Most panels are a Group given
 * scale or fade actions and handed to Layers on the ui layer. Small one-shot behaviours are
 * wrapped as DelegateAction objects so they can sit inside action sequences.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.screens.MenuScreen;
import com.dorridex.game.lostspace.hud.GameScene;

public final class GuiTools {
	/**
	 * Font handed to the new LabelStyle that createLabel makes for every label in this class.
	 */
	public static BitmapFont font;
	/**
	 * Passed, together with the achievement index, to AchievementLabelUpdater at the head of each
	 * banner sequence.
	 */
	static Label hudLabel;
	static Image hudImage;
	/**
	 * Stays non-null once showPayPanel has built it, and showPayPanel only builds a panel while
	 * this is null.
	 */
	static Group payGroup;
	static Group hudGroup;
	/**
	 * At most one panel is held here: showLevelPanel removes the previous one before building the
	 * next.
	 */
	static Group levelGroup;
	/**
	 * showTip removes the previous tip before building a new one, and each tip's own action
	 * sequence also removes it after about 2.4 s.
	 */
	static Group tipGroup;
	static Image dialogBorderImage;
	static Image dialogPortraitImage;
	static Image dialogMarkImage;
	static String rankIconsFirst[] = { "002", "005", "008" };
	static String rankIconsSecond[] = { "001", "006", "007" };
	static TextureAtlas payAtlas;
	/**
	 * Outer sequence on hudGroup that queues banners so each runs after the one before. It is
	 * replaced whenever hudGroup has no actions left.
	 */
	static SequenceAction hudSequence;
	/**
	 * This array and the next are indexed by supply type in showSupplyPanel, so the type must be 0
	 * to 3. Any other value throws ArrayIndexOutOfBoundsException.
	 */
	private static String supplyImageIds[] = { "011", "010", "026", "012" };
	private static String supplyBadgeIds[] = { "013", "015", "027", "014" };
	private static String payIconIds[] = { "02", "04", "07", "03" };

	/**
	 * Wraps a sound action. name is the sound file name, e.g. "planebigtosmall.ogg".
	 */
	public static Action soundAction(String name)
	{
		SoundPlayAction playAction = new SoundPlayAction(name);

		// The wrapper lets the sound sit in an action sequence, such as the banner queue in
		// showAchievement.
		return DelegateAction.delegate(playAction);
	}

	/**
	 * A new LabelStyle is made on each call, so each label's colour is independent of the others.
	 * scale multiplies the font size, for example 1.2 in showLines.
	 */
	public static Label createLabel(String text, Color color, float scale)
	{
		Label label = new Label(text, new LabelStyle(font, color));
		label.setFontScale(scale);
		return label;
	}

	/**
	 * Returns an action that runs VisibleAction on the effect when a sequence reaches it.
	 */
	public static DelegateAction visibleAction(ActiveEffect actor)
	{
		return DelegateAction.delegate(new VisibleAction(actor));
	}

	/**
	 * Wraps an ActorSpawnAction built from group, actor, position, scale and delay so it can run
	 * inside an action sequence.
	 */
	public static DelegateAction flyInAction(AnimationActor actor, float x,
			float y, float scaleX, float scaleY, Group group, float delay)
	{
		ActorSpawnAction action = new ActorSpawnAction(group, actor, x, y, scaleX,
				scaleY, delay);

		return DelegateAction.delegate(action);
	}

	public static DelegateAction flyInActionScaled(AnimationActor actor,
			float x, float y, Group group, float delay)
	{
		// Both scaleX and scaleY are fixed at 1 here.
		return flyInAction(actor, x, y, 1.0F, 1.0F, group, delay);
	}

	/**
	 * Builds the banner: a border image, an icon at 260,24 and an empty label at 66,30, all inside
	 * hudGroup. Calling this again replaces hudGroup, hudImage and hudLabel with fresh actors.
	 */
	public static void initGroups()
	{
		hudGroup = new Group();

		Image imageBorderImage = new Image(MenuScreen.uiAtlas.findRegion("1"));
		hudImage = new Image(MenuScreen.uiAtlas.findRegion("2"));
		hudImage.setPosition(260f, 24f);
		hudGroup.addActor(imageBorderImage);
		hudGroup.addActor(hudImage);
		// Parked below the screen at y -90. showAchievement slides it up to y 5 and back down.
		hudGroup.setPosition(90f, -90f);

		hudLabel = createLabel("", Color.WHITE, 1.0f);
		hudLabel.setPosition(66f, 30f);
		hudGroup.addActor(hudLabel);
	}

	/**
	 * Queues one banner per call instead of overlapping them, by appending a sound and a
	 * show-and-hide sequence to hudSequence. For example, two quick calls give sound, banner 1,
	 * sound, banner 2. Each banner has 2 s of moves and hold: 0.5 s up, 1 s hold, 0.5 s down.
	 */
	public static void showAchievement(int index)
	{
		if (hudGroup != null)
		{
			// An empty action list means any earlier sequence has finished and been dropped by
			// scene2d, so a new outer sequence is started. Otherwise the new steps join the one
			// still running.
			if (hudGroup.getActions().size == 0)
			{
				hudSequence = Actions.sequence();
				hudGroup.addAction(hudSequence);
			}

			hudSequence.addAction(soundAction("planebigtosmall.ogg"));

			// The label update runs first in the inner sequence, so the text changes while the
			// banner is still below the screen.
			AchievementLabelUpdater achievementLabelUpdater = new AchievementLabelUpdater(
					hudLabel, index);
			DelegateAction delegateAction = DelegateAction.delegate(achievementLabelUpdater);
			MoveToAction moveToAction1 = Actions.moveTo(90f, 5f, 0.5f);
			Action delayAction = Actions.delay(1.0f);
			
			MoveToAction moveToAction2 = Actions.moveTo(90f, -90f, 0.5f);
			Action sequenceAction = Actions.sequence(delegateAction, moveToAction1, delayAction, moveToAction2);
			
			hudSequence.addAction(sequenceAction);
		}
	}

	public static void playEffect(Actor actor, String effectName, Group group)
	{
		playEffectScaled(actor, effectName, group, 1.0F, 1.0F);
	}

	public static void playEffectScaled(Actor actor, String effectName,
			Group group, float scaleX, float scaleY)
	{
		// The effect is centred on the actor. For example, x 100 with width 40 gives 120.
		ActiveEffect activeEffect = GameScene
				.findParticleConfig(effectName).spawn(
				group,
				actor.getX() + actor.getWidth() / 2.0F,
				actor.getY() + actor.getHeight() / 2.0F);
		activeEffect.setActive(true);
		activeEffect.setScaleX(scaleX);
		activeEffect.setScaleY(scaleY);
		group.addActor(activeEffect);
	}

	/**
	 * Places an invisible 120 by 80 hit area at 170,167. Its centre, 170+60 and 167+40, is
	 * 230,207, which is where the particle under it is spawned. Taps on the area reach
	 * BackClickListener.
	 */
	public static void addRichButton(Group group)
	{
		Actor actor = new Actor();
		actor.setBounds(170.0F, 167.0F, 120.0F, 80.0F);
		GameScene.spawnParticle("ui_tuhaojin", group, 230.0F, 207.0F, true);
		actor.addListener(new BackClickListener());
		group.addActor(actor);
	}

	/**
	 * Sizes group to parentActor and centres it on a 480-wide stage. For a 200 by 100 parent with
	 * scaledHeight 800, x is 240-100=140 and y is 400-50=350. The origin is set to the centre so
	 * later scale actions grow from the middle.
	 */
	public static void centerGroup(Group group, Actor parentActor)
	{
		group.setWidth(parentActor.getWidth());
		group.setHeight(parentActor.getHeight());
		group.setPosition(240.0F - group.getWidth() / 2.0F,
				LostSpaceGame.scaledHeight / 2 - group.getHeight()
						/ 2.0F);
		group.setOrigin(group.getWidth() / 2.0F, group.getHeight() / 2.0F);
	}

	public static void highlightButton(Button button, Group group)
	{
		highlightButtonScaled(button, group, 1.0F);
	}

	/**
	 * Works like playEffectScaled with the effect name fixed and only the vertical scale
	 * adjustable; showPayPanel passes 0.9.
	 */
	private static void highlightButtonScaled(Button button, Group group,
			float scaleY)
	{
		ActiveEffect activeEffect = GameScene
				.findParticleConfig("ui_bigbutton").spawn(
				group,
				button.getX() + button.getWidth() / 2.0F,
				button.getY() + button.getHeight() / 2.0F);
		activeEffect.setActive(true);
		activeEffect.setScaleX(1.0F);
		activeEffect.setScaleY(scaleY);
		group.addActor(activeEffect);
	}

	/**
	 * Does nothing for null or empty text. Otherwise the dialog group starts at x 480, off the
	 * right edge, and moves to x 15 and 300 lower over 0.3 s. The portrait and mark pop in after
	 * 0.1 s, and the text fades in after 0.3 s.
	 */
	public static void showDialog(String text, byte type)
	{
		if (text != null && !text.equals(""))
		{
			Group group = new Group();
			ColorBackground background = new ColorBackground();
			// The dim area is placed relative to the group, so its large size still covers the
			// screen after the group moves.
			background.setArea(-480.0F, -420.0F, 1000.0F, 1520.0F);
			background.setColor(0.0F, 0.0F, 0.0F, 0.8F);
			group.addActor(background);
			// An empty actor of 480 by scaledHeight inside the group gives touches a target, and
			// events from it bubble up to MenuActionListener on the group.
			Actor actor = new Actor();
			actor.setWidth(480.0F);
			actor.setHeight(LostSpaceGame.scaledHeight);
			actor.setPosition(0.0F, -200f);
			group.addActor(actor);
			group.setPosition(480.0F, LostSpaceGame.scaledHeight - 300);
			// Origins at the top-right corner make the scale-in grow from that corner. The shared
			// images are reset to scale 0 on each call because the same instances are reused for
			// every dialog.
			dialogPortraitImage.setOrigin(dialogPortraitImage.getWidth(),
					dialogPortraitImage.getHeight());
			dialogPortraitImage.setScale(0.0F);
			dialogPortraitImage.addAction(Actions.sequence(Actions.delay(0.1F),
					Actions.scaleTo(1.0F, 1.0F, 0.2F)));
			dialogMarkImage.setPosition(dialogPortraitImage.getWidth() - 2.0F,
					135.0F);
			dialogMarkImage.setOrigin(dialogMarkImage.getWidth(),
					dialogMarkImage.getHeight());
			dialogMarkImage.setScale(0.0F);
			dialogMarkImage.addAction(Actions.sequence(Actions.delay(0.1F),
					Actions.scaleTo(1.0F, 1.0F, 0.2F)));
			dialogBorderImage.setPosition(170.0F, 0.0F);
			// The order of addActor calls is the drawing order, so the mark, added last, draws
			// over the label.
			group.addActor(dialogBorderImage);
			group.addActor(dialogPortraitImage);
			Label label = createLabel(text, Color.WHITE, 1.0F);
			label.setPosition(25.0F, 48.0F);
			label.setColor(1.0F, 1.0F, 1.0F, 0.0F);
			label.addAction(Actions.sequence(Actions.delay(0.3F),
					Actions.fadeIn(0.1F)));
			group.addActor(label);
			group.addActor(dialogMarkImage);
			group.addAction(Actions.sequence(Actions.moveTo(15.0F,
					LostSpaceGame.scaledHeight - 600, 0.3F)));
			Layers.addActor(Layer.ui, group);
			group.addListener(new MenuActionListener(group, type));
		}
	}

	/**
	 * Creates one empty label per text, 40 pixels apart from yOffset upward, and queues a
	 * TypewriterAction for each in a single sequence on group, so the lines run one after another.
	 * For three texts with yOffset 100 the labels sit at y 100, 140 and 180.
	 */
	public static void showLines(String[] texts, Color color, Group group,
			int yOffset)
	{
		SequenceAction sequenceAction = Actions.sequence();

		for (int index = 0; index < texts.length; ++index)
		{
			Label label = createLabel("", color, 1.2F);
			label.setPosition(20.0F, index * 40 + yOffset);
			String text = texts[index];
			TypewriterAction typewriterAction = new TypewriterAction(text, label);
			DelegateAction delegateAction = DelegateAction.delegate(typewriterAction);
			sequenceAction.addAction(delegateAction);
			group.addActor(label);
		}

		group.addAction(sequenceAction);
	}

	public static void showHud()
	{
		Layers.addActor(Layer.top, hudGroup);
	}

	/**
	 * Replaces any open level panel with a new 262 by 122 panel centred on the stage. The panel
	 * pops in from scale 0 with an elastic ease over 0.2 s.
	 */
	public static void showLevelPanel(int levelIndex)
	{
		if (levelGroup != null)
		{
			levelGroup.remove();
		}

		levelGroup = new Group();
		levelGroup.setWidth(262.0F);
		levelGroup.setHeight(122.0F);
		levelGroup.setOrigin(levelGroup.getWidth() / 2.0F,
				levelGroup.getHeight() / 2.0F);
		levelGroup
				.setPosition(240.0F - levelGroup.getWidth() / 2.0F,
						LostSpaceGame.scaledHeight / 2
								- levelGroup.getHeight() / 2.0F);
		ColorBackground background = new ColorBackground();
		background.setColor(0.0F, 0.0F, 0.0F, 0.8F);
		// The area is offset by the group's own position, so the 480 by 848 dim area starts at the
		// stage origin rather than at the panel corner.
		background.setArea(-levelGroup.getX(), -levelGroup.getY(), 480.0F, 848.0F);
		levelGroup.addActor(background);

		Image image = new Image(MenuScreen.uiAtlas.findRegion("6"));
		levelGroup.addActor(image);

		// The region name is the level index plus 4, as a string; for example, index 1 gives "5".
		Image image2 = new Image(MenuScreen.uiAtlas.findRegion(""
				+ (levelIndex + 4)));
		image2.setPosition((levelGroup.getWidth() - image2.getWidth()) / 2.0F,
				10.0F);
		levelGroup.addActor(image2);

		Button buttonAct = ButtonFactory.createButton(MenuScreen.uiAtlas
				.findRegion("007"));
		// Placed 10 pixels in from the panel's top-right corner, and its ConfirmClickListener
		// receives levelIndex.
		buttonAct.setPosition(
				levelGroup.getWidth() - (buttonAct.getWidth() + 10.0F),
				levelGroup.getHeight() - (buttonAct.getHeight() + 10.0F));
		buttonAct.addListener(new ConfirmClickListener(buttonAct, levelIndex));
		levelGroup.addActor(buttonAct);

		Button buttonClose = ButtonFactory.createButton(MenuScreen.uiAtlas
				.findRegion("006"));
		buttonClose.setPosition(10.0F,
				levelGroup.getHeight() - (buttonAct.getHeight() + 10.0F));
		levelGroup.addActor(buttonClose);
		buttonClose.addListener(new RemoveClickListener(buttonClose));
		levelGroup.setScale(0.0F);
		levelGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F,
				Interpolation.elasticIn));
		Layers.addActor(Layer.ui, levelGroup);
	}

	/**
	 * The current tip is removed before the text is checked, so a null or empty text still clears
	 * it.
	 */
	public static void showTip(String text)
	{
		if (tipGroup != null)
		{
			tipGroup.remove();
		}

		if (text != null && !text.equals(""))
		{
			float scale;
			// Texts longer than 10 characters stretch the background in proportion; for example,
			// 25 characters gives scale 2.5. Shorter texts keep scale 1.
			if (text.length() > 10)
				scale = text.length() / 10.0F;
			else
				scale = 1.0F;

			tipGroup = new Group();
			tipGroup.setPosition(
					240.0F,
					LostSpaceGame.scaledHeight * 5 / 6);

			Image image = new Image(MenuScreen.uiAtlas.findRegion("7"));
			image.setScaleX(scale);
			// Shifts left by half the scaled width so the stretched image is centred on the
			// group's x of 240.
			image.setX(scale * -image.getWidth() / 2.0F);

			tipGroup.addActor(image);
			// The whole group starts transparent. The sequence fades it in over 0.2 s, holds for 2
			// s, fades it out and removes it.
			tipGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);

			Label label = createLabel(text, Color.WHITE, 1.0F);
			label.setPosition(-label.getWidth() / 2.0F, 5.0F);

			tipGroup.addActor(label);
			SequenceAction sequenceAction = Actions.sequence
					(Actions.fadeIn(0.2F), 
					 Actions.delay(2.0F),
					 Actions.fadeOut(0.2F),
					 Actions.removeActor());
			tipGroup.addAction(sequenceAction);
			Layers.addActor(Layer.ui, tipGroup);
		}
	}

	/**
	 * When PurchaseFlow.canBuy is false no panel is shown; purchaseType is set to 0 and
	 * grantPurchase is called.
	 */
	public static void showPayPanel()
	{
		if (!PurchaseFlow.canBuy)
		{
			PurchaseFlow.purchaseType = 0;
			PurchaseFlow.grantPurchase();
		}
		else
		{
			// Builds the panel only while payGroup is null; if a panel is already held, the call
			// does nothing.
			if (payGroup == null)
			{
				payAtlas = Assets.getTextureAtlas("ui/pay.pack");
				payGroup = new Group();
				ColorBackground background = new ColorBackground();
				background.setColor(0.0F, 0.0F, 0.0F, 0.9F);
				background.setPosition(0.0F, 0.0F);
				background.setArea(-300.0F, -200.0F, 1000.0F, 1100.0F);
				payGroup.addActor(background);
				payGroup.setPosition(5.0F, 17.0F);
				// The origin sits at the stage centre, shifted by the group's 5,17 position, so
				// the scale-in grows from about mid-screen.
				payGroup.setOrigin(240.0F, LostSpaceGame.scaledHeight / 2);
				Image image = new Image(payAtlas.findRegion("001"));
				payGroup.addActor(image);

				Button button = ButtonFactory.createButton(payAtlas
						.findRegion("003"));
				button.setPosition(55.0F, 690.0F);
				// The scan effect is centred at x 240, 90 below mid-height. It is added after both
				// buttons, so it draws over them.
				ActiveEffect activeEffect = GameScene
						.findParticleConfig("ui_payscan")
						.spawn(payGroup, 240.0F,
								LostSpaceGame.scaledHeight / 2 - 90);
				activeEffect.setActive(true);
				button.addListener(new PayCloseListener(button));
				Button button2 = ButtonFactory.createButton(payAtlas
						.findRegion("002"));
				button2.setPosition(image.getWidth() / 2.0F, 690.0F);
				button2.addListener(new BackCloseListener(button2));
				payGroup.addActor(button2);
				payGroup.addActor(button);
				payGroup.addActor(activeEffect);
				highlightButtonScaled(button, payGroup, 0.9F);
				payGroup.setScale(0.0F);
				payGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
				// Scale and fade are separate actions on the group, so both run at the same time
				// over 0.3 s.
				payGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.3F));
				payGroup.addAction(Actions.fadeIn(0.3F));
				Layers.addActor(Layer.ui, payGroup);
			}
		}
	}

	public static void showSupplyPanel(int supplyType)
	{
		// When canGrant is false, types 0 and 3 go straight to startPurchase, with 15 for type 0
		// and 14 for type 3. Types 1 and 2, and any type while canGrant is true, show the panel.
		if (!PurchaseFlow.canGrant && (supplyType == 0 || supplyType == 3))
		{
			switch (supplyType)
			{
			case 0:
				PurchaseFlow.startPurchase(15);
				break;
			case 3:
				PurchaseFlow.startPurchase(14);
			}
		}
		else
		{
			TextureAtlas textureAtlas = Assets.getTextureAtlas("ui/supply.pack");
			Group group = new Group();
			ColorBackground background = new ColorBackground();
			// The dim background goes onto the ui layer on its own, outside group, so it is not
			// scaled. It is passed to both listeners along with group.
			background.setArea(0.0F, 0.0F, 480.0F, LostSpaceGame.scaledHeight);
			background.setColor(0.0F, 0.0F, 0.0F, 0.8F);
			Layers.addActor(Layer.ui, background);	
			
			Image image = new Image(textureAtlas.findRegion("001"));
			group.setHeight(image.getHeight());
			group.setWidth(image.getWidth());
			group.setPosition(240.0F - group.getWidth() / 2.0F,
					LostSpaceGame.scaledHeight / 2 - group.getHeight() / 2.0F);
			group.setOrigin(group.getWidth() / 2.0F, group.getHeight() / 2.0F);
			group.setScale(0.0F);
			group.addActor(image);
			Image image2 = new Image(
					textureAtlas.findRegion(supplyImageIds[supplyType]));
			image2.setPosition(group.getWidth() / 2.0F - image2.getWidth() / 2.0F, 22.0F);
			group.addActor(image2);
			Image image3 = new Image(
					textureAtlas.findRegion(supplyBadgeIds[supplyType]));

			// Type 0 places the badge at 30,68 and spawns a glow at the panel centre. Type 1 uses
			// 46,90, and types 2 and 3 use 46,65.
			if (supplyType == 0)
			{
				image3.setPosition(30.0F, 68.0F);
				GameScene
						.findParticleConfig("ui_tuhaojinbg")
						.spawn(group, group.getWidth() / 2.0F,
								group.getHeight() / 2.0F);
			}
			else if (supplyType == 1)
			{
				image3.setPosition(46.0F, 90.0F);
			}
			else
			{
				image3.setPosition(46.0F, 65.0F);
			}

			group.addActor(image3);
			Button button = ButtonFactory.createButton(textureAtlas.findRegion("003"));
			button.setPosition(92.0F, 287.0F);
			button.addListener(new RewardClickListener(button, group, background, supplyType));
			group.addActor(button);
			// playEffect centres the effect on the button, which sits at 92,287 inside group.
			playEffect(button, "ui_get", group);
			Button button2 = ButtonFactory.createButton(textureAtlas
					.findRegion("004"));
			button2.setPosition(308.0F, 20.0F);
			button2.addListener(new ConfirmClickListener2(button2, group, background));
			group.addActor(button2);
			group.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F,
					Interpolation.exp10Out));
			Layers.addActor(Layer.ui, group);
		}
	}

	/**
	 * Must run before showDialog. Because the same instances are reused, adding them to a new
	 * dialog group takes them out of any earlier one, as scene2d allows only one parent.
	 */
	public static void loadImages()
	{
		dialogBorderImage = new Image(MenuScreen.uiAtlas.findRegion("003-2"));
		dialogPortraitImage = new Image(MenuScreen.uiAtlas.findRegion("014"));
		dialogMarkImage = new Image(MenuScreen.uiAtlas.findRegion("001"));
	}
}
