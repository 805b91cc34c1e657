/*
 * Handles the menu's back button. A click plays the confirm sound, sets LevelManager's mode to 0,
 * then fades to a screen chosen by MenuScreen.storyPending. The button is tinted gray while
 * pressed and goes back to opaque white on release.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.hud.LevelManager;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;

final class BackButtonListener extends ClickListener {
    /**
     * The menu screen whose changeScreenWithTransition performs the switch.
     */
    final MenuScreen owner;
    private final Button button;

    BackButtonListener(MenuScreen owner, Button button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("sure.ogg");
        // The mode is reset before the screen change is requested.
        LevelManager.setMode((byte) 0);
        FadeTransition transition = FadeTransition.create(0.2f);
        // storyPending picks the destination: the story screen when true, the plane intro screen
        // otherwise. Both use the same 0.2 s fade.
        if (MenuScreen.storyPending) {
            owner.changeScreenWithTransition(LostSpaceGame.createStoryScreen(), transition);
        } else {
            owner.changeScreenWithTransition(LostSpaceGame.createMagicPlaneScreen(), transition);
        }
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
        // In scene2d, touchUp reaches the listener that took touchDown even when the release is
        // off the button, so this gray tint is cleared either way.
        button.setColor(Color.GRAY);
        // Calling super lets ClickListener record the press. Without that record, clicked would
        // never fire on release.
        return super.touchDown(event, x, y, pointer, buttonCode);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
        // White with alpha 1 clears the gray tint. It is the same as Color.WHITE in the other
        // listeners.
        button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        super.touchUp(event, x, y, pointer, buttonCode);
    }
}
