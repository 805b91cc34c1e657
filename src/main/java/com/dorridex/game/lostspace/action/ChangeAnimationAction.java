/*
 * Casts the target to GameActor and passes the animation name and the byte mode parsed by
 * ActionFactory to playAnimation. update returns true after that single call.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class ChangeAnimationAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final String animation;
    private final byte mode;

    ChangeAnimationAction (String a, byte m) {animation = a; mode = m;}

    /**
     * Plays the animation once in the given mode.
     */
    @Override
    public final boolean update (float d, Actor t) {
        GameActor actor = (GameActor)t;
        actor.playAnimation(animation, mode);
        return true;
    }
}
