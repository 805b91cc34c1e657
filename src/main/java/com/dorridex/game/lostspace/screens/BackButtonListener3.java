/*
 * Handles the back button on the plane-select screen. A click plays a sound, falls back to slot 0
 * if the shown plane is locked, and switches screens with a circle-out shuffle transition. Clicks
 * are dropped while a transition is already running or while the wheel's pending plane differs
 * from the committed one. The shared transitioning flag set here is cleared again at the end of
 * PlaneSelectScreen2.initScreen. Touch down and touch up tint the button grey and then white as
 * press feedback.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.hud.LevelManager;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.ShuffleTransition;

final class BackButtonListener3 extends ClickListener {

    private final Button button;
    final PlaneSelectScreen2 screen;

    BackButtonListener3(PlaneSelectScreen2 screen, Button button) {
        super();
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Both checks read PlaneSelectScreen2's static state. A second tap during the screen
        // change does nothing, and so does a tap while the wheel is still heading toward another
        // plane.
        if (PlaneSelectScreen2.transitioning || PlaneSelectScreen2.planeId != PlaneSelectScreen2.pendingPlaneId) {
            return;
        }
        PlaneSelectScreen2.transitioning = true;
        SoundPlayer.play("back.ogg");
        // When the shown plane is locked, the saved slot falls back to 0.
        if (GameState.isShipLocked(PlaneSelectScreen2.planeId)) {
            GameState.setSlot(0);
        }
        ShuffleTransition transition = ShuffleTransition.create(Interpolation.circleOut);
        // Mode 1 returns to the challenge map; every other mode returns to the menu.
        if (LevelManager.getMode() == 1) {
            screen.changeScreenWithTransition(LostSpaceGame.createRankSelectScreen(), transition);
        } else {
            screen.changeScreenWithTransition(LostSpaceGame.createMenuScreen(), transition);
        }
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
        button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, buttonCode);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
        button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, buttonCode);
    }
}
