/*
 * Makes a given effect visible as one action step: update prints a fixed line to standard output,
 * sets the effect visible and returns true, so it finishes at once.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;

final class VisibleAction implements ActorUpdater
{
	private final ActiveEffect actor;

	VisibleAction(ActiveEffect actor)
	{
		this.actor = actor;
	}

	@Override
	public final boolean update(final float delta, final Actor target)
	{
		System.out.println("GUITools.getAction(...).new ActInterface() {...}.act()");
		actor.setVisible(true);
		return true;
	}
}
