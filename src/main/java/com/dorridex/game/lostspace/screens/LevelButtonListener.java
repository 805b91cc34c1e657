/*
 * Selects a level node on the rank select screen. It stores level + 1 in the shared static
 * currentLevel, moves the star marker, swaps the star and rank widgets, and rebuilds the detail
 * panel.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class LevelButtonListener extends ClickListener {

    LevelButtonListener(final RankSelectScreen parent, final int level) {
        screen = parent;
        this.level = level;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        SoundPlayer.play("button.ogg");
        // level is zero-based while currentLevel is one-based, so node 0 sets currentLevel to 1.
        // Clicking the node that is already selected does nothing.
        if (RankSelectScreen.currentLevel != level + 1) {
            RankSelectScreen.currentLevel = level + 1;
            screen.updateStarPosition(level);
            // Above 12 the star widget shows, and for 1 to 12 the rank widget does; for example,
            // node 12 gives currentLevel 13 and the star widget.
            if (RankSelectScreen.currentLevel > 12) {
                screen.starWidget.setVisible(true);
                screen.rankWidget.setVisible(false);
            } else {
                screen.starWidget.setVisible(false);
                screen.rankWidget.setVisible(true);
            }
            // The detail group is emptied before rebuilding so old entries do not pile up.
            screen.detailGroup.clear();
            screen.buildDetailPanel(0);
            super.clicked(event, x, y);
        }
    }

    final RankSelectScreen screen;
    private final int level;
}
