/*
 * Pages SelectRankScreen horizontally with no lock check. A fling steps the shared static page
 * index by one, clamped to 0..7, and a pan moves pageGroup by deltaX without any limit. On touchUp
 * the owner's refreshPage runs.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class MapPanListener extends ActorGestureListener {
   final SelectRankScreen owner;

   MapPanListener(SelectRankScreen rank) {
      this.owner = rank;
   }

   @Override
   public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
      // A positive velocityX (a swipe to the right) goes back a page; zero or negative goes
      // forward, so a purely vertical fling still advances a page.
      if (velocityX > 0.0F) {
         --SelectRankScreen.page;
         if (SelectRankScreen.page <= 0) {
            SelectRankScreen.page = 0;
         }
      } else {
         ++SelectRankScreen.page;
         if (SelectRankScreen.page >= 8) {
            SelectRankScreen.page = 7;
         }
      }

      super.fling(event, velocityX, velocityY, button);
   }

   @Override
   public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
      float newX = this.owner.pageGroup.getX() + deltaX;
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
