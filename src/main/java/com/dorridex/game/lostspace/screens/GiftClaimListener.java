/*
 * Pays out the daily reward when the gift button is clicked. Each case of the dayStreak switch
 * both changes GameState and builds the matching labels, so the two must be kept in step. The
 * labels go to MenuScreen.showLines with code 0 and no extra argument, and the game is saved
 * afterwards.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.MessageText;
import com.dorridex.game.lostspace.purchase.SaveManager;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/**
 * Grants the gift for MenuScreen.dayStreak, shows the granted items through showLines, then
 * saves. Streak values 0 to 7 each give a fixed or random reward.
 */
final class GiftClaimListener extends ClickListener {
    /**
     * Supplies itemNames for streak 6 and is the target that showLines receives.
     */
    final MenuScreen owner;

    GiftClaimListener(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("sure.ogg");
        // Stays null when dayStreak is outside 0 to 7, because no case matches. showLines then
        // receives null.
        String[] items = null;
        switch (MenuScreen.dayStreak) {
            case 0:
                GameState.addCoins(500);
                // A coin label is the gift1 text followed by X and the amount, so streak 0 shows
                // the gift1 text plus X500.
                items = new String[]{MessageText.gift1.getText() + "X500"};
                break;
            case 1:
                items = new String[]{MessageText.gift2.getText(), MessageText.gift3.getText()};
                GameState.incrementBombs();
                GameState.incrementShields();
                break;
            case 2:
                GameState.addCoins(1000);
                items = new String[]{MessageText.gift1.getText() + "X1000"};
                break;
            case 3:
                items = new String[]{MessageText.gift4.getText(), MessageText.gift3.getText(), MessageText.life1.getText()};
                GameState.incrementBombs();
                GameState.incrementShields();
                GameState.incrementLives();
                break;
            case 4:
                GameState.addCoins(1500);
                items = new String[]{MessageText.gift1.getText() + "X1500"};
                break;
            case 5:
                GameState.addCoins(2000);
                items = new String[]{MessageText.gift1.getText() + "X2000"};
                break;
            case 6:
                // MathUtils.random(int, int) includes both ends, so idx is 0, 1 or 2. The same idx
                // picks the itemNames label and the reward, so itemNames must be ordered shield,
                // bomb, life.
                int idx = MathUtils.random(0, 2);
                items = new String[]{MessageText.gift5.getText() + owner.itemNames[idx]};
                switch (idx) {
                    case 0:
                        GameState.incrementShields();
                        break;
                    case 1:
                        GameState.incrementBombs();
                        break;
                    case 2:
                        GameState.incrementLives();
                        break;
                }
                break;
            case 7:
                // Both ends are included. A roll of 742 adds 742 coins and gives a label ending in
                // X742.
                int amount = MathUtils.random(500, 1000);
                items = new String[]{MessageText.gift1.getText() + "X" + amount};
                GameState.addCoins(amount);
                break;
        }
        MenuScreen.showLines(owner, 0, items, null);
        // The save runs after every GameState change made in the switch, so it includes the
        // granted reward.
        SaveManager.save();
        super.clicked(event, x, y);
    }
}
