/*
 * Shows the story panel for the stored level through MenuScreen. Both the actor and the delta are
 * ignored, and update returns true.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.screens.MenuScreen;

final class TeachAction implements com.dorridex.game.lostspace.actions.ActorUpdater {

    private final int level;

    TeachAction(int level) {this.level = level;}

    @Override
    public final boolean update(float delta, Actor actor) {
        MenuScreen.showStoryPanel(level);
        return true;
    }
}
