/*
 * On click, scales the shared screen's popupGroup to zero over 0.3 seconds. The group is only
 * shrunk, not removed.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ScoreBoardCloseListener extends ClickListener {
   
   final RankSelectScreen pager;
   
   
   // ---------------------- //
   // Constructors
   // ---------------------- //
   
   ScoreBoardCloseListener(RankSelectScreen screen) {
      this.pager = screen;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      pager.popupGroup.addAction(Actions.scaleTo(0F, 0F, 0.3F));
      super.clicked(event, x, y);
   }
}
