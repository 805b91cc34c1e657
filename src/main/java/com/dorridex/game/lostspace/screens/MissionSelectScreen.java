/*
 * Builds a summary screen: side portraits and panels slide in, along with a back button and an
 * upgrade button. A central panel scales up and, after a delay, spawns count-up numbers for kills,
 * coins and score. initScreen reads the selected slot, day and tutorial flags from GameState, so
 * their values on entry decide what appears. It also writes back the day, slot, world rank and
 * achievements. The count-up lasts 1.5 seconds only when fromBattle is set; otherwise the numbers
 * show their final values at once. dispose clears the ui layer and unloads the three atlases that
 * initScreen loaded.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.hud.GameScene;

public final class MissionSelectScreen extends BaseScreen {

  /**
   * Set in the constructor and cleared in dispose.
   */
  public static MissionSelectScreen instance;

  /**
   * Read in initScreen to choose the count duration; this class never resets it.
   */
  public static boolean fromBattle;

  /**
   * Slot captured at init and shown in the panel title.
   */
  public int missionNumber;

  private TextureAtlas selectPlaneAtlas;

  private TextureAtlas evaluationAtlas;

  private TextureAtlas menuBackgroundAtlas;

  private Group topPanel;

  private Group bottomPanel;

  Group menuGroup;

  Group missionPanel;

  Group tutorialGroup;

  public MissionSelectScreen () {
    instance = this;
  }

  /**
   * Wraps a CountUpCallback in a DelegateAction, so the counter runs from 0 to target over
   * duration seconds while the actor acts.
   */
  public static Action createCountAction (FlyingSprite counter,
      int target,
      float duration) {
    return DelegateAction.delegate (new CountUpCallback (target, duration, counter));
  }

  /**
   * @see com.dorridex.game.lostspace.purchase.BaseScreen#draw()
   */
  @Override
  public final void draw () {
  }

  /**
   * @see com.dorridex.game.lostspace.purchase.BaseScreen#initScreen()
   */
  @Override
  public final void initScreen () {
    // Read before the day checks below may change the slot, so the title shows the slot in effect
    // on entry.
    missionNumber = GameState.getSelectedSlot ();
    RankScreen.needsInit = true;
    // The stored world rank is refreshed from RankScreen every time this screen opens.
    GameState.setWorldRank (RankScreen.getPlayerRank ());
    selectPlaneAtlas = Assets.getTextureAtlas ("ui/select_plane.pack");
    evaluationAtlas = Assets.getTextureAtlas ("ui/evaluation.pack");
    menuBackgroundAtlas = Assets.getTextureAtlas ("ui/menu_bg.pack");

    topPanel = new Group ();
    bottomPanel = new Group ();

    /* Background */
    final Image background = new Image (menuBackgroundAtlas.findRegion ("001"));
    Layers.add (Layer.ui, background);

    Image portrait = new Image (selectPlaneAtlas.findRegion ("003"));
    // Flipped around its origin at x 0, so it draws left of the screen edge and slides 17 units
    // right into view. The second copy at x 480 slides 17 units left.
    portrait.setScaleX (-1f);
    portrait.setPosition (0, 0);
    portrait.addAction (Actions.moveBy (17f, 0, 0.5f));
    Layers.add (Layer.ui, portrait);

    portrait = new Image (selectPlaneAtlas.findRegion ("003"));
    portrait.setPosition (480, 0);
    portrait.addAction (Actions.moveBy (-17f, 0, 0.5f));
    Layers.add (Layer.ui, portrait);

    Image panelBackground = new Image (selectPlaneAtlas.findRegion ("001"));
    // Starts 168 below the group origin and the group rises 168, so the image ends at y 0.
    panelBackground.setPosition (0, -168);
    topPanel.addActor (panelBackground);

    panelBackground = new Image (selectPlaneAtlas.findRegion ("002"));
    // Starts at the top edge and drops 192, so its image ends 192 below the top.
    bottomPanel.setPosition (0, LostSpaceGame.scaledHeight);
    bottomPanel.addActor (panelBackground);

    Image panelIcon = new Image (evaluationAtlas.findRegion ("001"));
    panelIcon.setPosition (5, -158);
    topPanel.addActor (panelIcon);

    topPanel.addAction (Actions.moveBy (0, 168, 0.5f));
    Layers.add (Layer.ui, topPanel);

    bottomPanel.addAction (Actions.moveBy (0, -192, 0.5f));
    Layers.add (Layer.ui, bottomPanel);

    menuGroup = new Group ();
    // Starts 60 below the top and drops 192 like bottomPanel, so buttons placed at y 168 end at
    // scaledHeight - 84.
    menuGroup.setPosition (0, LostSpaceGame.scaledHeight - 60);

    Button button = ButtonFactory.createButton (MenuScreen.uiAtlas.findRegion ("029"));
    button.setPosition (300, 168);
    button.addListener (new BackListener (this, button));
    menuGroup.addActor (button);
    GuiTools.highlightButton (button, menuGroup);

    button = ButtonFactory.createButton (evaluationAtlas.findRegion ("006"));
    button.setPosition (20, 168);
    button.addListener (new ConfirmResetListener (this, button));
    menuGroup.addActor (button);
    menuGroup.addAction (Actions.moveBy (0f, -192f, 0.5f));
    GuiTools.highlightButton (button, menuGroup);
    Layers.add (Layer.ui, menuGroup);

    missionPanel = new Group ();
    missionPanel.setPosition (25, 250);
    missionPanel.setWidth (433);
    missionPanel.setHeight (248);
    missionPanel.setOrigin (missionPanel.getWidth () / 2f, missionPanel.getHeight () / 2f);
    // Starts at zero scale and fully transparent. The actions below fade it in and scale it to 1
    // around the centre set above.
    missionPanel.setScale (0f);
    missionPanel.setColor (1f, 1f, 1f, 0f);

    /* Setup panel actions */
    Action panelDelayAction = Actions.delay (0f);
    SequenceAction panelScaleUpAction = Actions.sequence (panelDelayAction,
        Actions.scaleTo (1f, 1f, 0.3f, Interpolation.swingOut));
    SequenceAction spawnIconsAction;

    // icons
    Image missionBar = new Image (selectPlaneAtlas.findRegion ("007"));
    missionBar.setOrigin (missionBar.getWidth () / 2f, missionBar.getHeight () / 2f);
    missionBar.setPosition (0, 0);
    missionPanel.addActor (missionBar);

    Image missionLeft = new Image (selectPlaneAtlas.findRegion ("019"));
    missionLeft.setOrigin (missionLeft.getWidth () / 2f, missionLeft.getHeight () / 2f);
    missionLeft.setPosition (10, 6);
    missionPanel.addActor (missionLeft);

    // The number in the title is the slot read at the start of initScreen.
    Label panelTitle = GuiTools.createLabel ("Mission " + missionNumber,
        new Color (0.54509807f, 0.9254902f, 0.9490196f, 1f), 1f);
    panelTitle.setPosition (missionPanel.getWidth () / 2 - panelTitle.getWidth () / 2,
        -110);
    missionPanel.addActor (panelTitle);

    Image panelIcon1 = new Image (evaluationAtlas.findRegion ("002"));
    panelIcon1.setPosition (103, -80);
    missionPanel.addActor (panelIcon1);

    Image panelIcon2 = new Image (evaluationAtlas.findRegion ("003"));
    panelIcon2.setPosition (72, 110);
    missionPanel.addActor (panelIcon2);

    panelIcon2 = new Image (evaluationAtlas.findRegion ("004"));
    panelIcon2.setPosition (72, 55);
    missionPanel.addActor (panelIcon2);

    panelIcon2 = new Image (evaluationAtlas.findRegion ("005"));
    panelIcon2.setPosition (72, 165);
    missionPanel.addActor (panelIcon2);

    // brings the "002" icon back to the front
    missionPanel.addActor (panelIcon1);

    // continue button
    button = ButtonFactory.createButton (MenuScreen.uiAtlas.findRegion ("01"));
    // Centred horizontally and 20 above the panel height, i.e. at y 268 inside the 248-high panel.
    button.setPosition (missionPanel.getWidth () / 2 - button.getWidth () / 2,
        missionPanel.getHeight () + 20);
    button.addListener (new ContinueListener (this, button));
    missionPanel.addActor (button);
    // Spawned inside missionPanel at an offset from the button, so the particle scales and fades
    // with the panel.
    GameScene.findParticleConfig ("ui_worldranking").spawn (missionPanel,
        button.getX () + 45,
        button.getY () + 25);

    // The icons appear 1 second after the panel starts, in parallel with the 0.1s fade-in and the
    // 0.3s scale-up.
    Action teachStatsAction = Actions.delay (1f);
    float countDuration = 0f;
    // With duration 0 each counter reaches its final value on its first update.
    if (fromBattle) {
      countDuration = 1.5f;
    }
    spawnIconsAction = Actions.sequence (panelDelayAction,
        teachStatsAction,
        DelegateAction.delegate (new SpawnIconsCallback (this, countDuration)));

    missionPanel.addAction (Actions.sequence (Actions.parallel (Actions.fadeIn (0.1f),
        panelScaleUpAction,
        spawnIconsAction)));

    Layers.add (Layer.ui, missionPanel);

    // Cleared here and raised again only while tutorial step 6 is still pending.
    MagicPlaneScreen.firstRun = false;

    // tutorial step 6 not shown yet
    if (!GameState.isFlagSet (6)) {
      MagicPlaneScreen.firstRun = true;
      MenuScreen.showLines (this,
          6,
          new String[] {
              MessageText.teach1.getText ()
          },
          null);

    }

    // tutorial step 7 follows step 6
    if (!GameState.isFlagSet (7)) {
      // Step 7 is offered only when flag 6 is already set at this point.
      if (GameState.isFlagSet (6)) {
        tutorialGroup = new Group ();

        // Placed where the menu's upgrade button ends after its slide, scaledHeight - 84, but it
        // opens the upgrade screen without setting fromPause.
        button = ButtonFactory.createButton (evaluationAtlas.findRegion ("006"));
        button.setPosition (20, LostSpaceGame.scaledHeight - 84);
        button.addListener (new ConfirmListener (this));
        tutorialGroup.addActor (button);
        GuiTools.highlightButton (button, tutorialGroup);
        MenuScreen.showLines (this,
            7,
            new String[] {
                MessageText.teach2.getText ()
            },
            tutorialGroup);

      }

    }

    // Days 2, 7 and 11 force slots 1, 2 and 3; these are the same days on which BackListener goes
    // to the magic plane screen.
    if (GameState.getDay () == 2) {
      GameState.setSlot (1);
    }
    if (GameState.getDay () == 7) {
      GameState.setSlot (2);
    }
    if (GameState.getDay () == 11) {
      GameState.setSlot (3);
    }

    // Past day 24, achievement 49 unlocks and the day wraps to 1. The day > 19 check below then
    // fails, so achievement 43 is not unlocked on that entry.
    if (GameState.getDay () > 24) {
      Achievement.unlock (49);
      GameState.setDay (1);
    }

    // Days 20 to 24 unlock achievement 43.
    if (GameState.getDay () > 19) {
      Achievement.unlock (43);
    }

    SoundPlayer.selectMusic ("bgm_menu.ogg");
    SoundPlayer.playGameMusic ();
    // Id 8 while this screen is shown; dispose sets -1.
    LostSpaceGame.setCurrentScreenId (8);
    GuiTools.showHud ();
  }

  /**
   * @see com.dorridex.game.lostspace.purchase.BaseScreen#dispose()
   */
  @Override
  public final void dispose () {
    // Only the three atlases loaded in initScreen are unloaded; MenuScreen.uiAtlas is left loaded.
    Layers.clear (Layer.ui);
    Assets.unloadTextureAtlas ("ui/select_plane.pack");
    Assets.unloadTextureAtlas ("ui/evaluation.pack");
    Assets.unloadTextureAtlas ("ui/menu_bg.pack");
    LostSpaceGame.setCurrentScreenId (-1);

    instance = null;
  }

}
