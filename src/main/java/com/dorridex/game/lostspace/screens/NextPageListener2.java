/*
 * Next-page button: each click advances the shared static page index by one, capped at 7, and then
 * calls the owner's refreshPage.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NextPageListener2 extends ClickListener {
   final SelectRankScreen owner;

   NextPageListener2(SelectRankScreen rank) {
      this.owner = rank;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      ++SelectRankScreen.page;
      // At page 7 a click leaves the index at 7.
      if(SelectRankScreen.page >= 8) {
         SelectRankScreen.page = 7;
      }

      this.owner.refreshPage();
      super.clicked(event, x, y);
   }
}
