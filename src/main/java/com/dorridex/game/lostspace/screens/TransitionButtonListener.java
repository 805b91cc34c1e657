/*
 * Leads from the menu to the plane select screen. A click plays the confirm sound and asks the
 * owner to change screen with a 0.5 s fade, longer than the 0.2 s fade BackButtonListener uses.
 * While pressed, the button turns gray; on release it turns white again.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;

final class TransitionButtonListener extends ClickListener {
    final MenuScreen owner;
    private final Button button;

    TransitionButtonListener(MenuScreen owner, Button button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("sure.ogg");
        // A new fade is created for each click and handed to changeScreenWithTransition with the
        // screen from createPlaneSelectScreen.
        FadeTransition transition = FadeTransition.create(0.5f);
        owner.changeScreenWithTransition(LostSpaceGame.createPlaneSelectScreen(), transition);
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
        // Tints the Button given to the constructor, not the event's target actor.
        button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, buttonCode);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
        // touchUp arrives even when the release is off the button, so the gray tint is cleared
        // either way.
        button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, buttonCode);
    }
}
