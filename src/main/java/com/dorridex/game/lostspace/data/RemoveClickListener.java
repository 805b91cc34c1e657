/*
 * Removes the level panel when its button is clicked, and tints the button gray while pressed and
 * white on release.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RemoveClickListener extends ClickListener {
    private final Button button;

    RemoveClickListener(Button button) {
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // This only detaches the group from its parent, so GuiTools.levelGroup still refers to the
        // detached group afterwards.
        GuiTools.levelGroup.remove();
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
