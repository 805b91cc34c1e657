/*
 * Base class for planes that carry a bullet group, drop pickups and flash when hit. Each update
 * moves the bullet group to the plane's position and, while deathTimer is negative, steps the hit
 * flash. spawnDrops scatters batches of coin pickups around the plane, spawnItem places one typed
 * pickup on it, and destroy frees every bullet still in the group before the inherited teardown.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.bullet.BulletGroup;
import com.dorridex.game.lostspace.b.a.drop.Drop;
import com.dorridex.game.lostspace.b.a.drop.DropType;
import com.dorridex.game.lostspace.hud.GameScene;

public abstract class Aircraft extends GameActor {
	protected int tier;
	protected int power;
	protected int dropType;
	private int hitFlashTimer;
	protected EnemySpawner spawner;
	protected BulletGroup bulletGroup;

	public Aircraft() {
		this.bulletGroup = new BulletGroup();
	}

	@Override
	public void update() {
		super.update();
		// The tint from showHit is cleared only while deathTimer is negative. hitFlashTimer
		// counts down to 0 here, and showHit only re-tints once it reaches 0.
		if (this.deathTimer < 0) {
			if (this.hitFlashTimer > 0) {
				this.hitFlashTimer -= 1;
			}
			setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
		this.bulletGroup.setPosition(getX(), getY());
	}

	public void dropGoods() {
		// A single batch whose size is the power. Example: a non-friendly plane with power 5
		// spawns five drops of item type 9, and a friendly one spawns five of type 6.
		spawnDrops(!this.friendly, new int[]{this.power});
	}

	public void dropItemOfType() {
		spawnItem(this.dropType);
	}

	public final EnemySpawner getSpawner() {
		return this.spawner;
	}

	public final int getTier() {
		return this.tier;
	}

	public final void onHit() {
		showHit(true);
	}

	public final void setSpawner(EnemySpawner spawner) {
		this.spawner = spawner;
	}

	public final void spawnDrops(boolean reduced, int... drops) {
		// Each drop lands within a quarter of the plane's smaller side of its position on each
		// axis.
		float spread = Math.min(getWidth(), getHeight()) / 4.0F;

		// power*3/10 clamped to 10..30. Power 50 gives 15, so the first scheduleCollect argument
		// falls in 1.0..1.5; power 20 gives 10; power 200 gives 30.
		int maxDust = Math.max(Math.min(this.power * 3 / 10, 30), 10);

		for (int type = 0; type < drops.length; type++) {
			// Batch index k maps to item type 6+k, or 9+k when reduced. PlayerPlane.collectItem
			// adds coins only for types 6 to 8.
			int itemType = type + 6;
			if (reduced) {
				itemType += 3;
			}

			for (int i = 0; i < drops[type]; i++) {
				Drop item =
						(Drop)obtain(DropType.goods);
				item.init(itemType);
				item.startFlight(0.0F, 100);

				item.scheduleCollect(MathUtils.random(10, maxDust) / 10.0F, -1, 1200);

				item.setX(getX() + MathUtils.random(-spread, spread));
				item.setY(getY() + MathUtils.random(-spread, spread));
				GameScene.addSprite(item);
			}
		}
	}

	public final void showHit(boolean flash) {
		if (flash) {
			GameScene.spawnParticle("hited",
					GameScene.getBottomEffects(), hitX, hitY,
					false, true);
		}
		if (this.hitFlashTimer == 0) {
			setColor(1.0F, 0.5F, 0.5F, 1.0F);
			this.hitFlashTimer = 2;
		}
	}

	public final void dropItems(int... dropTypes) {
		spawnDrops(false, dropTypes);
	}

	public final void setDropType(int type) {
		this.dropType = type;
	}

	public final void setPower(int amount) {
		this.power = amount;
	}

	public final void setTier(int level) {
		this.tier = level;
	}

	public final void spawnItem(int type) {
		// -1 means no drop.
		if (type == -1) {
			return;
		}
		Drop drop =
				(Drop)obtain(DropType.goods);

		drop.init(type);

		drop.startFlight(0.0F, 100);

		drop.setPosition(getX(), getY());
		GameScene.addSprite(drop);
		// Types 1 and 2 are the weapon power-ups in PlayerPlane.collectItem, and only they get 150
		// as the second scheduleCollect argument.
		switch (type) {
			case 1:
			case 2:
				drop.scheduleCollect(1.0F, 150, 1000);
				break;
			default:
				drop.scheduleCollect(1.0F, -1, 1000);
		}
	}

	@Override
	public boolean destroy() {
		SnapshotArray<Actor> children = this.bulletGroup.getChildren();
		// Walks from the last child down, which stays correct if freeing an effect detaches it
		// from the group.
		for (int i = children.size - 1; i >= 0; i--) {
			((ActiveEffect)children.get(i)).free();
		}
		return super.destroy();
	}
}
