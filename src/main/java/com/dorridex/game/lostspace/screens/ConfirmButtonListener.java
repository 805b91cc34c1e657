/*
 * Decides what the confirm button on the rank select screen does by checking, in order, a lock on
 * ranks past the current day, whether any level has been cleared, and the first purchase flag. If
 * all pass, it opens the popup. The press tint works as on the back button: gray on touchDown,
 * white on touchUp.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.data.MessageText;

final class ConfirmButtonListener extends ClickListener {

    ConfirmButtonListener(final RankSelectScreen parent, final Button button) {
        screen = parent;
        this.button = button;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        SoundPlayer.play("sure.ogg");
        // A rank is locked when currentLevel exceeds GameState.getDay(), unless achievement 49 is
        // unlocked; for example, currentLevel 5 on day 3 shows the locked tip. This check comes
        // first, so a locked rank reaches neither the popup nor the pay panel.
        if (RankSelectScreen.currentLevel > GameState.getDay() && !Achievement.get(49).isUnlocked()) {
            GuiTools.showTip(MessageText.locked.getText());
        } else if (RankSelectScreen.noLevelsCleared()) {
            this.screen.showPopup();
        } else if (!PurchaseFlow.purchased[0]) {
            // If purchased[0] is false, the pay panel appears instead of the popup.
            GuiTools.showPayPanel();
        } else {
            this.screen.showPopup();
            // super.clicked is called only in this last branch.
            super.clicked(event, x, y);
        }
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }

    final RankSelectScreen screen;
    private final Button button;
}
