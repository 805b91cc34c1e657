/*
 * Plays a named sound once as an actor update step and returns true on that same call.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class SoundPlayAction implements ActorUpdater {
	
	private final String sound;
	
	SoundPlayAction (String sound) {
		this.sound = sound;
	}
	
	@Override public final boolean update (float delta, Actor actor) {
		SoundPlayer.playSound(sound);
		return true;
	}

}
