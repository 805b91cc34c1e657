/*
 * Two-stage click handler for a StoryScreen button. The first click fades the overlay out and
 * starts the backdrop; a later click moves on to the magic plane screen. The stage lives only in
 * the owner's backdrop visibility, so the listener holds just the owner and the button it tints
 * while pressed.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;

/**
 * Toggles the owner's backdrop: a first click reveals it, and a click while it is already visible
 * leaves for the plane intro screen.
 */
final class PanelToggleListener extends ClickListener {
  final StoryScreen owner;

  private final Button button;

  PanelToggleListener (StoryScreen o, Button b) {
    owner = o;
    button = b;
  }

  /**
   * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent,
   *      float, float)
   */
  @Override
  public final void clicked (InputEvent event, float x, float y) {
    // Visibility decides the stage. Because the backdrop turns visible only after a 0.1s delay, a
    // second click inside that window runs the reveal again.
    if (!owner.backdrop.isVisible ()) {
      owner.overlay.addAction (Actions.fadeOut (0.5f));
      // Unpaused at once, so it is already running when it becomes visible.
      owner.backdrop.setPaused (false);
      owner.backdrop.addAction (Actions.sequence (Actions.delay (0.1f),
          Actions.visible (true),
          Actions.fadeIn (0.5f)));
    }
    else {
      // A shorter fade than the 0.5s reveal.
      FadeTransition transition = FadeTransition.create (0.2f);
      owner.changeScreenWithTransition (LostSpaceGame.createMagicPlaneScreen (),
          transition);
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
    // Gray while held; touchUp restores white when the press ends.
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
