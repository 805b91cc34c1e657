/*
 * Orders actors by ascending scaleX and returns 0 when their scales are equal.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

final class ScaleXComparator implements Comparator {
   final PlaneSelectScreen2 owner;

   ScaleXComparator(PlaneSelectScreen2 plane) {
      this.owner = plane;
   }

   @Override
   public final int compare(Object first, Object second) {
      // Both arguments must be Actors; anything else throws ClassCastException.
      Actor firstActor = (Actor)first;
      Actor secondActor = (Actor)second;
      // A NaN scale fails both tests, so it compares equal to every other scale.
      return firstActor.getScaleX() < secondActor.getScaleX()?-1:(firstActor.getScaleX() > secondActor.getScaleX()?1:0);
   }
}
