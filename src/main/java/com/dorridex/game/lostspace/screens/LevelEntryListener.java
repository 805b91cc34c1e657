/*
 * Starts a level from the difficulty popup on the rank select screen. clicked stores the
 * difficulty and mode in LevelManager and the rank in GameState. It then either shows a lock tip
 * and shrinks the popup, or fades to the plane select screen. touchDown and touchUp apply a second
 * lock based on star count. A locked difficulty never reaches super.touchUp, so it never fires
 * clicked or tints the button.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.hud.LevelManager;

final class LevelEntryListener extends ClickListener {

    /**
     * level is the difficulty index, which is compared against the star count of the selected
     * stage.
     */
    LevelEntryListener(final RankSelectScreen parent, final int level, final Button button) {
        screen = parent;
        this.level = level;
        this.button = button;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        SoundPlayer.play("sure.ogg");
        // Difficulty and mode are set before the lock check, so they change even when the rank
        // turns out to be locked.
        LevelManager.setDifficulty((byte) level);
        LevelManager.setMode((byte) 1);
        // The GameState rank takes the one-based currentLevel, not the difficulty.
        GameState.setRank(RankSelectScreen.currentLevel);
        // This is the same day-based lock as the confirm button, bypassed here by achievement 3
        // instead. A locked rank shrinks the popup to zero scale over 0.3 seconds instead of
        // changing screens.
        if (RankSelectScreen.currentLevel > GameState.getDay() && !Achievement.get(3).isUnlocked()) {
            GuiTools.showTip(MessageText.locked.getText());
            screen.popupGroup.addAction(Actions.scaleTo(0, 0, 0.3f));
        } else {
            // A 0.2 second fade leads to the plane select screen.
            final FadeTransition transition = FadeTransition.create(0.2f);
            screen.changeScreenWithTransition(LostSpaceGame.createPlaneSelectScreen2(), transition);
            super.clicked(event, x, y);
        }
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // A difficulty above the stars at index currentLevel - 1 is locked unless achievement
        // 3 is unlocked. Returning true claims the touch but skips the gray tint and
        // super.touchDown.
        if (level > GameState.getStageStars(RankSelectScreen.currentLevel - 1) && !Achievement.get(3).isUnlocked()) {
            GuiTools.showTip(MessageText.locked1.getText());
            return true;
        } else {
            this.button.setColor(Color.GRAY);
            return super.touchDown(event, x, y, pointer, button);
        }
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // The tint is reset and super.touchUp is called whenever touchDown pressed the button, so
        // clicked decides between the level and the lock tip.
        if (level <= GameState.getStageStars(RankSelectScreen.currentLevel - 1) || Achievement.get(3).isUnlocked()) {
            // setColor(1, 1, 1, 1) is opaque white, the same as the Color.WHITE the other buttons
            // reset to.
            this.button.setColor(1, 1, 1, 1);
            super.touchUp(event, x, y, pointer, button);
        }
    }

    final RankSelectScreen screen;
    private final Button button;
    private final int level;
}
