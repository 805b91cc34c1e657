/*
 * Handles the shield button, which acts on touch down rather than on a full click.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShieldClickListener extends ClickListener {
    final Hud hud;



    ShieldClickListener(Hud hud)
    {
        this.hud = hud;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        Hud.useShield();
        // Returning true claims the touch for this listener.
        return true;
    }

}
