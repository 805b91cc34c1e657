/*
 * Adds a named effect to the target GameActor and sets its follow offset, or clears all its
 * effects when the name is the literal "Null". update returns true either way.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class AddFollowEffectAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final String effect;
    private final int x, y;

    AddFollowEffectAction (String e, int x, int y) {effect = e; this.x = x; this.y = y;}

    @Override
    public final boolean update (float d, Actor t) {
        GameActor actor = (GameActor)t;
        if (effect.equals("Null")) actor.clearEffects();
        else {actor.addEffect(effect); actor.setFollowOffset(x, y);}
        return true;
    }
}
