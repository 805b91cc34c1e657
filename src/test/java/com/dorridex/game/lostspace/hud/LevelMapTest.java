package com.dorridex.game.lostspace.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.purchase.Layers;

/** The level's map: the background and the decor scroll at their speeds, and decor with no picture is left out. */
public class LevelMapTest {

	@Test
	public void theMapScrollsAtItsSpeedAndSkipsDecorWithNoPicture() {
		GameHarness.start();
		GameHarness.enterLevel();
		GameHarness.run(() -> {
			MapLayerActor decor = LevelManager.mapActor;
			ScrollingBackground background = new ScrollingBackground(null, new TextureRegion(decor.atlas.getTextures().iterator().next(), 0, 0, 4, 1000));
			MapLayerActor moving = new MapLayerActor();
			for (int frame = 0; frame < 60; frame++) {
				background.act(1 / 60f);
				moving.act(1 / 60f);
			}
			assertEquals("100 px a second at 60 fps", 100, background.offset, 0.1);
			assertEquals("200 px a second at 60 fps", 200, moving.offset, 0.1);

			assertTrue(decor.objects.length > 0);
			AtlasRegion region = decor.objects[0].region;
			decor.objects[0].region = null;
			SpriteBatch batch = Layers.getStage().getSpriteBatch();
			batch.begin();
			try {
				decor.draw(batch, 1);
			} finally {
				batch.end();
				decor.objects[0].region = region;
			}
		});
		LoseTest.toMenu();
	}
}
