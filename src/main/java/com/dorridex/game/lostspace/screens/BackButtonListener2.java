/*
 * Plays a back sound and asks the parent rank select screen to switch to the menu screen through a
 * shuffle transition, tinting the button for the length of each touch.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.ShuffleTransition;

/**
 * Back button on the rank select screen. It grays while pressed and returns to the menu
 * with a circle-out shuffle transition.
 */
final class BackButtonListener2 extends ClickListener {

    /**
     * The parent screen carries out the screen change, and the button is the actor whose color
     * shows the press.
     */
    BackButtonListener2(final RankSelectScreen parent, final Button button) {
        screen = parent;
        this.button = button;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        SoundPlayer.play("back.ogg");
        final ShuffleTransition transition = ShuffleTransition.create(Interpolation.circleOut);
        screen.changeScreenWithTransition(LostSpaceGame.createMenuScreen(), transition);
        // super.clicked runs only after the screen change has been requested.
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // touchDown and touchUp work as a pair: gray on press, white on release. Each still
        // forwards to ClickListener, so press tracking and clicked keep working.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }

    final RankSelectScreen screen;
    private final Button button;
}
