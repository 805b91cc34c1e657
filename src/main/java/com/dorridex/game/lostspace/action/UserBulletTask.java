/*
 * Switches player firing on or off. Enabling sets the PlayerPlane from GameScene active and then
 * calls fireIfActive; disabling only sets it inactive.
 */
package com.dorridex.game.lostspace.action;

import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.hud.GameScene;

final class UserBulletTask implements Runnable {
    private final boolean enabled;

    UserBulletTask (boolean b) {enabled = b;}

    @Override
    public final void run () {
        PlayerPlane player = GameScene.getPlayer();
        if (enabled) {
            player.setActive(true);
            player.fireIfActive();
        } else
            player.setActive(false);
    }
}
