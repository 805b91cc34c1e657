/*
 * Builds a scene2d Button whose up, down, checked and disabled drawables come from up to four
 * texture regions, in that order.
 */
package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Helper class to create a button with up and down images easily.
 *
 */
public final class ButtonFactory {

	/** Creates a regular button. */
	public static Button createButton(TextureRegion... image) {
		TextureRegionDrawable[] images = new TextureRegionDrawable[4];
		// A null or empty argument leaves every slot null, so the style has no drawables.
		if (image != null)
			for (int i = 0; i < Math.min(4, image.length); i++) {
				images[i] = new TextureRegionDrawable(image[i]);
				if (i == 0) {
					// The first region fills all four slots, so later regions replace only the
					// states they supply; two regions give up=first, down=second, checked and
					// disabled=first.
					images[3] = images[2] = images[1] = images[0];
				}
			}
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = images[0];
		style.down = images[1];
		style.checked = images[2];
		style.disabled = images[3];
		return new Button(style);
	}
}
