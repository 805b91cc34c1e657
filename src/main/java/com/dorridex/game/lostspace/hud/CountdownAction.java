/*
 * Runs a three-second resume countdown as a per-frame updater. On its first frame it marks the
 * countdown as active, shows a countdown particle at screen centre and plays a sound. On each
 * frame it lightens the shared Hud dimmer. When time runs out it hides the dimmer, unpauses the
 * game and its sounds, removes the optional overlay and then removes the target actor. update
 * returns false until that final frame and true on it.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class CountdownAction implements ActorUpdater {
    /**
     * Fixed at 3 seconds by the constructor; elapsed counts up toward it.
     */
    private final float duration;
    float elapsed;
    private final Group overlay;



    CountdownAction(Group overlay)
    {
        duration = 3.0f;
        this.overlay = overlay;
    }

    @Override
    public final boolean update(float delta, Actor target)
    {
        boolean finished = true;
        // This is true only before any delta has been added. If the first delta is 0, elapsed is
        // still 0 on the next call, so the start-up block runs again.
        if (elapsed == 0.0f)
        {
            Hud.countdownActive = true;
            GameScene.spawnParticle("ui_countdown", Layer.ui.getGroup(), 240.0f, LostSpaceGame.scaledHeight / 2, false);
            SoundPlayer.playSound("count.ogg");
        }

        // Alpha is taken from elapsed before this frame's delta is added. It falls from 0.8 toward
        // 0.3, so at elapsed 1.5 of 3 it is 0.8 - 0.5/2 = 0.55.
        Hud.dimmer.setColor(0.0f, 0.0f, 0.0f, 0.8f - elapsed / duration / 2.0f);
        elapsed += delta;
        if (elapsed >= duration)
        {
            // Alpha goes back to 0.8 before the dimmer is hidden, so the next popup or pause menu
            // that shows it starts fully dimmed.
            Hud.dimmer.setColor(0.0f, 0.0f, 0.0f, 0.8f);
            Hud.dimmer.setVisible(false);
            GameScene.setPaused(false);
            SoundPlayer.resumeAll();
            // A countdown may be created without an overlay.
            if (overlay != null)
            {
                overlay.remove();
            }

            Hud.countdownActive = false;
            // Removes the actor that carries this action, not the overlay.
            target.remove();
        }
        else
        {
            finished = false;
        }

        return finished;
    }
}
