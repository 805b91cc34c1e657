/*
 * Turns the wheel at a constant rate, set once in the constructor from angleDelta between the
 * current wheel angle and the target. The final frame snaps to the exact target, refreshes the
 * selection, sets the title image for planeId, removes effectGroup and shows the preview.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

// Turns the wheel towards the target angle over 0.2 seconds, then shows the selected plane.
final class SpinAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
   final PlaneSelectScreen2 owner;
   private final float endAngle;
   float timeLeft;
   float turnAngle;
   float angleStep;

   SpinAction(PlaneSelectScreen2 plane, float targetAngle) {
      this.owner = plane;
      this.endAngle = targetAngle;
      this.turnAngle = PlaneSelectScreen2.angleDelta(PlaneSelectScreen2.getWheelAngle(), targetAngle);
      // A turnAngle of 90 gives 450 degrees per second; a 0.016 second frame then turns 7.2
      // degrees.
      this.angleStep = this.turnAngle / 0.2F;
      this.timeLeft = 0.2F;
   }

   @Override
   public final boolean update(float delta, Actor actor) {
      // The frame that would use up the remaining time skips the partial step and snaps to
      // endAngle, so rounding cannot leave the wheel off target.
      if (this.timeLeft > delta) {
         // Adding 360 before the modulo keeps small negative results in range: 5 - 7.2 + 360 =
         // 357.8.
         float angle = (this.angleStep * delta + PlaneSelectScreen2.wheelAngle + 360.0F) % 360.0F;
         this.owner.rotateWheel(angle);
         this.timeLeft -= delta;
         return false;
      } else {
         this.owner.rotateWheel(this.endAngle);
         this.owner.refreshSelection();
         this.owner.titleImage.setDrawable(new TextureRegionDrawable(this.owner.planeAtlas.findRegion(this.owner.planeKeys[PlaneSelectScreen2.planeId])));
         this.owner.effectGroup.remove();
         this.owner.showPreview(0.0F);
         return true;
      }
   }
}
