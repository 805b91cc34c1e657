/*
 * Handles the home button of the rank-up screen. It holds that screen so it can switch screens,
 * and the button so it can tint it on press and release.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * Home button. It switches to the menu without a transition, then plays the button sound.
 * It tints gray while pressed.
 */
final class RankUpHomeListener extends ClickListener {
   
   final RankUpScreen screen;
   
   private final Button button;
   
   
   // ---------------------- //
   // Constructors
   // ---------------------- //
   
   RankUpHomeListener(RankUpScreen screen2, Button button) {
      this.screen = screen2;
      this.button = button;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // The screen switch is requested before the sound plays, and both happen before
      // ClickListener's own click handling.
      screen.changeScreen(LostSpaceGame.createMenuScreen());
      
      SoundPlayer.play("button.ogg");
      super.clicked(event, x, y);
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.GRAY);
      // Returning the superclass result keeps ClickListener tracking the press, which it needs in
      // order to report clicked and touchUp.
      return super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
   }
}
