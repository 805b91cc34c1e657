/*
 * Handles the pay panel's confirm button: it starts purchase 0, closes and unloads the pay panel,
 * and tints the button gray while pressed and white on release.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class PayCloseListener extends ClickListener {
    private final Button button;

    PayCloseListener(Button button) {
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // The purchase starts before the panel is torn down. payGroup must still be non-null here,
        // because remove is called on it before both shared references are cleared.
        PurchaseFlow.startPurchase(0);
        GuiTools.payGroup.remove();
        GuiTools.payGroup = null;
        GuiTools.payAtlas = null;
        SoundPlayer.playSound("button.ogg");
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
