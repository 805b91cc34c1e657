/*
 * Each click flips the global mute setting in GameState and applies the new value to both music
 * and effects in SoundPlayer.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class SoundToggleListener extends ClickListener {
    final MenuScreen owner;

    SoundToggleListener(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("button.ogg");
        GameState.setMuted(!GameState.isMuted());
        // isMuted is read back after the write, so both mixers get the new value. For example,
        // false becomes true and both are muted.
        SoundPlayer.setMusicMuted(GameState.isMuted());
        SoundPlayer.setEffectsMuted(GameState.isMuted());
        super.clicked(event, x, y);
    }
}
