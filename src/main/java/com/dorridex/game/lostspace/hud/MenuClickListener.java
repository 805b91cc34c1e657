/*
 * Purchase buttons: each action code 0 to 4 calls PurchaseFlow.startPurchase with its own id, and
 * codes 2 and 3 also close the current popup and hide the dimmer. The labeled block lets every
 * case jump straight to the shared sound and super.clicked. Any other code starts nothing but
 * still plays the sound.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class MenuClickListener extends ClickListener
{
    private final int action;

    MenuClickListener(int action)
    {
        this.action = action;
    }

    public final void clicked(InputEvent event, float x, float y)
    {

dispatch:{
            // While Hud.purchasePending is set, clicks start no purchase, but the button sound and
            // super.clicked below still run.
            if(!Hud.purchasePending)
            {
                switch(action)
                {
                
                // Code 0 starts purchase 3 and code 1 starts purchase 2.
                case 0:
                    PurchaseFlow.startPurchase(3);
                    break dispatch;
                
                case 1:
                    PurchaseFlow.startPurchase(2);
                    break dispatch;
                
                case 2:
                    Hud.dimmer.setVisible(false);
                // Only this case checks popupGroup for null; case 3 removes it unconditionally.
                if(Hud.popupGroup != null)
                {
                    Hud.popupGroup.remove();
                }
                // popupKind is set to 1 before the purchase starts.
                Hud.popupKind = 1;
                PurchaseFlow.startPurchase(4);
                break dispatch;
                
                case 3:
                    Hud.popupGroup.remove();
                    Hud.dimmer.setVisible(false);
                    PurchaseFlow.startPurchase(12);
                    break dispatch;
                
                case 4:
                    PurchaseFlow.startPurchase(13);
                    break dispatch;
                }
            }
}
        SoundPlayer.play("button.ogg");
        super.clicked(event, x, y);
    }
}
