package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.Gdx;

/**
 * Provides additional methods for handling actions around user inputs.
 *
 */
public final class InputHelper {

	static BackKeyListener	listener;

	/** Vibrates once with the given pattern. */
	public static void vibrate(long[] milliseconds) {
		// A repeat index of -1 plays the pattern once.
		Gdx.input.vibrate(milliseconds, -1);
	}

	/** Whether the "back" or "menu" key is down. The value is updated in every frame. */
	static boolean backDown = false;

	/**
	 * Sets the listener for the "back" key. Passing <b>null</b> stops catching the "back" and "menu"
	 * keys.
	 *
	 * @param listener catches up cancel actions from users
	 */
	public static void setBackListener(BackKeyListener listener) {
		// null only releases both keys; the stored listener is left as is.
		if (listener == null) {
			Gdx.input.setCatchBackKey(false);
			Gdx.input.setCatchMenuKey(false);
		}
		else {
			InputHelper.listener = listener;
			// The menu key is caught by the BackKeyListener constructor, the back key here.
			Gdx.input.setCatchBackKey(true);
			Layers.add("deviceKeyUpdate", new BackKeyHandler());
		}
	}
}
