/*
 * Handles the confirm button of a tutorial or notice step selected by code. A click removes
 * MenuScreen.overlay and runs that step. It then plays the button sound, sets GameState flag code
 * and clears flag 0. The screen field is cast to MagicPlaneScreen for codes 1 and 2 and to
 * MissionSelectScreen for code 6, so callers must pass that type.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class MenuButtonListener extends ClickListener {
    /**
     * Chooses the step and is also the GameState flag index set after the click. A code without a
     * case still sets its flag.
     */
    private final int code;
    private final BaseScreen screen;
    private final Group group;

    MenuButtonListener(int code, BaseScreen screen, Group group) {
        super();
        this.code = code;
        this.screen = screen;
        this.group = group;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        MenuScreen.overlay.remove();
        switch (code) {
            case 0:
                MenuScreen.instance.hideReward();
                MenuScreen.instance.showNotice();
                // The extra tip is shown only when flag 13 is unset and the day is at least 2. On
                // day 1, for example, nothing more appears.
                if (!GameState.isFlagSet(13) && GameState.getDay() >= 2) {
                    MenuScreen.showLines(MenuScreen.instance, 13, new String[]{MessageText.teach6.getText()}, null);
                }
                break;
            case 1:
                ((MagicPlaneScreen) screen).planeIconGroup.addAction(MagicPlaneScreen.instance.resumeAction(0.5f));
                break;
            case 2:
                ((MagicPlaneScreen) screen).changeScreen(LostSpaceGame.createPlaneSelectScreen2());
                // firstRun is cleared after the change request. Code 6 sets it back to true before
                // returning to the plane screen.
                MagicPlaneScreen.firstRun = false;
                break;
            case 6:
                MagicPlaneScreen.firstRun = true;
                ((MissionSelectScreen) screen).changeScreen(LostSpaceGame.createMagicPlaneScreen());
                break;
            case 7:
                MenuScreen.showTutorial(7, group);
                break;
            case 8:
                MenuScreen.showTutorial(8, group);
                break;
            case 13:
                MenuScreen.instance.logoGroup.setPaused(false);
                break;
        }
        SoundPlayer.playSound("button.ogg");
        GameState.setFlag(code, true);
        // Flag 0 is cleared after flag code is set, so with code 0 the flag ends up false.
        GameState.setFlag(0, false);
        super.clicked(event, x, y);
    }
}
