/*
 * Delayed callback that initScreen attaches to planeGroup. Each update calls showPreview with a
 * zero delay, so the preview fades in at once, and then returns true.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class SelectCompleteCallback implements ActorUpdater {

    final PlaneSelectScreen2 screen;
    private final float delay;

    SelectCompleteCallback(PlaneSelectScreen2 screen) {
        super();
        this.screen = screen;
        delay = 0.0F;
    }

    @Override
    public final boolean update(float delta, Actor actor) {
        screen.showPreview(delay);
        return true;
    }
}
