package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class StopAllAction implements com.dorridex.game.lostspace.actions.ActorUpdater {

    StopAllAction () {}

    /**
     * The counterpart of ShootAllAction: it stops every shooter of the target GameActor.
     */
    @Override
    public final boolean update (float d, Actor t) {
        ((GameActor)t).stopAll();
        return true;
    }
}
