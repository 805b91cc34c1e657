/*
 * Every test body runs inside GameHarness.run or call. Setup pauses the level, parks the player at
 * (240, 600) with no actions or blink, and records its attack and the lives so that teardown can
 * put them back before returning to the menu. The helpers build the fixtures: spawnEnemy places a
 * pooled enemy, fire makes a shooter's first gun fire once and returns the newest bullet from that
 * side's layer, and hit puts such a bullet on the target and runs one frame. Assertions then read
 * health, score, pool identity and each actor's parent in the scene.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.action.ActionFactory;
import com.dorridex.game.lostspace.action.EventScript;
import com.dorridex.game.lostspace.actions.RadialMoveAction;
import com.dorridex.game.lostspace.b.a.drop.Drop;
import com.dorridex.game.lostspace.bullet.Bullet;
import com.dorridex.game.lostspace.data.ClassPool;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;

/**
 * Hits, damage, kills and pooling in a level whose own clock is stopped: the test places the
 * actors and runs GameScene.updateEntities, where the game resolves collisions each frame.
 */
public class CombatTest {

	/**
	 * The one player plane that setup, test body and teardown all use; enterAStoppedLevel assigns
	 * it from the scene.
	 */
	private PlayerPlane player;
	/**
	 * Values read before any test changes them and written back in leave, so later tests start
	 * from the same attack and lives.
	 */
	private int attack, lives;

	@Before
	public void enterAStoppedLevel() {
		GameHarness.start();
		GameHarness.enterLevel();
		player = GameHarness.call(() -> {
			// Pausing first keeps the actors where the tests put them, so only the explicit
			// updateEntities calls move combat forward.
			GameScene.setPaused(true);
			PlayerPlane plane = GameScene.getPlayer();
			// Clearing actions and zeroing blinkTimer remove any movement or leftover blink, so
			// the first hit in a test lands on the player.
			plane.clearActions();
			plane.setPosition(240, 600);
			plane.blinkTimer = 0;
			// These are read inside the call, before any test calls setAttack or setLives, so
			// teardown restores the level's own values.
			attack = plane.getDamage();
			lives = GameState.getLives();
			return plane;
		});
	}

	/**
	 * Undoes the pause, attack and lives, then shows a new menu screen. The wait sits outside the
	 * run call, so the next test's enterLevel starts from the menu.
	 */
	@After
	public void leave() {
		GameHarness.run(() -> {
			GameScene.setPaused(false);
			player.setAttack(attack);
			GameState.setLives(lives);
			GameHarness.show(LostSpaceGame.createMenuScreen());
		});
		GameHarness.waitForMenu();
	}

	@Test
	public void aPlayerBulletDealsItsDamageLessTheArmourAndAKillDropsAndScores() {
		GameHarness.run(() -> {
			Enemy enemy = spawnEnemy(240, 300);
			player.setAttack(30);
			enemy.setDefense(10);
			hit(player, enemy);
			// With attack 30 and defence 10, one hit removes 20, so this enemy's 100 becomes 80.
			// With defence 50 the difference is negative, and health stays at 80 rather than
			// rising.
			assertEquals(80, enemy.getHealth());
			enemy.setDefense(50);
			hit(player, enemy);
			assertEquals("armour above the damage deals none", 80, enemy.getHealth());

			// a player bullet clears only the enemy bullet it touches
			Bullet enemyBullet = fire(spawnEnemy(100, 100));
			// The two bullets start 300 apart, so the first frame must leave both in place. Only
			// after the player's bullet joins the other at (400, 200) do both leave the scene.
			enemyBullet.setPosition(400, 200);
			Bullet own = fire(player);
			own.setPosition(400, 500);
			GameScene.updateEntities();
			assertNotNull(enemyBullet.getParent());
			own.setPosition(400, 200);
			GameScene.updateEntities();
			assertNull(enemyBullet.getParent());
			assertNull(own.getParent());

			enemy.setDefense(0);
			enemy.setHealth(30);
			// Counts are taken before the kill, so the checks compare changes rather than totals
			// that earlier spawns may already have moved.
			int score = GameState.getScore(), kills = GameState.getKillCount(), drops = drops(Layers.getLayer(Layer.sprite));
			hit(player, enemy);
			assertFalse(enemy.isAlive());
			assertNull("gone from the scene", enemy.getParent());
			assertEquals(kills + 1, GameState.getKillCount());
			int tier = com.dorridex.game.lostspace.data.Enemy.get(0).getScore();
			// The score grows by enemy data entry 0's score, doubled only when the slot is 4. For
			// example, an entry worth 100 adds 200 in slot 4 and 100 otherwise.
			assertEquals(score + tier * (GameState.getSlot() == 4 ? 2 : 1), GameState.getScore());
			assertTrue("it dropped goods", drops(Layers.getLayer(Layer.sprite)) > drops);
		});
	}

