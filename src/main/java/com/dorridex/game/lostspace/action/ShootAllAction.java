/*
 * Calls shootAll on the target GameActor and returns true. It needs no arguments, so nothing is
 * stored.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class ShootAllAction implements com.dorridex.game.lostspace.actions.ActorUpdater {

    ShootAllAction () {}

    @Override
    public final boolean update (float d, Actor t) {
        ((GameActor)t).shootAll();
        return true;
    }
}
