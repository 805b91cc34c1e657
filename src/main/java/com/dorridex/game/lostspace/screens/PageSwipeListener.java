/*
 * Lets the player drag and flick through the rank select pages. pan moves nodeGroup with the
 * finger, fling changes the shared page index, and touchUp calls refreshPage with whatever page
 * the fling left.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class PageSwipeListener extends ActorGestureListener {

    PageSwipeListener(final RankSelectScreen parent) {
        screen = parent;
    }

    @Override
    public final void fling(final InputEvent event, final float velocityX, final float velocityY, final int button) {
        // A rightward fling (positive velocityX) goes back a page, and a leftward or zero one goes
        // forward; both are clamped to the range 0 to 7.
        if (velocityX > 0) {
            screen.page--;
            if (screen.page <= 0) {
                screen.page = 0;
            }
        } else {
            screen.page++;
            if (screen.page >= 8) {
                screen.page = 7;
            }
        }
        super.fling(event, velocityX, velocityY, button);
    }

    @Override
    public final void pan(final InputEvent event, final float x, final float y, final float deltaX, final float deltaY) {
        // deltaX is added directly and without bounds, so the group follows the drag pixel for
        // pixel.
        screen.nodeGroup.setX(screen.nodeGroup.getX() + deltaX);
        super.pan(event, x, y, deltaX, deltaY);
    }

    @Override
    public final void touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        screen.refreshPage();
        super.touchUp(event, x, y, pointer, button);
    }

    final RankSelectScreen screen;
}
