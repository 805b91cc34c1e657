/*
 * Shared step for an action sequence: it calls onDeath on the Enemy actor and reports true.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class EnemyUpdater implements ActorUpdater {

    @Override
    public final boolean update(float delta, Actor actor) {
        ((Enemy) actor).onDeath();
        return true;
    }
}
