/*
 * Final step of a drop's collect sequence: it hands the drop to the current player through
 * collectItem, then destroys the drop.
 */
package com.dorridex.game.lostspace.b.a.drop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.hud.GameScene;

final class DropCollector implements ActorUpdater {

    /**
     * Hand the drop to the player and remove it.
     */
    @Override
    public final boolean update(float delta, Actor actor) {
        Drop item = (Drop) actor;
        GameScene.getPlayer().collectItem(item);
        item.destroy();
        return false;
    }
}
