/*
 * Fires one bullet pattern from an actor. GameActor.setBulletPatterns makes one instance per
 * pattern. start adds the pattern's OrbitAction to the owner, and that action calls fire for each
 * bullet and onShoot for each frame that fired. onPatternFinished drops the handle once the
 * pattern ends, and stop removes the action early. The muzzle offset is in the owner's local
 * space, so it follows the owner's flip and scale.
 */
package com.dorridex.game.lostspace.game.actor.base;

import com.dorridex.game.lostspace.actions.OrbitAction;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.bullet.Bullet;
import com.dorridex.game.lostspace.data.ArrayUtils;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.hud.GameScene;

/**
 * One shooter: a BulletPattern on an owner actor. Its OrbitAction, added to the owner, calls fire
 * for each bullet. The muzzle sits at (muzzleX, muzzleY) from the owner's position.
 */
public class Damageable {
	private final GameActor owner;
	private final BulletPattern pattern;
	private float muzzleX, muzzleY;
	private OrbitAction spawner;
	private String fireEffect;
	private Bullet lastBullet;

	public Damageable(GameActor owner, BulletPattern pattern) {
		this.owner = owner;
		this.pattern = pattern;
		// The muzzle starts at the pattern's offset; setPosition and adjust change it afterwards.
		this.muzzleX = pattern.getOffX();
		this.muzzleY = pattern.getOffY();
	}

	public final BulletPattern getPattern() {
		return this.pattern;
	}

	public final GameActor getOwner() {
		return this.owner;
	}

	public final float getMuzzleX() {
		return this.muzzleX;
	}

	public final float getMuzzleY() {
		return this.muzzleY;
	}

	public final void setPosition(float x, float y) {
		this.muzzleX = x;
		this.muzzleY = y;
	}

	/**
	 * Moves the muzzle along y.
	 */
	public final void adjust(float amount) {
		this.muzzleY += amount;
	}

	/**
	 * The heading from the muzzle to the player.
	 */
	public final float getAimAngle() {
		// The reused array from localToStage is read at once, before anything else calls
		// localToStage.
		float[] muzzle = this.owner.localToStage(this.muzzleX, this.muzzleY);
		PlayerPlane player = GameScene.getPlayer();
		// Worked example: a muzzle at (240, 100) and the player at (240, 700) give -90 from atan2,
		// which becomes 270, pointing down the screen.
		return ArrayUtils.angleBetween(muzzle[0], muzzle[1], player.getX(), player.getY());
	}

	/**
	 * Spawns one bullet of the pattern at the muzzle. It takes the owner's side and attack.
	 */
	public final void fire(float angle, float speed) {
		// The bullet comes from the pool for its type; init then resets it for this pattern's
		// model.
		Bullet bullet = (Bullet) GameActor.obtain(this.pattern.getBulletType());
		bullet.init(this.pattern.getModel());
		bullet.setFriendly(this.owner.isFriendly());
		float[] muzzle = this.owner.localToStage(this.muzzleX, this.muzzleY);
		bullet.setPosition(muzzle[0], muzzle[1]);
		bullet.setDirection(angle);
		bullet.setSpeed(speed);
		// The owner's attack is copied at fire time, so later changes do not affect bullets
		// already in flight.
		bullet.setAttack(this.owner.getDamage());
		bullet.applyConfig(this);
		GameScene.addPickup(bullet);
		// Rotation and the spawn hook run after the bullet is placed and added, so they see its
		// final position and heading.
		bullet.updateRotation();
		bullet.onSpawn();
		// onShoot plays the sound of this bullet only.
		this.lastBullet = bullet;
	}

	/**
	 * Once per frame that fired: the muzzle effect, if any, and the bullet sound.
	 */
	public final void onShoot() {
		if (this.fireEffect != null) {
			float[] muzzle = this.owner.localToStage(this.muzzleX, this.muzzleY);
			GameScene.spawnParticle(this.fireEffect, GameScene.getBottomEffects(), muzzle[0], muzzle[1], false);
		}
		// The sound plays once per firing frame, taken from the last bullet, no matter how many
		// bullets fired.
		if (this.lastBullet != null)
			this.lastBullet.playSound();
	}

	public final void onPatternFinished() {
		this.spawner = null;
	}

	public final void setFireEffect(String effect) {
		this.fireEffect = effect;
	}

	/**
	 * Starts the pattern on the owner unless it is already running.
	 */
	public final void start() {
		// The pattern restarts when no spawner is held, or when the held spawner is no longer on
		// the owner, for example after the owner's actions were cleared.
		if (this.spawner == null || this.spawner.getActor() != this.owner) {
			this.spawner = this.pattern.createSpawner(this);
			this.owner.addAction(this.spawner);
		}
	}

	public final void stop() {
		if (this.spawner != null) {
			this.owner.removeAction(this.spawner);
			// Clearing the handle lets the next start build a fresh spawner.
			this.spawner = null;
		}
	}
}
