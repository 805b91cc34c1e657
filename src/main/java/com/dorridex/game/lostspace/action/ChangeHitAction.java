/*
 * Does nothing: update ignores both the delta and the actor and returns true.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class ChangeHitAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    @Override
    public final boolean update (float d, Actor t) {
        return true;
    }
}
