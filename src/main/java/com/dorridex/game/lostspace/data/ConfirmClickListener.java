package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SaveManager;
import com.dorridex.game.lostspace.hud.Hud;

final class ConfirmClickListener extends ClickListener {
    private final Button button;
    private final int mode;

    ConfirmClickListener(Button button1, int type) {
        this.button = button1;
        this.mode = type;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Mode 1 reloads saved progress and hands a new menu to the HUD's game screen. Every
        // other mode only calls the platform bridge's initScreen.
        if (this.mode == 1) {
            // The save is loaded before the menu is created.
            SaveManager.load();
            Hud.gameScreen.changeScreen(LostSpaceGame.createMenuScreen());
        } else {
            LostSpaceGame.platform.initScreen();
        }
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Gray while pressed and white on release gives press feedback.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
