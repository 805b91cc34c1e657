/*
 * Used in OpenScreen's logo sequence, where a DelegateAction calls update after a 1.2 s delay,
 * just before the logo group is hidden. It puts a looping ui_logo5 effect into the separate group,
 * which stays visible, and adds a looping ui_touchcontinue prompt to the ui layer.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;

final class LogoTouchListener implements ActorUpdater {
    final OpenScreen screen;
    private final Group group;

    LogoTouchListener(OpenScreen openScreen, Group group) {
        screen = openScreen;
        this.group = group;
    }

    @Override
    public final boolean update(float f, Actor actor) {
        ActiveEffect logoEffect = GameScene.findParticleConfig("ui_logo5")
                .spawnAt(240.0f, 400.0f);
        logoEffect.setLooping(true);
        group.addActor(logoEffect);

        // The prompt's height follows the screen size, unlike the fixed logo position. For
        // example, scaledHeight 800 places it at y 550.
        ActiveEffect touchEffect = GameScene.findParticleConfig("ui_touchcontinue")
                .spawnAt(240.0f, LostSpaceGame.scaledHeight - 250);
        touchEffect.setLooping(true);
        Layers.add(Layer.ui, touchEffect);
        return true;
    }
}
