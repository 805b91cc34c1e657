/*
 * Turns horizontal swipes on SelectRankScreen into page changes and drags of its pageGroup. A
 * fling moves the shared static page index one step, clamped to 0..7, and forces it to 3 while the
 * owner reports the next page locked. A pan shifts pageGroup by deltaX, and while locked it cannot
 * go left of -page*480. On release, refreshPage lets the owner act on the final page.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class ClampedPanListener extends ActorGestureListener {
   final SelectRankScreen owner;

   ClampedPanListener(SelectRankScreen rank) {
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

      // This runs after the step, so a lock overrides the swipe direction: from page 5, a left
      // fling gives 6 and then 3.
      if(this.owner.isNextLocked()) {
         SelectRankScreen.page = 3;
      }

      super.fling(event, velocityX, velocityY, button);
   }

   @Override
   public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
      float newX = this.owner.pageGroup.getX() + deltaX;
      if(this.owner.isNextLocked()) {
         // Each page is 480 units wide, so page 2 gives a left limit of -960; dragging right is
         // never limited.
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
      super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.owner.refreshPage();
      super.touchUp(event, x, y, pointer, button);
   }
}
