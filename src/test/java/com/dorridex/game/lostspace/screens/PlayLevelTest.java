/*
 * Flies mission 1 through the real game while a per-frame layer, spy(), records when new enemies
 * enter against the level's own clock, and whether the boss bar, drops and a power-up drop were
 * ever on screen. After the result, the expected batches are built from 01.map by merging entries
 * that share a time. Each observed batch must match its size and arrive near its time, except the
 * last (the boss), which may come any time later. Kills, gems and the day moving to 2, both in
 * memory and in the reloaded save, are checked too. The fields carry spy()'s state from one frame
 * to the next.
 */
package com.dorridex.game.lostspace.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.b.a.drop.Drop;
import com.dorridex.game.lostspace.b.a.enemy.Boss;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.WaveEntry;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;
import com.dorridex.game.lostspace.hud.LevelManager;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SaveManager;

/**
 * Mission 1 is flown as a player flies it, in the wave file's time order, from the
 * loading bar to the result; its waves must enter as 01.map times them, the boss last, with its bar.
 */
public class PlayLevelTest {

	/** Enemies seen entering the enemy layer, as {game frame, count} batches; written on the render thread. */
	private final List<float[]> batches = new ArrayList<float[]>();
	/**
	 * The enemies on the layer in the previous frame, keyed by identity, so each actor is counted
	 * once when it first appears.
	 */
	private final IdentityHashMap<Actor, Boolean> present = new IdentityHashMap<Actor, Boolean>();
	/**
	 * The level clock in 1/60 s frames; it advances only after the countdown is done and while the
	 * game is not paused.
	 */
	private float frames;
	/**
	 * Set from this frame's countdown and read on the next, so the clock starts one frame after
	 * the countdown reaches zero.
	 */
	private boolean counting;
	/**
	 * Once set true by spy(), these flags stay true for the rest of the run.
	 */
	private boolean bossBarShown, dropsShown, powerUpShown;

	@Test
	public void missionOneIsClearedAndAdvancesTheDay() {
		GameHarness.start();
		final WaveEntry[] waves = (WaveEntry[]) WaveEntry.reader.read("01.map", Gdx.files.internal("map/01.map"));
		GameHarness.run(() -> {
			GameState.setDay(1);
			GameState.setSelectedSlot(1);
			GameState.setSlot(0);
			GameState.setLives(9);
			GameState.setShields(3);
			// With day 1 saved here, the reload at the end can only read 2 if the level wrote the
			// save.
			SaveManager.save();
			GameHarness.show(LostSpaceGame.createMenuScreen());
		});
		GameHarness.waitForMenu();
		// Kills and gems are read before the level so the end check needs both to have risen.
		final int kills = GameState.getKillCount(), gems = GameState.getCoins();
		GameHarness.run(() -> {
			LevelManager.setMode((byte) 0);
			LoadingScreen.showLoading(0, GameHarness.screen());
		});
		GameHarness.waitForScreen(GameScreen.class, 30);
		// spy() returns false every frame; after the result, the layer under the same name is
		// registered again with one that returns true.
		GameHarness.run(() -> Layers.add("waveSpy", delta -> spy()));
		// the mission's opening lines pause the countdown until touched
		GameHarness.tap(CloseDialogListener.class);
		GameHarness.waitUntil("the player's fire", 10, () -> GameScene.getBonusLayer().getChildren().size > 0);
		float x = GameHarness.call(() -> GameScene.getPlayer().getX());
		GameHarness.drag(240, 600, -60, 0, 6);
		assertTrue("the plane follows the finger", GameHarness.call(() -> GameScene.getPlayer().getX()) < x - 40);
		// back under the middle, where the medium plane comes
		GameHarness.drag(180, 600, 60, 0, 6);
		// the shield offer that pauses the level at the boss's arrival, when the fire has spent the shields, is closed
		GameHarness.waitUntil("the closing story", 120, () -> GameHarness.find(DismissDialogListener.class) != null,
				GameHarness::closeShieldOffer);
		GameHarness.tap(DismissDialogListener.class);
		GameHarness.waitUntil("the result", 40, () -> GameHarness.screen() instanceof MissionSelectScreen
				|| GameHarness.screen() instanceof RankUpScreen);
		GameHarness.run(() -> Layers.add("waveSpy", delta -> true));

		// the waves: one batch per distinct time in the file, in that order, the boss (waiting for a clear screen) last
		List<float[]> expected = new ArrayList<float[]>();
		for (WaveEntry w : waves) {
			// Adjacent entries with the same time merge into one batch with their counts summed;
			// equal times that are not adjacent stay separate. Example: times 0, 0, 120 with
			// counts 3, 2, 4 give {0, 5} and {120, 4}.
			if (!expected.isEmpty() && expected.get(expected.size() - 1)[0] == w.getTime()) expected.get(expected.size() - 1)[1] += w.getCount();
			else expected.add(new float[] {w.getTime(), w.getCount()});
		}
		// (an odd mission then replays extra waves from a bonus map: not compared)
		assertTrue(batches.size() >= expected.size());
		for (int i = 0; i < expected.size(); i++) {
			float due = expected.get(i)[0], at = batches.get(i)[0];
			// A delta of 0 means the sizes must match exactly.
			assertEquals("wave " + i + " size", expected.get(i)[1], batches.get(i)[1], 0);
			// on the first frame it is due; the last (the boss) waits for a clear screen
			assertTrue("wave " + i + " due at " + due + " came at " + at, at > due - 1 && (i == expected.size() - 1 || at < due + 30));
		}
		assertTrue("the boss bar showed", bossBarShown);
		assertTrue("the medium plane dropped its power-up", powerUpShown);
		assertTrue("kills dropped goods", dropsShown && GameState.getKillCount() > kills && GameState.getCoins() > gems);
		assertEquals(2, GameState.getDay());
		GameHarness.run(() -> SaveManager.load());
		assertEquals("the save holds the new day", 2, GameState.getDay());
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
		GameHarness.waitForMenu();
	}

