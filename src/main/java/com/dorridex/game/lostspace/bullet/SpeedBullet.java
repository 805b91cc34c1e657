/*
 * Bullet whose speed changes during flight. applyConfig copies the delta speed, minimum, maximum
 * and change flag from the shooter's pattern. onSpawn then takes a RadialMoveAction from a pool
 * with capacity 400, configures it with those values and queues it before the pooled action.
 */
package com.dorridex.game.lostspace.bullet;

import com.dorridex.game.lostspace.actions.PooledAction;
import com.dorridex.game.lostspace.actions.PooledSequenceAction;
import com.dorridex.game.lostspace.actions.RadialMoveAction;
import com.dorridex.game.lostspace.game.actor.base.Damageable;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.data.ClassPool;

/**
 * A bullet that can change its speed*/
public class SpeedBullet extends Bullet{

	ClassPool bulletPool=ClassPool.getPool(RadialMoveAction.class,400);

	@Override
	public final void onSpawn() {
		// The pooled action is configured in place with the speed limits from applyConfig, so
		// applyConfig must run before onSpawn.
		RadialMoveAction action=(RadialMoveAction)bulletPool.obtain();
		addAction(PooledSequenceAction.sequence(RadialMoveAction.radialMove(action,speed,deltaSpeed,minSpeed,maxSpeed,deltaSpeedChange,angle,duration),PooledAction.obtainPooled()));
	}

	@Override
	public final void applyConfig(Damageable shooter) {
		super.applyConfig(shooter);
		BulletPattern bulletPattern=shooter.getPattern();
		setDeltaSpeed(bulletPattern.getDeltaSpeed());
		setMinSpeed(bulletPattern.getMinSpeed());
		setMaxSpeed(bulletPattern.getMaxSpeed());
		setDeltaSpeedChange(bulletPattern.isDeltaSpeedChange());
	}


}
