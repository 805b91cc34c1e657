package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.MessageText;

/**
 * One-shot updater (always returns true) that marks a dialog open and then takes exactly one
 * branch.
 */
final class TeachStepAction implements ActorUpdater {
    final MagicPlaneScreen owner;

    TeachStepAction(final MagicPlaneScreen screen){
        this.owner = screen;
    }

    @Override
    public final boolean update(final float delta, final Actor ref) {
        MenuScreen.dialogOpen = true;
        // Flag 2 is set right after teach4 is shown, so that text appears once. Later calls route
        // by day: day 2 goes to the mission-result screen, day 11 shows teach5, and any other day
        // goes to the plane wheel.
        if (!GameState.isFlagSet(2)) {
            final String[] lines = MessageText.teach4.getText().split("\n");
            MenuScreen.showLines(owner, 2, lines, null);
            GameState.setFlag(2, true);
        } else if (GameState.getDay() == 2) {
            MissionSelectScreen.fromBattle = false;
            this.owner.changeScreen(LostSpaceGame.createMissionSelectScreen());
        } else if (GameState.getDay() == 11) {
            PlaneSelectScreen.showDialog(MessageText.teach5.getText());
        }else {
            this.owner.changeScreen(LostSpaceGame.createPlaneSelectScreen2());
        }
        return true;
    }
}
