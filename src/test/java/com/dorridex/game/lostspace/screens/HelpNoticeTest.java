/*
 * Opens the menu's help panel, checks its help and about texts, and closes it. The notice board is
 * then checked: it shows on entering the menu, is absent when the menu is entered again after it
 * is closed, and reopens from its button. The private static giftShown flag is forced true through
 * reflection so the gift panel does not come before the notice.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.MessageText;

/** The help/about panel, and the notice board shown on entering the menu until closed. */
public class HelpNoticeTest {

	@Test
	public void theHelpPanelOpensWithHelpAndAboutAndCloses() {
		GameHarness.start();
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForScreen(MenuScreen.class, 10);
		GameHarness.tap(ShowPanelListener.class);
		// One tap puts both the help text and the about text on screen together.
		assertNotNull(GameHarness.call(() -> GameHarness.label(MessageText.help.getText())));
		assertNotNull(GameHarness.call(() -> GameHarness.label(MessageText.about.getText())));
		GameHarness.tap(HideBackClickListener.class);
		// find returning null means no actor carrying the hide listener is left.
		assertNull(GameHarness.call(() -> GameHarness.find(HideBackClickListener.class)));
	}

	@Test
	public void theNoticeShowsOnEntryUntilClosedAndReopensFromItsButton() throws Exception {
		GameHarness.start();
		// The gift was already seen in this launch, so the menu opens on the notice.
		Field launched = MenuScreen.class.getDeclaredField("giftShown");
		launched.setAccessible(true);
		// The flag is static, so the null target sets it for the class.
		launched.setBoolean(null, true);
		GameHarness.run(() -> {
			MenuScreen.noticeEnabled = true;
			GameHarness.show(LostSpaceGame.createMenuScreen());
		});
		GameHarness.waitForScreen(MenuScreen.class, 10);
		closeNotice();
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForScreen(MenuScreen.class, 10);
		// After the board is closed, entering the menu again shows no notice, so the closed state
		// outlives the menu screen.
		assertNull(GameHarness.call(() -> GameHarness.find(CloseDialogClickListener.class)));
		// The start-game button reopens the board, which is shown by closing it once more.
		GameHarness.tap(StartGameListener.class);
		closeNotice();
	}

	private static void closeNotice() {
		// The board grows from nothing; the player taps its close button once it is up.
		GameHarness.waitUntil("the notice board", 5, () -> {
			Actor close = GameHarness.find(CloseDialogClickListener.class);
			return close != null && close.getParent().getScaleX() == 1;
		});
		GameHarness.tap(CloseDialogClickListener.class);
		assertNull(GameHarness.call(() -> GameHarness.find(CloseDialogClickListener.class)));
	}
}
