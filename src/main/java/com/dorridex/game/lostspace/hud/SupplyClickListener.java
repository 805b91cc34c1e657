/*
 * Handles the supply button: Hud.useSupply runs on touch down, and returning true claims that
 * touch.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SupplyClickListener extends ClickListener {
    final Hud hud;



    SupplyClickListener(Hud hud)
    {
        this.hud = hud;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
        // clicked only passes the click on to ClickListener, so the supply action does not run a
        // second time on release.
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        Hud.useSupply();
        return true;
    }

}
