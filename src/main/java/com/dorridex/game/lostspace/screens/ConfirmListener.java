package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;

/**
 * Opens the upgrade screen with a 0.5s fade. It is used by the tutorial button and applies no press
 * tint.
 */
final class ConfirmListener extends ClickListener {

  final MissionSelectScreen owner;

  ConfirmListener (MissionSelectScreen o) {
    owner = o;
  }

  /**
   * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent,
   *      float, float)
   */
  @Override
  public final void clicked (InputEvent event, float x, float y) {
    SoundPlayer.playSound ("sure.ogg");
    FadeTransition transition = FadeTransition.create (0.5f);
    owner.changeScreenWithTransition (LostSpaceGame.createPlaneStrengthenScreen (),
        transition);
    super.clicked (event, x, y);
  }
}
