/*
 * Casts the target to GameActor and hands the effect name, with the integer list parsed by
 * ActionFactory, to addFireEffect. update then returns true.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class FireEffectAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final String effect;
    private final int[] positions;

    FireEffectAction (String e, int[] p) {effect = e; positions = p;}

    @Override
    public final boolean update (float d, Actor t) {
        ((GameActor)t).addFireEffect(effect, positions);
        return true;
    }
}
