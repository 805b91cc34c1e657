/*
 * Dismisses the dialog as soon as it is touched. It resumes GameScene, removes the static
 * MenuScreen.overlay and lets ClickListener process the press afterwards.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.hud.GameScene;

final class DismissDialogListener extends ClickListener {
    DismissDialogListener() {
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        GameScene.setPaused(false);
        MenuScreen.overlay.remove();
        return super.touchDown(event, x, y, pointer, button);
    }
}
