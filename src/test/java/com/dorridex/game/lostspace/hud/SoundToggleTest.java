/*
 * Taps the menu's sound toggle twice, then the pause menu's sound item twice. After each tap it
 * checks that GameState's muted flag, SoundPlayer's two mute flags and the music all agree.
 * SoundPlayer's private fields are read through reflection. Resuming from the pause menu keeps the
 * sound in the state the pause menu left it.
 */
package com.dorridex.game.lostspace.hud;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

/** The menu's sound button and the pause menu's sound item both silence music and effects, and lift again. */
public class SoundToggleTest {

	@Test
	@SuppressWarnings("unchecked")
	public void menuAndPauseMenuTogglesSilenceAndLiftMusicAndEffects() throws Exception {
		GameHarness.start();
		// The menu's toggle is found by its class name and used as the listener to tap.
		Class<? extends EventListener> menuToggle = (Class<? extends EventListener>) Class
				.forName("com.dorridex.game.lostspace.screens.SoundToggleListener");
		GameHarness.run(() -> {
			// All three flags are cleared first, so every check starts with the sound on.
			GameState.setMuted(false);
			SoundPlayer.setMusicMuted(false);
			SoundPlayer.setEffectsMuted(false);
			GameHarness.show(LostSpaceGame.createMenuScreen());
		});
		GameHarness.waitForMenu();
		GameHarness.run(() -> assertSound(true, true));
		GameHarness.tap(menuToggle);
		GameHarness.run(() -> assertSound(false, false));
		GameHarness.tap(menuToggle);
		GameHarness.run(() -> assertSound(true, true));

		GameHarness.enterLevel();
		GameHarness.tap(PauseClickListener.class);
		// Item 2 of the pause menu is the sound item.
		GameHarness.tap(DialogClickListener.class, 2);
		GameHarness.run(() -> assertSound(false, false));
		// resuming keeps the sound off
		GameHarness.tap(DialogClickListener.class, 0);
		// The next pause is opened only once play has resumed.
		GameHarness.waitUntil("the game to resume", 10, () -> !GameScene.getPaused());
		GameHarness.run(() -> assertSound(false, false));
		GameHarness.tap(PauseClickListener.class);
		GameHarness.tap(DialogClickListener.class, 2);
		// A second tap in the pause menu lifts the mute, and the music plays again.
		GameHarness.run(() -> assertSound(true, true));
		GameHarness.tap(DialogClickListener.class, 0);
		GameHarness.waitUntil("the game to resume", 10, () -> !GameScene.getPaused());
		// Back to the menu for the tests that follow.
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
	}

	/** Sound on or off everywhere, and whether the music plays. */
	private static void assertSound(boolean on, boolean musicPlays) {
		// The GameState flag and SoundPlayer's two flags must all hold the opposite of on.
		assertEquals(!on, GameState.isMuted());
		assertEquals(!on, field("effectsMuted"));
		assertEquals(!on, field("musicMuted"));
		assertEquals(musicPlays, ((Music) field("music")).isPlaying());
	}

	/**
	 * Reads a private static field of SoundPlayer by name; get(null) works because the field is
	 * static.
	 */
	private static Object field(String name) {
		try {
			Field field = SoundPlayer.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		} catch (Exception e) {
			// Reflection failures are rethrown unchecked, so the helper can be used inside
			// lambdas.
			throw new RuntimeException(e);
		}
	}
}
