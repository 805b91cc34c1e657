/*
 * Claims an achievement reward on PlaneSelectScreen. A click clears the owner's rowGroup, reads
 * reward crystalIndex's text and then grants it, rebuilds the rows and attaches the scroll
 * listener, shows the tip and saves. The press tint is handled separately in touchDown/touchUp.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SaveManager;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.data.GuiTools;

final class CrystalButtonListener extends ClickListener {
   private final Button button;
   /**
    * Fixed for each button and passed to Achievement.get on every click.
    */
   private final int crystalIndex;
   final PlaneSelectScreen owner;

   CrystalButtonListener(PlaneSelectScreen plane, Button crystalButton, int index) {
      this.owner = plane;
      this.button = crystalButton;
      this.crystalIndex = index;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      this.owner.rowGroup.clear();
      SoundPlayer.play("crystal.ogg");
      // The text is read before reward() is called, so the tip reflects the achievement as it
      // stood before the grant.
      String tip = Achievement.get(this.crystalIndex).getRewardText();
      Achievement.get(this.crystalIndex).reward();
      // The rows are rebuilt after the reward so they can show the new state; attachScrollListener
      // follows each rebuild here.
      this.owner.buildRows();
      this.owner.attachScrollListener();
      GuiTools.showTip(MessageText.get.getText() + tip);
      // Saving comes after the reward, so the grant is persisted together with it.
      SaveManager.save();
      super.clicked(event, x, y);
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
      this.button.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, buttonCode);
   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, buttonCode);
   }
}
