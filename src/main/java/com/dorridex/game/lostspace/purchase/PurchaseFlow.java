/*
 * Runs in-app purchases from request to reward and keeps the purchase state that goes into the
 * save file. startPurchase marks the flow busy and sends a code to the platform. The outcome comes
 * back through scheduleSuccess or scheduleFailure, which only set pendingAction, and
 * PurchaseUpdate later turns that value into grantPurchase or handlePurchaseFailure, both of which
 * clear busy. A static initializer registers that PurchaseUpdate with Layers under messageUpdate
 * the first time the class is used. grantPurchase applies the reward for purchaseType, shows a tip
 * and saves through SaveManager, which calls save and load here. All state is static and shared
 * across screens.
 */
package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.screens.LoadingScreen;
import com.dorridex.game.lostspace.screens.MagicPlaneScreen;
import com.dorridex.game.lostspace.screens.MenuScreen;
import com.dorridex.game.lostspace.screens.MissionSelectScreen;
import com.dorridex.game.lostspace.game.screens.PaymentScreen;
import com.dorridex.game.lostspace.screens.PlaneSelectScreen2;
import com.dorridex.game.lostspace.screens.PlaneStrengthenScreen;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Manages the in-app purchase flow, purchase state tracking, pending callbacks,
 * and game state persistence for purchase-related data.
 */
public final class PurchaseFlow {

    static {
        // Register the listener immediately so it's ready for any purchase result
        Layers.add("messageUpdate", new PurchaseUpdate());
    }

    /** Currently active purchase type index. */
    public static int purchaseType;
    public static int unlockCount;

    /** Counter stored in the save data, raised on every granted purchase. */
    private static int purchaseCounter;
    /** Tracks which purchase slots have been bought. */
    public static boolean[] purchased = new boolean[20];
    /** True while a purchase is in progress. */
    static boolean busy = false;
    public static boolean canBuy = true;
    public static boolean canGrant = true;

    /** Long description text shown in the buy dialog, indexed by purchase type. */
    public static final String[] longDescriptions = {
        "Enable the advanced function, kill*1,shield*1,gems*1000", "Direct enable masou god fighter",
        "Obtain kill*5", "Obtain advanced shield*5", "Obtain rebirth and obtain life*2",
        "Gem*10000", "Gem transformed recovery top to 5 level",
        "Wingman help top to 5 level", "Advanced cannon top to 5 level",
        "Transformer top to 5 level", "Advanced shield top to 5 level",
        "Kill top to 5 level", "Gem*50,000,kill*10,shield*10,life*1",
        "Gem*50,000,kill*10,shield*10,life*1", "Gem*50,000,kill*10,shield*10,life*1",
        "Gem*150,000,kill*15,shield*15,life*3"
    };
    /** Short description text, indexed by purchase type. */
    public static final String[] shortDescriptions = {
        "Turn advanced function", "Masou god fighter", "Kill*5", "Shield*5", "Rebirth*2",
        "GemX10000", "Top to Full Level(Promote Gem)",
        "Top to Full Level(Wingman Help)", "Top to Full Level(Advanced Cannon)",
        "Top to Full Level(Transformer)", "Top to Full Level(Advanced Shield)",
        "Top to Full Level(Kill)", "Gem*50,000,kill*10,shield*10,life*1",
        "Gem*50,000,kill*10,shield*10,life*1", "Gem*50,000,kill*10,shield*10,life*1",
        "Gem*150,000,kill*15,shield*15,life*3"
    };
    /** Product IDs per purchase type. */
    public static final String[] productIds = {
        "30000824894701", "30000824894702", "30000824894703", "30000824894704", "30000824894705",
        "30000824894706", "30000824894707", "30000824894708", "30000824894709", "30000824894710",
        "30000824894711", "30000824894712", "30000824894713", "30000824894713", "30000824894713",
        "30000824894714"
    };
    /** Product code per purchase type. */
    public static final String[] productCodes = {
        "140639", "140640", "140641", "140642", "140643", "140644", "140645",
        "140646", "140647", "140648", "140649", "140650", "140651", "140651",
        "140651", "140652"
    };
    /** SKU code per purchase type. */
    public static final String[] skuCodes = {
        "140422033143", "140422033144", "140422033145", "140422033146", "140422033147",
        "140422033148", "140422033149", "140422033150", "140422033151", "140422033152",
        "140422033153", "140422033154", "140422033155", "140422033155", "140422033155",
        "140422033156"
    };
    /** Cost per purchase type. */
    public static final int[] itemCosts = {
        4, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 15, 15, 15, 29
    };
    /** Pending result to be handled by PurchaseUpdate; -1 means none. */
    public static int pendingAction = -1;

