/*
 * Gives the back button its click action and its press tint; clicked() and touchDown()/touchUp()
 * run independently, so the tint changes on every press, even one that never becomes a click.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.transition.ShuffleTransition;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * Back button on SelectRankScreen: returns to the plane wheel with a circleOut shuffle transition
 * and tints the button gray while pressed.
 */
final class BackButtonListener4 extends ClickListener {
   final SelectRankScreen screen;
   private final Button button;

   BackButtonListener4(SelectRankScreen rank, Button backButton) {
      this.screen = rank;
      this.button = backButton;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      SoundPlayer.play("back.ogg");
      ShuffleTransition transition = ShuffleTransition.create(Interpolation.circleOut);
      // The target screen comes from LostSpaceGame.createPlaneSelectScreen2(), and the owning
      // screen carries out the switch using the transition.
      this.screen.changeScreenWithTransition(LostSpaceGame.createPlaneSelectScreen2(), transition);
      super.clicked(event, x, y);
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
      this.button.setColor(Color.GRAY);
      // Returning the superclass result keeps ClickListener tracking the press, so touchUp and
      // clicked are still delivered.
      return super.touchDown(event, x, y, pointer, buttonCode);
   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
      // The tint resets on every release, including a drag off the button that does not count as a
      // click.
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, buttonCode);
   }
}
