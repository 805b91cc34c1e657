/*
 * Magnet step in a drop's collect sequence. It reports true only when the player is alive, not
 * shielded and close enough. At that moment it also removes the drop's bounce so the following
 * move toward the player is not fighting it.
 */
package com.dorridex.game.lostspace.b.a.drop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;

final class DropMagnet implements ActorUpdater {
    private final PlayerPlane target;
    private final int magnetRadius;

    DropMagnet(PlayerPlane target, int radius) {
        this.target = target;
        this.magnetRadius = radius;
    }

    @Override
    public final boolean update(float delta, Actor actor) {
        boolean trigger = false;
        if (target.getHealth() > 0 && !PlayerPlane.isShielded()) {
            // The squared distance is compared with the squared radius, so no root is needed; with
            // radius 100, dx 60 and dy 80 give 3600 + 6400 = 10000, which triggers.
            float dx = target.getX() - actor.getX();
            float dy = target.getY() - actor.getY();
            // A radius of -1 attracts from any distance
            if (magnetRadius == -1 || dx * dx + dy * dy <= magnetRadius * magnetRadius) {
                Drop delegateDrop = (Drop) actor;
                // Nulling the field means a later removeAction call on the same drop has nothing
                // left to remove.
                delegateDrop.removeAction(delegateDrop.moveAction);
                delegateDrop.moveAction = null;
                trigger = true;
            }
        }
        return trigger;
    }
}
