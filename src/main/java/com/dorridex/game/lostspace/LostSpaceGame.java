/*
 * Holds the application-wide state that screens share through static fields: the stage height, the
 * current screen id and the platform bridge. create sizes the stage from the window, builds the
 * layers and starts the loading screen; from then on, screens are swapped by calling the static
 * factories below. Each factory always builds a new screen and never caches one. Because each
 * screen class keeps a static instance that its constructor sets and its dispose clears, calling a
 * factory while an older screen of that class is still alive replaces that screen's static
 * instance.
 */
package com.dorridex.game.lostspace;

import com.badlogic.gdx.Gdx;
import com.dorridex.game.lostspace.game.screens.PaymentScreen;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.Game;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.screens.GameScreen;
import com.dorridex.game.lostspace.screens.IntroScreen;
import com.dorridex.game.lostspace.screens.LoadingScreen;
import com.dorridex.game.lostspace.screens.MagicPlaneScreen;
import com.dorridex.game.lostspace.screens.MenuScreen;
import com.dorridex.game.lostspace.screens.MissionSelectScreen;
import com.dorridex.game.lostspace.screens.OpenScreen;
import com.dorridex.game.lostspace.screens.PlaneSelectScreen;
import com.dorridex.game.lostspace.screens.PlaneSelectScreen2;
import com.dorridex.game.lostspace.screens.PlaneStrengthenScreen;
import com.dorridex.game.lostspace.screens.RankScreen;
import com.dorridex.game.lostspace.screens.RankSelectScreen;
import com.dorridex.game.lostspace.screens.RankUpScreen;
import com.dorridex.game.lostspace.screens.SelectRankScreen;
import com.dorridex.game.lostspace.screens.StoryScreen;

/**
 * The game: sizes the 480-wide stage, shows the loading screen that runs the boot, and builds every
 * screen through its static factories. Each factory returns a new instance, since every screen sets
 * its class's static instance in its constructor and clears it in dispose.
 */
public final class LostSpaceGame extends Game {

	/** Stage height in virtual units; the stage is 480 wide. Set once in create(). */
	public static int scaledHeight;

	/** The same value as scaledHeight. */
	public static int screenHeight;

	/** Id of the current screen, -1 for none. PurchaseFlow and the dialogs act on it. */
	public static int currentScreenId = -1;

	/** Set only by the rank-change screen (9); nothing reads it. */
	public static int screenId;

	/** The platform bridge handed in by the launcher. */
	public static PaymentScreen platform;

	/**
	 * The bridge is kept in a static field so that any screen can reach it without a reference to
	 * the game; building a second game object overwrites it.
	 */
	public LostSpaceGame(PaymentScreen platform) {
		LostSpaceGame.platform = platform;
	}

	/**
	 * This only stores the code; nothing here checks it against the screen that is actually shown,
	 * so callers must keep the two in step.
	 */
	public static void setCurrentScreenId(int code) {
		currentScreenId = code;
	}

	/**
	 * The launcher builds this object before LwjglApplication exists, so Gdx.graphics is not ready
	 * in the constructor; that is why sizing happens here and not earlier.
	 */
	@Override
	public void create() {
		// The width is fixed at 480; the height follows the window's aspect (800 for 480x800).
		scaledHeight = Math.round(480f * Gdx.graphics.getHeight() / Gdx.graphics.getWidth());
		// Worked example: a 720x1280 window gives round(480 * 1280 / 720) = round(853.33) = 853.
		screenHeight = scaledHeight;
		// The stage needs GL and the height above, so it is made here, before the first screen.
		Layers.init();
		// The splash registers the frame listener that runs the boot and ends on the open screen.
		LoadingScreen.showSplash();
		setScreen(new LoadingScreen());
	}

	/** The menu. */
	public static BaseScreen createMenuScreen() {
		return new MenuScreen();
	}

	/** The logo screen at the end of the boot. */
	public static BaseScreen createOpenScreen() {
		return new OpenScreen();
	}

	/** The loading screen with the progress bar. */
	public static BaseScreen createLoadingScreen() {
		return new LoadingScreen();
	}

	/**
	 * This builds a fresh GameScreen, like every factory here.
	 */
	public static BaseScreen createGameScreen() {
		return new GameScreen();
	}

	/** The challenge map. */
	public static BaseScreen createRankSelectScreen() {
		return new RankSelectScreen();
	}

	/**
	 * This builds SelectRankScreen, a different class from the RankSelectScreen that
	 * createRankSelectScreen returns.
	 */
	public static BaseScreen createSelectRankScreen() {
		return new SelectRankScreen();
	}

	/** The rank-change screen. */
	public static BaseScreen createRankUpScreen() {
		return new RankUpScreen();
	}

	/** The mission-result screen. */
	public static BaseScreen createMissionSelectScreen() {
		return new MissionSelectScreen();
	}

	/** The upgrade screen. */
	public static BaseScreen createPlaneStrengthenScreen() {
		return new PlaneStrengthenScreen();
	}

	/** The world ranking. */
	public static BaseScreen createRankScreen() {
		return new RankScreen();
	}

	/** The plane wheel before a sortie. */
	public static BaseScreen createPlaneSelectScreen2() {
		return new PlaneSelectScreen2();
	}

	/** The plane-unlock intro. */
	public static BaseScreen createMagicPlaneScreen() {
		return new MagicPlaneScreen();
	}

	/** The opening story. */
	public static BaseScreen createStoryScreen() {
		return new StoryScreen();
	}

	/** The interlude before the second arc. */
	public static BaseScreen createIntroScreen() {
		return new IntroScreen();
	}

	/** The achievement list. */
	public static BaseScreen createPlaneSelectScreen() {
		return new PlaneSelectScreen();
	}
}
