/*
 * Click listener for the back button on PlaneStrengthenScreen. A click plays a sound and passes a
 * new screen, with a circle-out shuffle transition, to the screen's changeScreenWithTransition;
 * the static PlaneStrengthenScreen.fromPause picks which screen. A press tints the button gray and
 * a release sets it back to white, so the tint follows the finger, not the click.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.transition.ShuffleTransition;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * Back button: leaves for the mission-result screen or the menu, depending on where this screen was
 * opened from.
 */
final class BackButtonListener5 extends ClickListener {
    private final Button button;
    final PlaneStrengthenScreen screen;

    BackButtonListener5(PlaneStrengthenScreen screen, Button button2) {
        this.screen = screen;
        this.button = button2;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("back.ogg");
        // The transition is built once, before the branch, so both destinations get the same
        // circle-out easing.
        ShuffleTransition transition = ShuffleTransition.create(Interpolation.circleOut);
        // Returning to the mission-result screen also clears MissionSelectScreen.fromBattle.
        if (PlaneStrengthenScreen.fromPause) {
            MissionSelectScreen.fromBattle = false;
            this.screen.changeScreenWithTransition(LostSpaceGame.createMissionSelectScreen(), transition);
        } else {
            this.screen.changeScreenWithTransition(LostSpaceGame.createMenuScreen(), transition);
        }
        super.clicked(event, x, y);
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button2) {
        // The super result matters because ClickListener only sends touchUp to a listener whose
        // touchDown accepted the press, so the gray tint is cleared by that same release.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button2);
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button2) {
        // White is restored on every release, including one that ends off the button and so
        // produces no click.
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button2);
    }
}
