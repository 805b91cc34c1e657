package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.bullet.BulletGroup;
import com.dorridex.game.lostspace.hud.GameScene;

final class AddEffectAction implements com.dorridex.game.lostspace.actions.ActorUpdater {
    private final String effect;
    private final int offsetX, offsetY;
    private final boolean above;

    AddEffectAction (String e, int x, int y, boolean a) {effect = e; offsetX = x; offsetY = y; above = a;}

    /**
     * Offsets are added to the actor position. An actor at (100, 50) with offsets (10, -5) spawns
     * the effect at (110, 45), in the top effect group when above is set, else in the bottom one.
     */
    @Override
    public final boolean update (float d, Actor t) {
        GameActor actor = (GameActor)t;
        BulletGroup effects = above ? GameScene.getTopEffects() : GameScene.getBottomEffects();
        GameScene.spawnParticle(effect, effects, actor.getX() + offsetX, actor.getY() + offsetY, false);
        return true;
    }
}
