/*
 * Casts the target to Boss and switches it to the named behaviour. Any other actor type makes the
 * cast throw ClassCastException.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.b.a.enemy.Boss;

final class BossAiAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final String ai;

    BossAiAction (String a) {ai = a;}

    @Override
    public final boolean update (float d, Actor t) {
        Boss boss = (Boss)t;
        boss.switchAction(ai);
        return true;
    }
}
