/*
 * Closes the current dialog on press rather than on full click. touchDown unpauses GameScene and
 * removes the shared MenuScreen.overlay, then hands the touch to ClickListener.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.hud.GameScene;

final class CloseDialogListener extends ClickListener {
    CloseDialogListener() {
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        GameScene.setPaused(false);
        MenuScreen.overlay.remove();
        return super.touchDown(event, x, y, pointer, button);
    }
}
