/*
 * Animates the boss life bar in two halves of a two-second run, then checks the game state once at
 * the end. In the first half it moves Hud's lifeIcon into the clip bar and widens the clip from 0
 * to the full bar width. In the second half it puts the icon back in lifeGroup, adds the frame
 * image to the bar, swaps the two in draw order and widens the clip again. It shares the Hud
 * instance's images and the static dimmer, countdownActive and dialogFirst flags with Hud, whose
 * update schedules it after a 4-second delay.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.purchase.ClipGroup;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;

final class GaugeAction implements ActorUpdater {
    final Hud hud;
    private final float duration;
    float elapsed;
    private final ClipGroup bar;



    GaugeAction(final Hud hud, final ClipGroup bar)
    {
        this.hud = hud;
        duration = 2.0f;
        this.bar = bar;
    }

    @Override
    public final boolean update(float delta, Actor actor)
    {
        boolean result;
        result = true;
        elapsed += delta;
        // The first half covers elapsed up to 1 s. With a bar width of 200, elapsed 0.5 gives a
        // clip width of 0.5 × 200 / 1 = 100.
        if (elapsed <= duration / 2.0f)
        {
            // The parent test makes the re-parenting run once, on the first frame, because
            // afterwards the icon's parent is the bar.
            if (!(hud.lifeIcon.getParent() == bar))
            {
                hud.bonusIcon.setVisible(true);
                hud.lifeIcon.setVisible(true);
                hud.lifeIcon.setPosition(0.0f, 0.0f);
                Hud.refreshLives();
                bar.addActor(hud.lifeIcon);
            }

            bar.setClip(0.0f, 0.0f, elapsed * bar.getWidth() / (duration / 2.0f), bar.getHeight());
        }
        else
        {
            // This also runs once, on the first frame past the halfway point. After addActor the
            // icon is last in lifeGroup, and swapActor puts it where the bar was, so the bar with
            // its new frame draws on top of it.
            if (hud.lifeIcon.getParent() == bar)
            {
                hud.lifeIcon.setPosition(66.0f, 47.0f);
                hud.lifeGroup.addActor(hud.lifeIcon);
                bar.addActor(hud.lifeFrame);
                hud.lifeGroup.swapActor(hud.lifeIcon, bar);
            }

            // Time past the halfway point, scaled over the 1-second second half. With width 200,
            // elapsed 1.5 gives 0.5 × 200 / 1 = 100, and the result is never below 1.
            float overtime = elapsed - duration / 2.0f;
            float scaledWidth = overtime * bar.getWidth();
            float half = duration / 2.0f;
            float value = scaledWidth / half;
            if (value < 1.0f) { value = 1.0f; }

            bar.setClip(0.0f, 0.0f, value, bar.getHeight());
        }

        // At the end, day 12 in mode 0 opens the supply panel unless the game is paused or dimmed.
        // On other days, running out of shields raises popup 0 as a dialog, via dialogFirst.
        if (elapsed >= duration)
        {
            // Zeroes the timer on the finishing frame, so a later run of the same instance starts
            // over from the beginning.
            elapsed = 0.0f;
            if (GameState.getDay() == 12)
            {
                if (!GameScene.getPaused() && LevelManager.getMode() == 0 && !Hud.dimmer.isVisible())
                {
                    // Setting canGrant makes a later showPopup build its dialog rather than start
                    // a purchase.
                    PurchaseFlow.canGrant = true;
                    GameScene.setPaused(true);
                    SoundPlayer.pauseAll();
                    GuiTools.showSupplyPanel(0);
                }

            }
            else
            {
                // These checks keep the shield popup from opening during a resume countdown or
                // over a screen that is already paused.
                if (GameState.getShields() <= 0 && !Hud.countdownActive && !GameScene.getPaused())
                {
                   Hud.dialogFirst = true;
                   Hud.showPopup(0);
                   GameScene.setPaused(true);
                   SoundPlayer.pauseAll();
                }

            }
        }
        else
        {
            // The action keeps running until elapsed reaches the full 2 seconds.
            result = false;
        }
        return result;
    }
}
