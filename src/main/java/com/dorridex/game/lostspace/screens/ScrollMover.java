package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class ScrollMover implements ActorUpdater {

    ScrollMover(final RankSelectScreen parent, final float startX, final float speed, final float distance) {
        screen = parent;
        posX = startX;
        this.speed = speed;
        length = distance;
    }

    // Moves the actor left at a constant speed and starts over once the distance is covered.
    @Override
    public final boolean update(final float delta, final Actor actor) {
        elapsed += delta;
        actor.setPosition(posX - elapsed * speed, actor.getY());
        // One cycle lasts length / speed seconds, so speed must be nonzero. With length 200 and
        // speed 50, the actor slides from posX to posX - 200 over 4 seconds and then jumps back.
        // The reset comes after positioning, so a cycle's last frame can sit slightly past posX -
        // length.
        if (elapsed > length / speed) {
            elapsed = 0;
        }
        return false;
    }

    float elapsed;
    final RankSelectScreen screen;
    private final float length;
    private final float posX;
    private final float speed;
}