    /** Marks pending action as success (purchase granted). */
    public static void scheduleSuccess() {
        // Only records the result; grantPurchase runs later, when PurchaseUpdate.act sees the
        // value 1.
        pendingAction = 1;
    }

    /**
     * Starts a purchase flow. If already purchased, grants immediately.
     * Otherwise forwards to the platform buy dialog.
     * @param type purchase category index
     */
    public static void startPurchase(int type) {
        // A request made while another is in progress is dropped without feedback. busy is cleared
        // only by grantPurchase or handlePurchaseFailure, so without a reported outcome every
        // later request is ignored.
        if (busy) return;
        busy = true;
        purchaseType = type;
        // A slot already marked as bought skips the platform and is granted again at once.
        // grantPurchase marks only types 0 and 1, and for type 0 each repeat adds the gems, bomb
        // and shield again.
        if (purchased[purchaseType]) {
            grantPurchase();
            return;
        }
        // For class-specific upgrades (type 6), resolve to the appropriate plane index
        if (type == 6) {
            // Only the code sent to the platform is shifted, while purchaseType stays 6, so
            // grantPurchase still takes case 6 and upgrades selectedIndex. For example,
            // selectedIndex 2 sends 8.
            type += PlaneStrengthenScreen.selectedIndex;
        }
        // Codes above 12 collapse to 12, except 15, which passes through. For example, 13 and 14
        // send 12, 15 sends 15 and 5 sends 5.
        int resultCode = type > 12 && type != 15 ? 12 : type;
        LostSpaceGame.platform.setResult(resultCode);
    }

    /**
     * Reads purchase state from the save stream.
     */
    public static void load(DataInputStream stream) throws IOException {
        // Reads exactly purchased.length (20) booleans and then a 16-bit counter, in the same
        // order save writes them. Changing the array length shifts every later section
        // SaveManager.load reads.
        for (int i = 0; i < purchased.length; i++) {
            purchased[i] = stream.readBoolean();
        }
        // The counter round-trips only within the short range of -32768 to 32767.
        purchaseCounter = stream.readShort();
    }

    /**
     * Writes purchase state to the save stream.
     */
    public static void save(DataOutputStream stream) throws IOException {
        // All 20 slots are written, including the four past the 16 purchase types, so this record
        // keeps a fixed size.
        for (int i = 0; i < purchased.length; i++) {
            stream.writeBoolean(purchased[i]);
        }
        stream.writeShort(purchaseCounter);
    }

    /** Marks pending action as failure (purchase failed). */
    public static void scheduleFailure() {
        // The value 0 makes PurchaseUpdate call handlePurchaseFailure.
        pendingAction = 0;
    }

