/*
 * When run, plays the stored sound name through SoundPlayer.
 */
package com.dorridex.game.lostspace.action;

import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class PlaySoundTask implements Runnable {

    private final String sound;

    PlaySoundTask (String id) {sound = id;}

    @Override
    public final void run () {
        SoundPlayer.play(sound);
    }
}
