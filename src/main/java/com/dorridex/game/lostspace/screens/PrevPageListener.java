/*
 * Moves the rank select screen to the previous page, stopping at page 0, then refreshes it.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PrevPageListener extends ClickListener {

    PrevPageListener(final RankSelectScreen screen2) {
        screen = screen2;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        screen.page--;
        // From page 0 the decrement gives -1, which is reset to 0.
        if (screen.page <= 0) {
            screen.page = 0;
        }
        screen.refreshPage();
        super.clicked(event, x, y);
    }

    final RankSelectScreen screen;
}
