/*
 * Moves the rank select screen to the next of its pages, 0 to 7, then refreshes it.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NextPageListener extends ClickListener {

    NextPageListener(final RankSelectScreen screen2) {
        screen = screen2;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        screen.page++;
        // From page 7 the step yields 8, which is clamped back to 7.
        if (screen.page >= 8) {
            screen.page = 7;
        }
        screen.refreshPage();
        super.clicked(event, x, y);
    }

    final RankSelectScreen screen;
}
