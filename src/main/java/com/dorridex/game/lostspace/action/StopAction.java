/*
 * Casts the target to GameActor and calls stop with the ids parsed by ActionFactory, then returns
 * true.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class StopAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final int[] stopIds;

    StopAction (int[] arr) {this.stopIds = arr;}

    @Override
    public final boolean update (float d, Actor t) {
        ((GameActor)t).stop(stopIds);
        return true;
    }
}
