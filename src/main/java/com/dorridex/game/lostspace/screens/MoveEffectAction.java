/*
 * An ActorUpdater that runs a transfer effect between two neighbouring rank buttons. Each button's
 * point is its buttonPositions entry plus its buttonOffsets entry. On the first update the effect
 * is created at button index and given a 0.5 second moveTo toward button index+1. Later updates
 * only add up elapsed time until completion.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.actions.ActorUpdater;

// Spawns an effect at one rank button and moves it to the next one.
final class MoveEffectAction implements ActorUpdater {
   ActiveEffect effect;
   float elapsed;
   final SelectRankScreen owner;
   private final AnimationActor effectFactory;
   /**
    * Must be below the last row of buttonPositions and buttonOffsets, because index + 1 is also
    * read.
    */
   private final int index;
   private final float duration;

   MoveEffectAction(SelectRankScreen rank, int buttonIndex, AnimationActor factory) {
      this.owner = rank;
      this.index = buttonIndex;
      this.effectFactory = factory;
      this.duration = 0.5F;
   }

   @Override
   public final boolean update(float delta, Actor actor) {
      // The effect is spawned on the first frame only, even when that frame's delta is 0.
      if(this.effect == null) {
         // Each point is the base position plus the offset: a base of (100, 200) with an offset of
         // (10, -5) starts the effect at (110, 195).
         int startX = this.owner.buttonPositions[this.index][0] + this.owner.buttonOffsets[this.index][0];
         int startY = this.owner.buttonPositions[this.index][1] + this.owner.buttonOffsets[this.index][1];
         int endX = this.owner.buttonPositions[this.index + 1][0] + this.owner.buttonOffsets[this.index + 1][0];
         int endY = this.owner.buttonPositions[this.index + 1][1] + this.owner.buttonOffsets[this.index + 1][1];
         // spawn receives rankButtonGroup, and the effect it returns is also added to that group
         // explicitly.
         this.effect = this.effectFactory.spawn(this.owner.rankButtonGroup, startX, startY);
         this.effect.addAction(Actions.moveTo(endX, endY, this.duration));
         this.owner.rankButtonGroup.addActor(this.effect);
      }

      // Completion is only reported here; this class does not remove the effect from
      // rankButtonGroup.
      this.elapsed += delta;
      return this.elapsed >= this.duration;
   }
}
