/*
 * Opens the owner's help panel. A click shows helpGroup and the dim background, then scales
 * helpGroup to full size over 0.5 s. The button is tinted gray while pressed and white after
 * release.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class ShowPanelListener extends ClickListener {
    final MenuScreen owner;
    private final Button button;

    ShowPanelListener(MenuScreen owner, Button button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        owner.helpGroup.setVisible(true);
        owner.dimBackground.setVisible(true);
        // scaleTo animates from the group's current scale, so if helpGroup is already at scale 1
        // nothing visibly grows.
        owner.helpGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.5f));
        SoundPlayer.playSound("button.ogg");
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
        button.setColor(Color.GRAY);
        // Calling super keeps ClickListener's press tracking, which clicked depends on.
        return super.touchDown(event, x, y, pointer, buttonCode);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
        button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, buttonCode);
    }
}
