package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class PagerFlingListener extends ActorGestureListener {
   
   final RankSelectScreen pager;
   
   
   // ---------------------- //
   // Constructors
   // ---------------------- //
   
   PagerFlingListener(RankSelectScreen rankSelectScreen) {
      this.pager = rankSelectScreen;
   }

   @Override
   public void fling(InputEvent event, float velocityX, float velocityY, int button) {
      // A rightward fling goes back a page and a leftward one goes forward. The range is 0..7, and
      // isNextLocked overrides it with page 3.
      if(velocityX > 0) {
         pager.page--;
         if(pager.page <= 0)
            pager.page = 0;
      }
      else {
         pager.page++;
         if(pager.page >= 8)
            pager.page = 7;
      }
   
      if(pager.isNextLocked())
         pager.page = 3;
      
      super.fling(event, velocityX, velocityY, button);
   }

   @Override
   public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
      // With isNextLocked, x is not allowed left of -page*480, so page 2 stops at -960.
      float val = pager.nodeGroup.getX() + deltaX;
      
      if(pager.isNextLocked())
         val = Math.max(val, -pager.page * 480);
      
      pager.nodeGroup.setX(val);
      super.pan(event, x, y, deltaX, deltaY);
   }

   @Override
   public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
      super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // The page is settled on every release, whether the touch was a drag or a fling.
      pager.refreshPage();
      super.touchUp(event, x, y, pointer, button);
   }
}
