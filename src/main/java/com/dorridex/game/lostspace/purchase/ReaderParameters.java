package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Parameters to be obtained by the {@link ResourceLoader}.
 *
 */
final class ReaderParameters extends AssetLoaderParameters {
	/** Reader to get as a parameter. */
	Reader	reader;
}
