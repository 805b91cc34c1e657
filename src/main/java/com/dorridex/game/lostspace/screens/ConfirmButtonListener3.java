/*
 * Confirms the chosen rank. A click plays a sound and sets LevelManager mode 0, then either shows
 * the locked tip or starts loading for the owner, at most once. touchDown and touchUp tint the
 * button gray while it is pressed.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.hud.LevelManager;

final class ConfirmButtonListener3 extends ClickListener {
   private final Button button;
   final SelectRankScreen owner;


   ConfirmButtonListener3(SelectRankScreen rank, Button confirmButton) {
      this.owner = rank;
      this.button = confirmButton;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      SoundPlayer.play("sure.ogg");
      // The mode is set on every click, even one that is then refused as locked or ignored.
      LevelManager.setMode((byte)0);
      // A slot beyond the current day is refused with a tip: slot 5 on day 4 is locked, while slot
      // 4 on day 4 passes.
      if(GameState.getSelectedSlot() > GameState.getDay()) {
         GuiTools.showTip(MessageText.locked.getText());
      } else if(!SelectRankScreen.loadingStarted) {
         SelectRankScreen.loadingStarted = true;
         LoadingScreen.showLoading(0, this.owner);
         super.clicked(event, x, y);
      }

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
