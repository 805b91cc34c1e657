/*
 * Draws a FlyingSprite through a SpriteBatch that records each glyph's strip cell and x instead of
 * drawing it. The sprite is centred on its position, so its width and the glyphs' places can be
 * checked for a number and for a text. The strip is a blank texture of 11 cells, where the cell is
 * the region's x divided by 10.
 */
package com.dorridex.game.lostspace.engine.actors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorridex.game.lostspace.GameHarness;

/** A number and a text with an extra glyph, laid out from a strip of 11 cells of 10 px, centred. */
public class FlyingSpriteTest {

	@Test
	public void laysOutAValueAndATextWithItsExtraGlyph() {
		GameHarness.start();
		GameHarness.run(() -> {
			// 110 by 10 pixels is 11 cells of 10 px; the pixmap is freed once the texture holds
			// it.
			Pixmap pixmap = new Pixmap(110, 10, Pixmap.Format.RGBA8888);
			Texture strip = new Texture(pixmap);
			pixmap.dispose();
			final StringBuilder drawn = new StringBuilder();
			// records each glyph as cell@x
			SpriteBatch batch = new SpriteBatch(1) {
				@Override
				public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
						float height, float scaleX, float scaleY, float rotation) {
					// The cell is the region's x divided by the cell width of 10.
					drawn.append(region.getRegionX() / 10).append('@').append(Math.round(x)).append(' ');
				}
			};
			FlyingSprite sprite = new FlyingSprite(new TextureRegion(strip), 305, "/", -2, 4);
			sprite.setPosition(100, 50);
			sprite.setValue(47);
			// Two glyphs of 10 px, 8 apart, make 18 px; centred on x 100 the first starts at 91
			// and the second at 99.
			sprite.draw(batch, 1);
			assertEquals(18, sprite.getWidth(), 0);
			assertEquals("4@91 7@99 ", drawn.toString());

			drawn.setLength(0);
			// Five glyphs make 10 + 4 × 8 = 42 px, starting at 100 − 21 = 79; the slash is drawn
			// from cell 10, after the ten digits.
			sprite.setText("12/30");
			sprite.draw(batch, 1);
			assertEquals(42, sprite.getWidth(), 0);
			assertEquals("1@79 2@87 10@95 3@103 0@111 ", drawn.toString());
			batch.dispose();
			strip.dispose();
		});
	}
}
