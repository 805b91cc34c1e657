/*
 * Keeps a label showing one achievement's name, reading it from Achievement on every update so
 * that a reloaded table shows up.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class AchievementLabelUpdater implements ActorUpdater{
    private final Label label;
    private final int index;

    AchievementLabelUpdater(Label label, int index) {
        this.label = label;
        this.index = index;
    }

    @Override
    public final boolean update(float delta, Actor actor) {
        // Achievement.load must have run, or get indexes a null table.
        this.label.setText(Achievement.get(this.index).getName());
        return true;
    }
}