    /**
     * Grants the purchased item based on the current purchaseType,
     * applying the appropriate reward to the game state.
     */
    public static void grantPurchase() {
        // busy is cleared before any reward is applied, so the next startPurchase is accepted once
        // a grant has begun.
        busy = false;
        String msg = "";
        PaymentScreen gameScene = LostSpaceGame.platform;
        String[] descriptions = shortDescriptions;
        int type = purchaseType;
        // Every grant adds 2 and type 0 adds 2 more, so a counter of 10 becomes 12, or 14 for type
        // 0.
        purchaseCounter += 2;
        switch (purchaseType) {
            case 0:
                // Enable advanced functions
                purchaseCounter += 2;
                // grantGems may also switch screens depending on currentScreenId before it adds
                // the rewards.
                grantGems();
                // Once marked, later startPurchase calls for this type are granted directly
                // without the platform.
                purchased[purchaseType] = true;
                msg = "Turn advanced functions suessed";
                break;
            case 1:
                msg = "Obtain masou god fighter";
                GuiTools.showDialog("Congratulations, \nObtain masou god fighter!", (byte) 1);
                purchased[purchaseType] = true;
                GameState.unlockShip(3);
                Achievement.unlock(8);
                break;
            case 2:
                // The tip text calls bombs kill. The popup group is scaled down to nothing and
                // given the countdown action from Hud.
                GameState.setBombs(5 + GameState.getBombs());
                Hud.popupGroup.addAction(Actions.scaleTo(0.0f, 0.0f, 0.1f));
                Hud.popupGroup.addAction(Hud.countdown(Hud.popupGroup));
                msg = "Obtain kill*5";
                break;
            case 3:
                msg = "Obtain Shield*5";
                Hud.popupGroup.addAction(Actions.scaleTo(0.0f, 0.0f, 0.1f));
                Hud.popupGroup.addAction(Hud.countdown(Hud.popupGroup));
                GameState.setShields(5 + GameState.getShields());
                break;
            case 4:
                msg = "Obtain life*2";
                // Lives are set to exactly 2 rather than added to. The player is then revived and
                // respawned, the dimmer is hidden and the game music restarts.
                GameState.setLives(2);
                Hud.refreshLives();
                GameScene.getPlayer().revive();
                GameScene.getPlayer().respawn();
                Achievement.unlock(7);
                Hud.dimmer.setVisible(false);
                SoundPlayer.playGameMusic();
                Hud.popupKind = 1;
                break;
            case 5:
                msg = " Obtain gem*10,000";
                GameState.addCoins(10000);
                PlaneStrengthenScreen.instance.showGauge(0.0f, 0.0f);
                break;
            case 6:
                msg = "Strengthen success!";
                // Upgrades the plane chosen on the strengthen screen, the same index startPurchase
                // added to the platform code.
                PlaneStrengthenScreen.instance.upgradePlaneToMax(PlaneStrengthenScreen.selectedIndex);
                break;
            case 12:
                msg = "Obtain valuable packs";
                if (LostSpaceGame.currentScreenId == 7) {
                    Hud.refreshLives();
                }
                // A dead player is revived instead of gaining a life, and a living player gets one
                // more life. In both cases 10 bombs, 10 shields and 50000 coins follow.
                if (!GameScene.getPlayer().isAlive()) {
                    GameScene.getPlayer().revive();
                    GameScene.getPlayer().respawn();
                    Achievement.unlock(7);
                    Hud.popupGroup.addAction(Actions.scaleTo(0.0f, 0.0f, 0.1f));
                    Hud.dimmer.setVisible(false);
                    SoundPlayer.playGameMusic();
                } else {
                    GameState.setLives(1 + GameState.getLives());
                }
                Achievement.unlock(7);
                GameState.setBombs(10 + GameState.getBombs());
                GameState.setShields(10 + GameState.getShields());
                GameState.addCoins(50000);
                break;
            case 13:
                msg = "Obtain valuable packs";
                GameState.setLives(1 + GameState.getLives());
                Hud.refreshLives();
                GameState.setBombs(10 + GameState.getBombs());
                GameState.setShields(10 + GameState.getShields());
                GameState.addCoins(50000);
                // The pause menu is animated shut and counted down only when it exists, and the
                // popup group is always closed the same way.
                if (Hud.pauseMenu != null) {
                    Hud.pauseMenu.addAction(Actions.sequence(
                            Actions.scaleTo(0.0f, 0.0f, 0.3f, Interpolation.elasticOut),
                            Hud.countdown(Hud.pauseMenu)));
                }
                Hud.popupGroup.addAction(Actions.scaleTo(0.0f, 0.0f, 0.1f));
                Hud.popupGroup.addAction(Hud.countdown(Hud.popupGroup));
                break;
            case 14:
                msg = "Obtain valuable packs";
                GameState.setLives(1 + GameState.getLives());
                GameState.setBombs(10 + GameState.getBombs());
                GameState.setShields(10 + GameState.getShields());
                GameState.addCoins(50000);
                if (PlaneStrengthenScreen.instance != null) {
                    PlaneStrengthenScreen.instance.showGauge(0.0f, 0.0f);
                }
                break;
            case 15:
                msg = "Obtain super gift";
                GameState.setBombs(GameState.getBombs() + 15);
                GameState.setShields(GameState.getShields() + 15);
                GameState.addCoins(150000);
                GameState.setLives(GameState.getLives() + 3);
                // On screen 7 the game is unpaused and the switch is left early, so the pause-menu
                // and gauge steps below run only on other screens.
                if (LostSpaceGame.currentScreenId == 7) {
                    GameScene.setPaused(false);
                    SoundPlayer.playGameMusic();
                    Hud.refreshLives();
                    break;
                }
                if (Hud.pauseMenu != null) {
                    Hud.pauseMenu.addAction(Actions.sequence(
                            Actions.scaleTo(0.0f, 0.0f, 0.3f, Interpolation.elasticOut),
                            Hud.countdown(Hud.pauseMenu)));
                }
                if (PlaneStrengthenScreen.instance != null) {
                    PlaneStrengthenScreen.instance.showGauge(0.0f, 0.0f);
                }
                break;
        }
        // Runs for every type. A type without a case still shows the tip, with an empty message,
        // and still saves the raised counter.
        GuiTools.showTip(msg);
        // Saving here persists the reward together with the purchased flags and the counter,
        // through SaveManager.save calling save above.
        SaveManager.save();
    }

