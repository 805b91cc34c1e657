/*
 * Unpauses the menu's logo group in one update step and returns true on the first call, so it
 * finishes at once.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class PanelHideAction implements ActorUpdater {

	final MenuScreen menu;

	PanelHideAction (MenuScreen menu) {
		this.menu = menu;
	}

	@Override public final boolean update (float delta, Actor actor) {
		menu.logoGroup.setPaused(false);
		return true;
	}
}
