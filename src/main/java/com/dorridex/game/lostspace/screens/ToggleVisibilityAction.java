/*
 * A one-shot ActorUpdater: its first update queues actions that hide one image and show another,
 * then returns true so it finishes.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ToggleVisibilityAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
   private final Image hideTarget;
   private final Image showTarget;
   final SelectRankScreen owner;

   ToggleVisibilityAction(SelectRankScreen rank, Image hide, Image show) {
      this.owner = rank;
      this.hideTarget = hide;
      this.showTarget = show;
   }

   @Override
   public final boolean update(float delta, Actor actor) {
      // Either image may be null; a null side is skipped.
      if(this.hideTarget != null) {
         // Visibility is set through actions on the images, so each change takes effect when that
         // image next acts, not inside this call.
         this.hideTarget.addAction(Actions.visible(false));
      }

      if(this.showTarget != null) {
         this.showTarget.addAction(Actions.visible(true));
      }

      return true;
   }
}
