package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.engine.transition.FadeTransition;

/**
 * Listens on mainGroup, so any of its children, including the background, starts the game. The
 * sound plays, then a 0.2 s fade goes to the menu.
 */
final class StartClickListener extends ClickListener {
    final OpenScreen screen;

    StartClickListener(OpenScreen openScreen) {
        super();
        this.screen = openScreen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("sure.ogg");
        FadeTransition transition = FadeTransition.create(0.2f);
        screen.changeScreenWithTransition(LostSpaceGame.createMenuScreen(), transition);
        super.clicked(event, x, y);
    }
}
