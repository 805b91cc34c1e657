/*
 * Pages SelectRankScreen in the same way as the clamped listener. A fling steps the shared static
 * page index within 0..7 and resets it to 3 while the next page is locked. A pan moves pageGroup
 * and stops it at -page*480 when locked. touchUp hands control to refreshPage, and touchDown also
 * prints a log line.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class TotalMapPanListener extends ActorGestureListener {
   final SelectRankScreen owner;

   TotalMapPanListener(SelectRankScreen rank) {
      this.owner = rank;
   }

   @Override
   public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
      if(velocityX > 0.0F) {
         --SelectRankScreen.page;
         if(SelectRankScreen.page <= 0) {
            SelectRankScreen.page = 0;
         }
      } else {
         ++SelectRankScreen.page;
         if(SelectRankScreen.page >= 8) {
            SelectRankScreen.page = 7;
         }
      }

      // This runs after the step, so the lock wins over the swipe: from page 0, a right fling
      // stays at 0 and then becomes 3.
      if(this.owner.isNextLocked()) {
         SelectRankScreen.page = 3;
      }

      super.fling(event, velocityX, velocityY, button);
   }

   @Override
   public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
      float newX = this.owner.pageGroup.getX() + deltaX;
      if(this.owner.isNextLocked()) {
         // The limit is 480 units per page, so page 3 allows x down to -1440; rightward drags are
         // not limited.
         float minX = (float)(-SelectRankScreen.page * 480);
         if(newX < minX) {
            newX = minX;
         }
      }

      this.owner.pageGroup.setX(newX);
      super.pan(event, x, y, deltaX, deltaY);
   }

   @Override
   public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // Writes a line to standard output on every touch-down.
      System.out.println("totalmap touchDOwn");
      super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.owner.refreshPage();
      super.touchUp(event, x, y, pointer, button);
   }
}
