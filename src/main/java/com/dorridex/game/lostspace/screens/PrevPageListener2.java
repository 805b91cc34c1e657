/*
 * Previous-page button: each click lowers the shared static page index by one, floored at 0, and
 * then calls the owner's refreshPage.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PrevPageListener2 extends ClickListener {
   final SelectRankScreen owner;

   PrevPageListener2(SelectRankScreen rank) {
      this.owner = rank;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      --SelectRankScreen.page;
      // At page 0 a click leaves the index at 0.
      if(SelectRankScreen.page <= 0) {
         SelectRankScreen.page = 0;
      }

      this.owner.refreshPage();
      super.clicked(event, x, y);
   }
}
