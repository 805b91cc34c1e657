/*
 * Casts the target to GameActor and calls shoot with the bullet ids parsed by ActionFactory, then
 * returns true.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class ShootAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final int[] bulletIds;

    ShootAction (int[] arr) {this.bulletIds = arr;}

    @Override
    public final boolean update (float d, Actor t) {
        ((GameActor)t).shoot(bulletIds);
        return true;
    }
}
