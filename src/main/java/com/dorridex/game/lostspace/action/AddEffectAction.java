package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.bullet.BulletGroup;
import com.dorridex.game.lostspace.hud.GameScene;

final class AddEffectAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final String effect;
    private final int offsetX, offsetY;
    private final boolean mirrored;

    AddEffectAction (String e, int x, int y, boolean m) {effect = e; offsetX = x; offsetY = y; mirrored = m;}

    /**
     * Offsets are added to the actor position. An actor at (100, 50) with offsets (10, -5) spawns
     * the effect at (110, 45) in the bottom effect group.
     */
    @Override
    public final boolean update (float d, Actor t) {
        GameActor actor = (GameActor)t;
        BulletGroup bottomEffects = GameScene.getBottomEffects();
        GameScene.spawnParticle(effect, bottomEffects, actor.getX() + offsetX, actor.getY() + offsetY, mirrored);
        return true;
    }
}
