/*
 * Click listener for the crystal button in the strengthen screen's header. A click plays a sound
 * and asks the screen for the reward popup for slot 0 in mode 0. Press and release tint the button
 * gray and back to white.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class CrystalButtonListener2 extends ClickListener {
    private final Button button;
    final PlaneStrengthenScreen screen;

    CrystalButtonListener2(PlaneStrengthenScreen screen, Button button2) {
        this.screen = screen;
        this.button = button2;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("crystal.ogg");
        // Mode 0 skips the level guard in showRewardPopup, so kind 0 only supplies a level that
        // goes unused. The screen then either starts purchase 5, when PurchaseFlow.canGrant is
        // false, or opens the crystal popup.
        this.screen.showRewardPopup(0, 0);
        super.clicked(event, x, y);
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button2) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button2);
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button2) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button2);
    }
}
