package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class PagerGestureListener extends ActorGestureListener {
   
   final RankSelectScreen pager;
   
   
   // ---------------------- //
   // Constructors
   // ---------------------- //
   
   PagerGestureListener(RankSelectScreen rankSelectScreen) {
      this.pager = rankSelectScreen;
   }

   @Override
   public void fling(InputEvent event, float velocityX, float velocityY, int button) {
      // A positive X velocity steps back one page. The page is kept within 0..7, and isNextLocked
      // then forces it to 3.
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
      // Drags move nodeGroup by deltaX. With isNextLocked it stays at or right of -page*480, e.g.
      // -1440 on page 3.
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
      // refreshPage runs on every release, after any fling has changed the page.
      pager.refreshPage();
      super.touchUp(event, x, y, pointer, button);
   }
}
