/*
 * An ActorUpdater step that spawns the ui_logo5 particle effect at (240, 400), sets it to loop and
 * adds it to the group given at construction. update returns true every time it runs.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.hud.GameScene;

final class LogoAddListener implements ActorUpdater {
    final MenuScreen owner;
    private final Group group;

    LogoAddListener(MenuScreen owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final boolean update(float f, Actor actor) {
        ActiveEffect effect = GameScene.findParticleConfig("ui_logo5").spawnAt(240.0f, 400.0f);
        effect.setLooping(true);
        group.addActor(effect);
        return true;
    }
}
