/*
 * Applies the looping flag, then pauses the music when pauseIfPlaying is set and it is already
 * playing, and otherwise starts it. A null Music makes the run a no-op.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.audio.Music;

final class PlayMusicTask implements Runnable {
    private final boolean looping, pauseIfPlaying;
    private final Music music;

    PlayMusicTask (Music m, boolean l, boolean s) {music = m; looping = l; this.pauseIfPlaying = s;}

    @Override
    public final void run () {
	if (music != null) {
            music.setLooping(looping);
            if (pauseIfPlaying && music.isPlaying())
                music.pause();
            else
                music.play();
        }
    }
}
