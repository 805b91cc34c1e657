package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.actions.ActorUpdater;

/**
 * An updater that spawns the given effect animation into nodeGroup at x nodex and a fixed y of
 * 124.
 */
final class PanelTrigger implements ActorUpdater {

    private final AnimationActor effect;

    PanelTrigger(final AnimationActor effect, final Group nodeGroup, final float nodex) {
        this.effect = effect;
        group = nodeGroup;
        posX = nodex;
        posY = 124;
    }

    @Override
    public final boolean update(final float delta, final Actor actor) {
        effect.spawn(group, posX, posY);
        // update ignores both delta and the actor passed in. It only spawns the effect and returns
        // true, whereas ScrollMover returns false.
        return true;
    }

    private final Group group;
    private final float posX;
    private final float posY;
}
