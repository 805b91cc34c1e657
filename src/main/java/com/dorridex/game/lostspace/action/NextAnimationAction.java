/*
 * Passes the animation name to the target GameActor's queueAnimation rather than playAnimation,
 * then returns true.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class NextAnimationAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final String animation;

    NextAnimationAction (String a) {animation = a;}

    @Override
    public final boolean update (float d, Actor t) {
        GameActor actor = (GameActor)t;
        actor.queueAnimation(animation);
        return true;
    }
}
