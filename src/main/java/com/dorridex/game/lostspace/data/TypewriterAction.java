/*
 * Reveals a label's text one character per 0.1 seconds of accumulated frame time, plays a typing
 * sound for each character, and returns true once the whole text shows.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class TypewriterAction implements ActorUpdater {
	
	int visibleChars;
	private final String text;
	private final float charInterval; //how many seconds between two successive characters ...
	float elapsed;
	private final Label label;
	
	TypewriterAction (String string, Label source) {
		text = string;
		charInterval = .1f;
		label = source;
	}
	
	@Override public final boolean update (float delta, Actor actor) {
		boolean complete = false;
		// With 0.25-second frames from zero, the first call reveals nothing and leaves elapsed at
		// 0.25; the next call reveals two characters, leaving 0.05 before delta is added.
		for (int i = 0; i < text.length(); i++) {
			if (elapsed > charInterval) {
				visibleChars++;
				visibleChars = Math.min(visibleChars, text.length());
				label.setText(text.substring(0, visibleChars));
				SoundPlayer.playSound("word.ogg");
				elapsed -= charInterval;
			}
		}
		elapsed += delta;
		
		if (visibleChars >= text.length()) {
			complete = true;
		}
		
		return complete;
	}

}
