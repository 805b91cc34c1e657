/*
 * Spawns the small explosion effect as the game does, once as a one-shot and once as a loop, on
 * the menu's ui layer. It watches the effect's pool: the one-shot returns itself when it ends, and
 * the loop returns itself only after stop. A second test empties the particle registry with
 * releaseAll and then registers the particles again, as the game does after disposing a screen.
 */
package com.dorridex.game.lostspace.engine.actors.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;

/** Effects spawned as the game spawns them, on the menu's ui layer. */
public class EffectTest {

	@Test
	public void aOneShotEffectAndAStoppedLoopFreeThemselvesIntoTheirPool() {
		GameHarness.start();
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		// The actor registered for "boom_s"; it owns the effects' pool.
		AnimationActor boom = GameHarness.call(() -> GameScene.findParticleConfig("boom_s"));
		// The free count before the spawns, compared with the count after each effect ends.
		int free = GameHarness.call(() -> boom.getFree());
		ActiveEffect[] spawned = GameHarness.call(() -> new ActiveEffect[] {
				GameScene.spawnParticle("boom_s", Layers.getLayer(Layer.ui), 240, 400, false),
				GameScene.spawnParticle("boom_s", Layers.getLayer(Layer.ui), 240, 400, true) });
		// The one-shot leaves its layer once it ends.
		GameHarness.waitUntil("the one-shot to end", 5, () -> spawned[0].getParent() == null);
		GameHarness.run(() -> {
			assertNotNull("the loop plays on", spawned[1].getParent());
			// One below the start: the one-shot is back in the pool and the loop is still out.
			assertEquals(free - 1, boom.getFree());
			spawned[1].stop();
		});
		GameHarness.waitUntil("the stopped loop to end", 5, () -> spawned[1].getParent() == null);
		GameHarness.run(() -> {
			// Both effects are back in the pool.
			assertEquals(free, boom.getFree());
			ActiveEffect again = boom.spawn(Layers.getLayer(Layer.ui), 0, 0);
			// The pool hands out the effect freed last, so the stopped loop comes out again.
			assertSame("taken back from the pool", spawned[1], again);
			// Freed again so that the pool keeps the count it started with.
			again.free();
		});
	}

	@Test
	public void releaseAllEmptiesTheRegistryAndFreesLiveEffects() {
		GameHarness.start();
		GameHarness.run(() -> {
			ActiveEffect live = GameScene.spawnParticle("boom_s", Layers.getLayer(Layer.ui), 240, 400, true);
			AnimationActor.releaseAll();
			// Both the lookup by file path and the lookup by name are emptied, and the live loop
			// has left its layer.
			assertNull(AnimationActor.lookup("p0/boom_s.p"));
			assertNull(GameScene.findParticleConfig("boom_s"));
			assertNull(live.getParent());
			// registered again, as GameScreen.dispose does after releaseAll
			GameScene.loadLoadingAssets();
			GameScene.registerParticles();
			assertNotNull(GameScene.findParticleConfig("boom_s"));
		});
	}
}