	/** Runs each frame: notes new enemies against the level's clock, the boss bar and drops on screen. */
	private boolean spy() {
		if (!(GameHarness.screen() instanceof GameScreen)) return false;
		// the level's clock in 1/60 s as LevelManager read it this frame, before adding the frame's time
		float clock = frames;
		// Multiplying the frame time by 60 converts seconds to 1/60 s frames, so a 1/60 s frame
		// adds 1.
		if (counting && !GameScene.getPaused()) frames += Gdx.graphics.getDeltaTime() * 60;
		counting = LevelManager.countdown <= 0;
		int added = 0;
		IdentityHashMap<Actor, Boolean> now = new IdentityHashMap<Actor, Boolean>();
		for (Actor a : GameScene.getEnemyLayer().getChildren()) {
			now.put(a, true);
			// New actors count toward this frame's batch, and removed ones drop out when present
			// is replaced below.
			if (!present.containsKey(a)) added++;
			if (a instanceof Boss && hudBossBar()) bossBarShown = true;
		}
		present.clear();
		present.putAll(now);
		// A frame with no new enemies adds no batch, so waves entering on the same frame form one
		// batch, as the merge of equal times above expects.
		if (added > 0) batches.add(new float[] {clock, added});
		dropsShown |= GameHarness.count(Layers.getStage().getRoot(), a -> a instanceof Drop) > 0;
		// Item type 1 is the power-up the medium plane is expected to drop.
		powerUpShown |= GameHarness.count(Layers.getStage().getRoot(), a -> a instanceof Drop && ((Drop) a).getItemType() == 1) > 0;
		return false;
	}

	private static boolean hudBossBar() {
		try {
			// lifeBar is private in Hud and is read through reflection; any failure is rethrown
			// unchecked so the test fails instead of the check quietly reading false.
			Field bar = Hud.class.getDeclaredField("lifeBar");
			bar.setAccessible(true);
			return ((Actor) bar.get(Hud.getInstance())).isVisible();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
