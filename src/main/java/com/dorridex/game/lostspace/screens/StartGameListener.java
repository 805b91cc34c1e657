package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * Press tint is gray and release tint is white. A click enables the notice and shows it.
 */
final class StartGameListener extends ClickListener {
    final MenuScreen owner;
    private final Button button;

    StartGameListener(MenuScreen owner, Button button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        // Set before showNotice, so that call already sees noticeEnabled as true.
        MenuScreen.noticeEnabled = true;
        owner.showNotice();
        SoundPlayer.playSound("button.ogg");
        super.clicked(inputEvent, f, f2);
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int i, int i2) {
        button.setColor(Color.GRAY);
        return super.touchDown(inputEvent, f, f2, i, i2);
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float f, float f2, int i, int i2) {
        button.setColor(Color.WHITE);
        super.touchUp(inputEvent, f, f2, i, i2);
    }
}