	@Test
	public void aShieldAbsorbsAHitAndLosingTheLastLifeOffersTheRevive() {
		GameHarness.run(() -> {
			Enemy gunner = spawnEnemy(100, 100);
			// With one shield and no lives, the first hit must spend the shield and leave health
			// at 100. The second hit has nothing left to absorb it.
			GameState.setShields(1);
			GameState.setLives(0);
			player.refreshShield();
			hit(gunner, player);
			assertEquals(0, GameState.getShields());
			assertEquals(100, player.getHealth());
			assertTrue("a blink follows the hit", player.isInvincible());

			// Both timers are cleared so the player can be hit again at once; otherwise the second
			// hit would fall inside the blink and the health check would fail.
			player.blinkTimer = 0;
			player.setRespawnTimer(0);
			// The old popup group is kept to show that the death replaced it; the new group being
			// on a stage is the revive offer.
			Group popup = Hud.popupGroup;
			hit(gunner, player);
			assertEquals(0, player.getHealth());
			assertNotSame(popup, Hud.popupGroup);
			assertNotNull("the revive offer shows", Hud.popupGroup.getStage());
		});
	}

	@Test
	public void aKilledEnemyReturnsToItsPoolAndComesBackClean() {
		GameHarness.run(() -> {
			Enemy enemy = spawnEnemy(240, 300);
			// A spawner, a long delay action and a particle in bulletGroup give the pool state to
			// clear, and one frame runs before the kill.
			enemy.setSpawner(new EnemySpawner());
			enemy.addAction(Actions.delay(10));
			GameScene.spawnParticle("diji06", enemy.bulletGroup, 0, 0, true);
			GameScene.updateEntities();
			enemy.showHit(false);
			// Damage equal to the current health kills in a single call, with no bullet involved.
			enemy.takeDamage(enemy.getHealth());
			assertNull(enemy.getParent());

			// Obtaining straight after the kill returns the same instance, which proves the kill
			// handed the enemy back to the pool.
			Enemy again = (Enemy) GameActor.obtain(FighterType.enemy);
			assertSame("taken back from the pool", enemy, again);
			assertEquals(0, again.getActions().size);
			assertEquals(0, again.bulletGroup.getChildren().size);
			assertNull(again.getSpawner());
			again.init(0);
			assertEquals(again.getMaxHealth(), again.getHealth());
			assertEquals(Color.WHITE, again.getColor());
			// After init the enemy cannot be hit until a frame of updateEntities has run with it
			// placed at (240, 300).
			assertFalse("hittable only once on screen", again.isHittable());
			again.setPosition(240, 300);
			GameScene.addEnemy(again);
			GameScene.updateEntities();
			assertTrue(again.isHittable());
		});
	}

