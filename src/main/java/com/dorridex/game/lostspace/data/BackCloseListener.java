/*
 * Closes the pay panel when its back button is clicked, and tints that button gray while pressed
 * and white on release.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.screens.PlaneSelectScreen2;

final class BackCloseListener extends ClickListener {
    private final Button button;

    BackCloseListener(Button button) {
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("back.ogg");
        // payGroup must be non-null here. It is detached from its parent before the shared
        // references are cleared and the pay atlas is unloaded.
        GuiTools.payGroup.remove();
        GuiTools.payAtlas = null;
        GuiTools.payGroup = null;
        // The wheel collapse is skipped when no PlaneSelectScreen2 instance exists.
        if (PlaneSelectScreen2.instance != null) {
            PlaneSelectScreen2.instance.collapseWheel();
        }
        Assets.unloadTextureAtlas("ui/pay.pack");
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
