/*
 * Handles the pause button. A click plays a sound, opens the pause menu and makes sure the menu,
 * dimmer and pause state are set. The button turns gray while it is held and white again on
 * release.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class PauseClickListener extends ClickListener {
    final Hud hud;
    private final Button button;



    PauseClickListener(Hud hud, Button button)
    {
        this.hud = hud;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
        // The sound plays on every click, even when showPauseMenu builds no menu.
        SoundPlayer.playSound("pause.mp3");
        // showPauseMenu opens the menu; the scale, dimmer and pause below repeat what it already did.
        Hud.showPauseMenu();
        Hud.pauseMenu.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.elasticOut));
        Hud.dimmer.setVisible(true);
        GameScene.setPaused(true);
        SoundPlayer.pauseAll();
        // Passes the click on to ClickListener so its own click state stays correct.
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // Gives feedback while the button is pressed; touchUp below restores the colour.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }

}
