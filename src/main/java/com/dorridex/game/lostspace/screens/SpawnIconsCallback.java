/*
 * One-shot updater that adds three counters to the owner's mission panel for kills, coins and
 * score. Each counts from 0 up to its value over the owner's chosen duration. It returns true on
 * its first update, so it runs once per action.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;

final class SpawnIconsCallback implements ActorUpdater {

  final MissionSelectScreen owner;

  private final float countDuration;

  SpawnIconsCallback (MissionSelectScreen _owner, float _duration) {
    owner = _owner;
    countDuration = _duration;
  }

  /**
   * @see com.dorridex.game.lostspace.actions.ActorUpdater#update(float,
   *      com.badlogic.gdx.scenes.scene2d.Actor)
   */
  @Override
  public final boolean update (float delta, Actor target) {
    FlyingSprite killCount = new FlyingSprite (MenuScreen.uiAtlas.findRegion ("002"),
        GameState.getKillCount (),
        -8,
        (byte) 0);
    // Rows at y 175, 120 and 65 sit 10 above the panel icons at y 165, 110 and 55.
    killCount.setPosition (250f, 120f);
    killCount.addAction (MissionSelectScreen.createCountAction (killCount,
        GameState.getKillCount (),
        countDuration));

    FlyingSprite coins = new FlyingSprite (MenuScreen.uiAtlas.findRegion ("002"),
        0,
        -8,
        (byte) 0);
    coins.setPosition (250f, 65f);
    // The coin target comes from PlayerPlane.coinsEarned rather than GameState, and this sprite
    // starts at 0.
    coins.addAction (MissionSelectScreen.createCountAction (coins,
        PlayerPlane.coinsEarned,
        countDuration));

    FlyingSprite score = new FlyingSprite (MenuScreen.uiAtlas.findRegion ("002"),
        GameState.getScore (),
        -8,
        (byte) 0);
    score.setPosition (250f, 175f);
    score.addAction (MissionSelectScreen.createCountAction (score,
        GameState.getScore (),
        countDuration));
    // Added to missionPanel, so the counters inherit its scale and alpha.
    owner.missionPanel.addActor (killCount);
    owner.missionPanel.addActor (score);
    owner.missionPanel.addActor (coins);

    // Returning true ends the delegating action immediately.
    return true;
  }
}
