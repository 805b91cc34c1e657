package com.dorridex.game.lostspace.b.a.enemy;

import com.dorridex.game.lostspace.game.actor.base.TypeInfo;
import com.dorridex.game.lostspace.data.ClassPool;

/**
 * Each constant binds a label, a pool size, a slot index and the actor class to instantiate.
 */
public enum FighterType implements TypeInfo {
	user("Player Fighter", 1, 0, PlayerPlane.class),

	enemy("Enemy Fighter", 50, 1, Enemy.class),

	boss("BOSS", 1, 2, Boss.class),

	wing("Wingman", 6, 3, WingPlane.class),

	bomb("Bomb", 8, 4, BombRaid.class);

	Class planeClass;
	String label;
	int maxCount;
	int slot;

	/**
	 * Every constant registers itself with ClassPool once, when the enum is initialised.
	 */
	private FighterType(String label, int maxCount, int slot, Class planeClass) {
		this.label = label;
		this.maxCount = maxCount;
		this.slot = slot;
		this.planeClass = planeClass;
		ClassPool.getPool(this);
	}

	@Override
	public final Class getImplClass() {
		return this.planeClass;
	}

	@Override
	public final int getMaxCount() {
		return this.maxCount;
	}
}
