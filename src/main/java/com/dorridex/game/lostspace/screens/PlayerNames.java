/*
 * Supplies a random pilot name from a fixed list of sixteen.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.math.MathUtils;

/**
 * Names for the other pilots on the world ranking and the rank-change screen, picked at random
 * from a built-in list.
 */
final class PlayerNames {
	static final String[] names = {
		"Falcon", "Nova", "Viper", "Comet", "Raven", "Orion", "Blaze", "Storm",
		"Phoenix", "Hawk", "Zephyr", "Titan", "Lynx", "Ace", "Rogue", "Aurora"
	};

	/** A random name from the list, never empty. */
	static String randomName() {
		// MathUtils.random(int) includes its bound, so passing the length minus 1 gives an index
		// from 0 to 15.
		return names[MathUtils.random(names.length - 1)];
	}
}
