/*
 * Added as a capture listener by BaseScreen.show, it forwards each Scene2D gesture to the matching
 * final callback on the screen it was built with. Coordinates, distances and velocities are
 * dropped, and only tap passes anything on, its tapCount.
 */
package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * ActorGestureListener subclass that delegates to BaseScreen.onTap, onLongPress, onPan,
 * onPinch, onFling, and onZoom.
 */
final class ScreenGestureListener extends ActorGestureListener {
    final BaseScreen screen;

    ScreenGestureListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void tap(InputEvent event, float x, float y, int tapCount, int button) {
        screen.onTap(tapCount);
    }

    @Override
    public final boolean longPress(Actor actor, float x, float y) {
        // The callback's result goes back to Scene2D, and since onLongPress always returns false,
        // a long press is never reported as handled.
        return screen.onLongPress();
    }

    @Override
    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        screen.onPan();
    }

    @Override
    public final void zoom(InputEvent event, float initialDistance, float distance) {
        screen.onZoom();
    }

    @Override
    public final void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        screen.onPinch();
    }

    @Override
    public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
        screen.onFling();
    }
}
