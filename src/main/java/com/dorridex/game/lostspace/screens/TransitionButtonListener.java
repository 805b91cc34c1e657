package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;

/**
 * Tints the button gray while it is pressed. A click opens the shop with a 0.5 s fade.
 */
final class TransitionButtonListener extends ClickListener {
    final MenuScreen owner;
    private final Button button;

    TransitionButtonListener(MenuScreen owner, Button button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        SoundPlayer.playSound("sure.ogg");
        FadeTransition transition = FadeTransition.create(0.5f);
        owner.changeScreenWithTransition(LostSpaceGame.createShopScreen(), transition);
        super.clicked(inputEvent, f, f2);
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int i, int i2) {
        button.setColor(Color.GRAY);
        return super.touchDown(inputEvent, f, f2, i, i2);
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float f, float f2, int i, int i2) {
        // The click sound and screen change happen in clicked, which ClickListener calls only when
        // the release lands over the button.
        button.setColor(Color.WHITE);
        super.touchUp(inputEvent, f, f2, i, i2);
    }
}
