/*
 * Sets the target GameActor's shooter at the stored index to fixed x and y. ActionFactory takes
 * that index from the script's second argument, not its first.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

final class MoveShooterAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final int index, x, y;

    MoveShooterAction (int i, int x, int y) {index = i; this.x = x; this.y = y;}

    @Override
    public final boolean update (float d, Actor t) {
        ((GameActor)t).getShooter(index).setPosition(x, y);
        return true;
    }
}
