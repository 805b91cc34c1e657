/*
 * Selects a rank when its button is clicked. levelIndex is zero-based, while currentRank and
 * GameState's selected slot are one-based. A new selection moves the star, switches the highlight
 * and restarts the entry animation.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.data.GameState;

final class LevelButtonListener2 extends ClickListener {
   private final int levelIndex;
   final SelectRankScreen owner;

   LevelButtonListener2(SelectRankScreen rank, int index) {
      this.owner = rank;
      this.levelIndex = index;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      SoundPlayer.play("button.ogg");
      // Clicking the rank that is already selected only plays the sound.
      if(SelectRankScreen.currentRank != this.levelIndex + 1) {
         SelectRankScreen.currentRank = this.levelIndex + 1;
         GameState.setSelectedSlot(SelectRankScreen.currentRank);
         this.owner.updateStarPosition(this.levelIndex);
         // Ranks above 12 use starHighlight and ranks 1 to 12 use currentHighlight: index 11 gives
         // rank 12 (current), and index 12 gives rank 13 (star).
         if(this.levelIndex + 1 > 12) {
            this.owner.starHighlight.setVisible(true);
            this.owner.currentHighlight.setVisible(false);
         } else {
            this.owner.starHighlight.setVisible(false);
            this.owner.currentHighlight.setVisible(true);
         }

         // scanGroup is emptied before enterAnimation is called with a delay argument of 0.
         this.owner.scanGroup.clear();
         this.owner.enterAnimation(0.0F);
         super.clicked(event, x, y);
      }

   }
}
