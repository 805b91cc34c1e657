/*
 * Unlike most updaters here, update returns the result of the target GameActor's checkHp for the
 * stored value rather than a constant true.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class HpCheckAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final int hp;

    HpCheckAction (int hp) {this.hp = hp;}

    @Override
    public final boolean update (float d, Actor t) {
        return ((GameActor)t).checkHp(hp);
    }
}
