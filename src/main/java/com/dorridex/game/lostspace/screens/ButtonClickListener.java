/*
 * Handles input for MagicPlaneScreen's start button; each override passes the event on to
 * ClickListener so its press tracking stays intact. Because ClickListener.touchUp is where clicked
 * runs, a click goes through touchDown, then touchUp, then clicked.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * Start button listener. It tints the button gray while pressed, restores white on release, and on
 * click plays a sound and fades to the plane wheel over 0.5 s.
 */
final class ButtonClickListener extends ClickListener {
    final MagicPlaneScreen owner;
    private final Button startBtn;

    ButtonClickListener(final MagicPlaneScreen screen, final Button button) {
        this.owner = screen;
        this.startBtn = button;
    }

    @Override
    public final void clicked(final InputEvent event,
            final float x,
            final float y) {
        SoundPlayer.play("button.wav");
        final FadeTransition trans = FadeTransition.create(0.5f);
        this.owner.changeScreenWithTransition(LostSpaceGame.createPlaneSelectScreen2(), trans);
        // Cleared after the transition is requested, so code that reads MagicPlaneScreen.firstRun
        // afterwards sees false.
        MagicPlaneScreen.firstRun = false;
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(final InputEvent event,
            final float x,
            final float y,
            final int pointer,
            final int button) {
        this.startBtn.setColor(Color.GRAY);
        // ClickListener's result decides whether this listener receives the matching touchUp, so
        // it is returned unchanged.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(final InputEvent event,
            final float x,
            final float y,
            final int pointer,
            final int button) {
        // White is restored before super.touchUp runs clicked, so the button is already white when
        // the screen change starts.
        this.startBtn.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