    /**
     * Handles purchase failure callback. Shows appropriate error feedback.
     */
    public static void handlePurchaseFailure() {
        busy = false;
        // Each case closes or resets the UI its offer opened, and types without a case only get
        // the shared tip. A failure never changes purchased or the counter and does not save.
        switch (purchaseType) {
            case 0:
                GuiTools.showDialog("Turn advanced functions failed", (byte) 2);
                break;
            case 4:
                GuiTools.showDialog("Challenge levels failed!", (byte) 3);
                break;
            case 2:
                Hud.popupGroup.addAction(Actions.scaleTo(0.0f, 0.0f, 0.1f));
                Hud.popupGroup.addAction(Hud.countdown(Hud.popupGroup));
                break;
            case 3:
                Hud.popupGroup.addAction(Actions.scaleTo(0.0f, 0.0f, 0.1f));
                Hud.popupGroup.addAction(Hud.countdown(Hud.popupGroup));
                break;
            case 12:
                Hud.showPopup(2);
                break;
            case 13:
                Hud.popupGroup.addAction(Actions.scaleTo(0.0f, 0.0f, 0.1f));
                Hud.popupGroup.addAction(Hud.countdown(Hud.popupGroup));
                break;
            case 15:
                // Screen 7 is unpaused and its music restarted, matching the success path for type
                // 15.
                if (LostSpaceGame.currentScreenId == 7) {
                    GameScene.setPaused(false);
                    SoundPlayer.playGameMusic();
                }
                break;
            case 14:
                if (PlaneStrengthenScreen.instance != null) {
                    PlaneStrengthenScreen.instance.showRewardPopup(0, 0);
                }
                break;
        }
        GuiTools.showTip("Buy Failed");
        busy = false;
    }

    /**
     * Grants 1000 gems plus 1 kill and 1 shield as part of enabling the
     * advanced function.
     */
    public static void grantGems() {
        // Screen id 1 goes through the loading screen to the menu, id 5 clears fromBattle and
        // opens mission select, and other ids stay where they are. The rewards below are given in
        // every case.
        switch (LostSpaceGame.currentScreenId) {
            case 1:
                LoadingScreen.showLoading(1, MenuScreen.instance);
                break;
            case 5:
                MissionSelectScreen.fromBattle = false;
                MagicPlaneScreen.instance.changeScreen(LostSpaceGame.createMissionSelectScreen());
                break;
        }
        GameState.addCoins(1000);
        // These two calls supply the kill*1 and shield*1 named in the tip.
        GameState.incrementBombs();
        GameState.incrementShields();
        GuiTools.showTip("Gem*1,000,kill*1,shield*1");
    }

    /**
     * Handles the advanced-function entry point depending on
     * LostSpaceGame.currentScreenId.
     */
    public static void unlockFeature() {
        // Picks the action for the advanced function from the current screen. Id 1 only shows a
        // locked tip, 2 collapses the plane wheel, 5 and 8 change screens, 3 only clears
        // fromBattle, and any other id does nothing.
        switch (LostSpaceGame.currentScreenId) {
            case 1:
                GuiTools.showTip("Advanced function locked");
                break;
            case 2:
                PlaneSelectScreen2.instance.collapseWheel();
                break;
            case 5:
                MissionSelectScreen.fromBattle = false;
                MagicPlaneScreen.instance.changeScreen(LostSpaceGame.createMissionSelectScreen());
                break;
            case 3:
                MissionSelectScreen.fromBattle = false;
                break;
            case 8:
                MissionSelectScreen.instance.changeScreen(LostSpaceGame.createMenuScreen());
                break;
        }
    }
}
