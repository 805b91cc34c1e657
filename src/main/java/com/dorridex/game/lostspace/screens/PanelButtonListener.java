/*
 * Runs one step of the in-game panel or the upgrade tutorial on touchDown, so it fires on press
 * rather than on release. Codes 4 and 5 use a shield or a supply and resume the game. Codes 7, 8,
 * 9 and 12 move through the plane upgrade screens. Any other code only passes the touch on to
 * ClickListener.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;

final class PanelButtonListener extends ClickListener {
    private final int code;
    private final Group group;

    PanelButtonListener(int code, Group group) {
        super();
        this.code = code;
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        switch (code) {
            case 4:
                Hud.useShield();
                GameScene.setPaused(false);
                MenuScreen.overlay.remove();
                break;
            case 5:
                Hud.useSupply();
                GameScene.setPaused(false);
                MenuScreen.overlay.remove();
                break;
            case 7:
                // fromPause is set before the screen change is requested, and selectedIndex is set
                // to -1 afterwards.
                PlaneStrengthenScreen.fromPause = true;
                MissionSelectScreen.instance.changeScreen(LostSpaceGame.createPlaneStrengthenScreen());
                PlaneStrengthenScreen.selectedIndex = -1;
                break;
            case 8:
                // Selects the second slot, then shows tutorial 9. Case 9 below acts on index 1.
                PlaneStrengthenScreen.instance.selectSecondSlot();
                MenuScreen.showTutorial(9, group);
                break;
            case 9:
                PlaneStrengthenScreen.instance.upgradePlane(1);
                // After the upgrade, slot 1's scale goes back to 1, selectedIndex becomes -1 and
                // the frame is hidden. refreshDetail runs after selectedIndex is reset.
                PlaneStrengthenScreen.slotGroups[1].setScale(1.0f);
                PlaneStrengthenScreen.selectedIndex = -1;
                PlaneStrengthenScreen.instance.refreshDetail();
                PlaneStrengthenScreen.selectionFrame.setVisible(false);
                MenuScreen.showTutorial(12, group);
                break;
            case 12:
                MissionSelectScreen.fromBattle = false;
                PlaneStrengthenScreen.instance.changeScreen(LostSpaceGame.createMissionSelectScreen());
                MenuScreen.overlay.remove();
                // Code 12 is the only case that writes a GameState flag in this listener.
                GameState.setFlag(12, true);
                break;
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
