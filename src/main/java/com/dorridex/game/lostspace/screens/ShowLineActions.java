/*
 * A one-shot updater for MagicPlaneScreen: on its first update it queues a fly-in action on
 * planeIconGroup for each unlocked ship slot. Each fly-in uses the particle config named in
 * atlasNames for that slot. It returns true at once, the same value SlideInAction returns when it
 * finishes.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.hud.GameScene;

final class ShowLineActions implements ActorUpdater {
    final MagicPlaneScreen owner;
    private final float startX, startY;

    ShowLineActions(final MagicPlaneScreen screen, final float x, final float y) {
        this.owner = screen;
        this.startX = x;
        this.startY = y;
    }

    @Override
    public final boolean update(final float delta, final Actor ref) {
        // Starts a fly-in for each of slots 0 to 3 that is unlocked. atlasNames must hold at
        // least four entries.
        for (int i = 0; i < 4; i++) {
            if (GameState.isShipLocked(i)) {
                continue;
            }
            final AnimationActor ef = GameScene.findParticleConfig(MagicPlaneScreen.atlasNames[i]);
            // Every fly-in starts from the same startX and startY with a last argument of 0. With
            // slots 1 and 3 locked, for example, two actions are added.
            owner.planeIconGroup.addAction(GuiTools.flyInActionScaled(ef, startX, startY, this.owner.planeIconGroup, 0f));
        }
        return true;
    }
}
