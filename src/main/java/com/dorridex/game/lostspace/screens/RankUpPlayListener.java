/*
 * Handles the play button of the rank-up screen, leaving it through a 0.2-second fade.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;
import com.dorridex.game.lostspace.hud.LevelManager;

/**
 * Play button. It tints gray while pressed and white on release. A click fades to the challenge map
 * in mode 1, otherwise to the mission-result screen.
 */
final class RankUpPlayListener extends ClickListener {
   
   final RankUpScreen screen;
   
   private final Button button;
   
   // ---------------------- //
   // Constructors
   // ---------------------- //
   
   RankUpPlayListener(RankUpScreen screen2, Button button) {
      this.screen = screen2;
      this.button = button;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // A new fade is made on each click and handed to the screen together with the target.
      FadeTransition transition = FadeTransition.create(0.2F);
      
      // Mode 1 goes to the screen from createRankSelectScreen, and every other mode goes to the
      // one from createMissionSelectScreen. Each click builds a new screen.
      if(LevelManager.getMode() == 1)
         screen.changeScreenWithTransition(LostSpaceGame.createRankSelectScreen(), transition);
      else
         screen.changeScreenWithTransition(LostSpaceGame.createMissionSelectScreen(), transition);
      
      super.clicked(event, x, y);
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.GRAY);
      // The tint is reset only in touchUp, so the button stays gray as long as the touch is held.
      return super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
   }
}
