/*
 * Handles the confirm button on the plane-select screen by choosing between starting the game, a
 * lock tip and the pay panel for the committed plane. Like the back button, it acts only once the
 * wheel has settled and planeId equals pendingPlaneId, but the confirm sound plays either way. The
 * branches are tried in order. The purchase shortcut for plane 3 therefore wins over every lock
 * check, and the pay panel is reached only by a plane that passed both lock checks.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.hud.LevelManager;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class ConfirmButtonListener2 extends ClickListener {

    private final Button button;
    final PlaneSelectScreen2 screen;

    ConfirmButtonListener2(PlaneSelectScreen2 screen, Button button) {
        super();
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("sure.ogg");
        if (PlaneSelectScreen2.planeId != PlaneSelectScreen2.pendingPlaneId) {
            return;
        }
        // Mode 0 loads with argument 2 and any other mode loads with 0; the final branch repeats
        // the same split.
        if (PlaneSelectScreen2.planeId == 3 && PurchaseFlow.purchased[1]) {
            if (LevelManager.getMode() == 0) {
                LoadingScreen.showLoading(2, screen);
            } else {
                LoadingScreen.showLoading(0, screen);
            }
        } else if (GameState.isShipLocked(PlaneSelectScreen2.planeId)) {
            GuiTools.showTip(MessageText.locked.getText());
        } else if (!PlaneSelectScreen2.canSelectPlane(PlaneSelectScreen2.planeId)) {
            GuiTools.showTip(MessageText.locked2.getText() + PlaneSelectScreen2.planeId);
        } else if (PlaneSelectScreen2.shouldShowLockWarning() && PlaneSelectScreen2.planeId != 4) {
            GuiTools.showPayPanel();
        } else {
            if (LevelManager.getMode() == 0) {
                LoadingScreen.showLoading(2, screen);
            } else {
                LoadingScreen.showLoading(0, screen);
            }
            super.clicked(event, x, y);
        }
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
        button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, buttonCode);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
        button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, buttonCode);
    }
}
