package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class ChangeAnimationAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final String animation;
    private final byte mode;

    ChangeAnimationAction (String a, byte m) {animation = a; mode = m;}

    /**
     * The slot and level come from the actor itself; the script supplies only the animation name
     * and mode.
     */
    @Override
    public final boolean update (float d, Actor t) {
        GameActor actor = (GameActor)t;
        actor.setAnimation(actor.getSlot(), animation, actor.getLevel(), mode);
        return true;
    }
}
