package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;

/**
 * Opens the upgrade screen like ConfirmListener, but first marks PlaneStrengthenScreen.fromPause
 * and tints the button while pressed.
 */
final class ConfirmResetListener extends ClickListener {

  final MissionSelectScreen owner;

  private final Button button;

  ConfirmResetListener (MissionSelectScreen o, Button b) {
    owner = o;
    button = b;
  }

  /**
   * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent,
   *      float, float)
   */
  @Override
  public final void clicked (InputEvent event, float x, float y) {
    SoundPlayer.playSound ("sure.ogg");
    FadeTransition transition = FadeTransition.create (0.5f);
    // Set before the upgrade screen is created, so it is in place when that screen is built.
    PlaneStrengthenScreen.fromPause = true;
    owner.changeScreenWithTransition (LostSpaceGame.createPlaneStrengthenScreen (),
        transition);
    super.clicked (event, x, y);
  }

  /**
   * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent,
   *      float, float, int, int)
   */
  @Override
  public final boolean touchDown (InputEvent event, float x, float y,
      int pointer, int button) {
    // Gray while pressed. touchUp restores white whether or not the click lands.
    this.button.setColor (Color.GRAY);
    return super.touchDown (event, x, y, pointer, button);
  }

  /**
   * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent,
   *      float, float, int, int)
   */
  @Override
  public final void touchUp (InputEvent event, float x, float y, int pointer,
      int button) {
    this.button.setColor (Color.WHITE);
    super.touchUp (event, x, y, pointer, button);
  }
}
