/*
 * Passes a menu button's click to the platform layer through LostSpaceGame.platform. show is
 * called before the button sound plays, and super.clicked runs last.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * A click calls the platform bridge's show, with no transition. The button tints gray while
 * pressed and white on release.
 */
final class PlainButtonListener extends ClickListener {
    final MenuScreen owner;
    private final Button button;

    PlainButtonListener(MenuScreen owner, Button button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        LostSpaceGame.platform.show();
        SoundPlayer.playSound("button.ogg");
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
        // touchUp reaches this listener even when the release is off the button, so the gray tint
        // is cleared either way.
        button.setColor(Color.GRAY);
        // super.touchDown lets ClickListener record the press. Without it, clicked would not fire
        // on release.
        return super.touchDown(event, x, y, pointer, buttonCode);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
        button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, buttonCode);
    }
}
