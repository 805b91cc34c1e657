/*
 * Drives a FlyingSprite number from 0 up to a target over a fixed time, as a per-frame updater
 * that returns true once finished.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class CountUpCallback implements ActorUpdater {

  float elapsed;

  private final int start;

  private final int end;

  private final float duration;

  private final FlyingSprite counter;

  int target;

  CountUpCallback (int value, float time, FlyingSprite sprite) {
    start = 0;
    end = value;
    duration = time;
    counter = sprite;
    // start is always 0, so target equals end.
    target = value + start;
  }

  /**
   * @see com.dorridex.game.lostspace.actions.ActorUpdater#update(float,
   *      com.badlogic.gdx.scenes.scene2d.Actor)
   */
  @Override
  public final boolean update (float delta, Actor target) {
    // Time accumulates across frames. Once it reaches duration the exact end value is written, so
    // truncation never leaves the count short. With duration 0 the first update already shows the
    // end value.
    this.elapsed += delta;
    if (this.elapsed >= this.duration) {
      this.counter.setValue (this.end);
      return true;
    }
    else {
      // Example: target 300, duration 1.5 and elapsed 0.5 give (int)(300 * 0.5 / 1.5) = 100.
      int frame = (int) (start + this.target * this.elapsed / this.duration);
      this.counter.setValue (frame);
      return false;
    }
  }

}
