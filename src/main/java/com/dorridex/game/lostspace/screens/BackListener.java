/*
 * Handles the back button on MissionSelectScreen. A click plays the back sound and fades over half
 * a second to one of three screens, chosen from the game state. Days 2, 7 and 11 go to the magic
 * plane screen with its firstRun flag raised. Otherwise slot 12 in year 1 goes to the intro screen
 * and every other case goes to the second plane select screen. A press tints the button gray until
 * release.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;
import com.dorridex.game.lostspace.data.GameState;

final class BackListener extends ClickListener {

  /**
   * Screen that performs the transition; the listener itself only decides which screen to create.
   */
  final MissionSelectScreen owner;

  private final Button button;

  BackListener (MissionSelectScreen o, Button b) {
    owner = o;
    button = b;
  }

  /**
   * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent,
   *      float, float)
   */
  @Override
  public final void clicked (InputEvent event, float x, float y) {
    SoundPlayer.playSound ("back.ogg");
    FadeTransition transition = FadeTransition.create (0.5f);
    // The day test comes first, so on days 2, 7 and 11 the slot and year test is never reached.
    // For example, day 7 with slot 12 in year 1 still goes to the magic plane screen.
    if (GameState.getDay () == 2 || GameState.getDay () == 7
        || GameState.getDay () == 11) {
      // Raised before createMagicPlaneScreen is called, so the flag is already set while that
      // screen is being created.
      MagicPlaneScreen.firstRun = true;
      owner.changeScreenWithTransition (LostSpaceGame.createMagicPlaneScreen (),
          transition);
    }
    else {
      // Slot 12 in year 1 leads to the interlude screen. Every other case goes to the plane wheel.
      if ((GameState.getSelectedSlot () == 12)
          && GameState.getYear () == 1) {
        owner.changeScreenWithTransition (LostSpaceGame.createIntroScreen (),
            transition);
      }
      else {
        owner.changeScreenWithTransition (LostSpaceGame.createPlaneSelectScreen2 (),
            transition);
      }
    }
    super.clicked (event, x, y);
  }

  /**
   * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent,
   *      float, float, int, int)
   */
  @Override
  public final boolean touchDown (InputEvent event, float x, float y,
      int pointer, int button) {
    // Gray while held; touchUp restores white when the press ends, whether or not it counted as a
    // click.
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
