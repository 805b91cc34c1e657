/*
 * The action never finishes: update always returns false, so it keeps running for as long as the
 * actor holds it.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;

// Moves the actor left at a fixed speed and starts over after loopLength.
final class ScrollLoopAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
   float elapsed;
   private final float speed;
   final SelectRankScreen owner;
   private final float startX;
   private final float loopLength;

   ScrollLoopAction(SelectRankScreen rank, float startX, float speed, float loopLength) {
      this.owner = rank;
      this.startX = startX;
      this.speed = speed;
      this.loopLength = loopLength;
   }

   @Override
   public final boolean update(float delta, Actor actor) {
      this.elapsed += delta;
      float start = this.startX;
      // x is computed from startX and elapsed, not from the previous x, and y is left unchanged.
      actor.setPosition(start - this.speed * this.elapsed, actor.getY());
      // The period is loopLength/speed: a loopLength of 480 at speed 60 resets after 8 seconds,
      // once x is just past startX - 480, and the next frame puts x back near startX.
      if (this.elapsed > this.loopLength / this.speed) {
         this.elapsed = 0.0F;
      }

      return false;
   }
}