	@Test
	public void aBombClearsEveryBulletItTouches() {
		GameHarness.run(() -> {
			BombRaid bomb = (BombRaid) GameActor.obtain(FighterType.bomb);
			bomb.init(0);
			// The bomb is marked friendly, so the enemy gunner's bullets are the ones it clears.
			bomb.setFriendly(true);
			bomb.setPosition(100, 300);
			GameScene.addEnemy(bomb);
			Enemy gunner = spawnEnemy(400, 100);
			Bullet first = fire(gunner), second = fire(gunner);
			// Both bullets share one spot, so the second assertion checks that removing a bullet
			// during the sweep does not skip its neighbour in the layer.
			first.setPosition(100, 300);
			second.setPosition(100, 300);
			bomb.update();
			assertNull(first.getParent());
			assertNull("the bullet next to a cleared one", second.getParent());
			bomb.destroy();
		});
	}

	@Test
	public void anAddEffectLineWithItsAboveFlagDrawsOverTheActor() {
		GameHarness.run(() -> {
			Enemy enemy = spawnEnemy(240, 300);
			int top = GameScene.getTopEffects().getChildren().size, bottom = GameScene.getBottomEffects().getChildren().size;
			// scripts write true as 0
			enemy.addAction(ActionFactory.createAction(EventScript.parseLine(". addEffect boom_m,0,0,0")));
			// act(0) runs the scripted action without advancing time. The counts taken before show
			// exactly one new top effect and no new bottom one.
			enemy.act(0);
			assertEquals(top + 1, GameScene.getTopEffects().getChildren().size);
			assertEquals(bottom, GameScene.getBottomEffects().getChildren().size);
		});
	}

	@Test
	public void aMoveAtASpeedKeepsNoLimitsFromThePooledMoveBefore() {
		GameHarness.run(() -> {
			// The test uses this pool directly so it can free a move built with the extra
			// arguments and have the plain factory take the same object back.
			ClassPool pool = ClassPool.getPool(RadialMoveAction.class, 800);
			RadialMoveAction limited = RadialMoveAction.radialMove((RadialMoveAction) pool.obtain(), 300, 0, 100, 400, true, 0, 1);
			pool.free(limited);
			RadialMoveAction plain = RadialMoveAction.radialMove(50, 0, 1);
			assertSame("taken back from the pool", limited, plain);
			Actor actor = new Actor();
			actor.addAction(plain);
			// Four steps of 0.1 s at 50 units a second give 50 × 0.4 = 20 on x; any value left
			// over from the first move would change that distance.
			for (int i = 0; i < 4; i++) actor.act(0.1f);
			assertEquals("50 units a second, unclamped", 20, actor.getX(), 0.01);
		});
	}

	/**
	 * Takes a pooled enemy, runs init(0) and adds it at (x, y). Callers rely on this for the
	 * health of 100 and for the score read from enemy data 0.
	 */
	private static Enemy spawnEnemy(float x, float y) {
		Enemy enemy = (Enemy) GameActor.obtain(FighterType.enemy);
		enemy.init(0);
		enemy.setPosition(x, y);
		GameScene.addEnemy(enemy);
		return enemy;
	}

	/** One bullet from the shooter's first gun, as its pattern fires it. */
	private static Bullet fire(Aircraft shooter) {
		shooter.getShooter(0).fire(90, 0);
		// Friendly shooters' bullets land in the bonus layer and hostile ones in the pickup layer,
		// so the last child there is the bullet just fired.
		return (Bullet) (shooter.isFriendly() ? GameScene.getBonusLayer() : GameScene.getPickupLayer()).getChildren().peek();
	}

	/** A bullet from the shooter placed on the target, and one frame of the game's updates. */
	private static void hit(Aircraft shooter, Aircraft target) {
		fire(shooter).setPosition(target.getX(), target.getY());
		GameScene.updateEntities();
	}

	/**
	 * Counts Drop actors under the given actor through GameHarness.count; the kill test compares
	 * the sprite layer's count before and after.
	 */
	private static int drops(Actor actor) {
		return GameHarness.count(actor, a -> a instanceof Drop);
	}
}
