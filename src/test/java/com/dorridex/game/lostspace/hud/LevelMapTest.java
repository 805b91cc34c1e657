/*
 * Enters a level and checks its map. A new map layer acting for one second at 60 frames a second
 * scrolls 200 px, and the level's decor still draws when its first object has no picture. The
 * removed picture is put back and the batch is ended in a finally block, so a failing draw leaves
 * the level as it was before the test returns to the menu.
 */
package com.dorridex.game.lostspace.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.purchase.Layers;

/** The level's map: the decor scrolls at its speed, and decor with no picture is left out. */
public class LevelMapTest {

	@Test
	public void theDecorScrollsAtItsSpeedAndSkipsDecorWithNoPicture() {
		GameHarness.start();
		GameHarness.enterLevel();
		GameHarness.run(() -> {
			// The decor that the running level built.
			MapLayerActor decor = LevelManager.mapActor;
			MapLayerActor moving = new MapLayerActor();
			// Sixty steps of 1/60 s add up to one second of scrolling.
			for (int frame = 0; frame < 60; frame++) moving.act(1 / 60f);
			assertEquals("200 px a second at 60 fps", 200, moving.offset, 0.1);

			assertTrue(decor.objects.length > 0);
			AtlasRegion region = decor.objects[0].region;
			// Only the first object loses its picture; the draw must skip it without failing.
			decor.objects[0].region = null;
			SpriteBatch batch = Layers.getStage().getSpriteBatch();
			batch.begin();
			try {
				decor.draw(batch, 1);
			} finally {
				// Ended and put back even if the draw throws, so the level goes on drawing.
				batch.end();
				decor.objects[0].region = region;
			}
		});
		// Back to the menu, where the other tests expect to start.
		LoseTest.toMenu();
	}
}
