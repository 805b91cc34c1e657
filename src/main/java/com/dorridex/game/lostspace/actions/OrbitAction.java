/*
 * Fires shots through the Damageable in bursts, advancing angle and radius per shot and rotating
 * and delaying each new burst. The first act reads the start angle and radius from the
 * Damageable's pattern. Later calls fire every shot whose time has come, call onShoot once per
 * call, and call onPatternFinished when the last burst ends.
 */
package com.dorridex.game.lostspace.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.dorridex.game.lostspace.game.actor.base.Damageable;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.data.ClassPool;

public class OrbitAction extends Action {
	private static ClassPool pool = ClassPool.getPool(OrbitAction.class, 200,
			true);
	private int burstCount;
	private Damageable track;
	private int repeats;
	private float spawnInterval;
	private float spawnTimer;
	private float baseAngle;
	private float angleStep;
	private float baseRadius;
	private float elapsed;
	private boolean restartFlag;
	private boolean finished;
	private float currentAngle;
	private float currentRadius;
	private int burstRemaining;
	private float burstSpacing;
	private float repeatOffset;
	private float repeatAngle;

	/**
	 * Only for a non-friendly actor whose pattern degree is above 640 does the start follow the
	 * aim angle; e.g. degree 700 and aim 90 give -550, and the start angle (700 - 550 + 360) % 360
	 * = 150.
	 */
	private float computeStartAngle() {
		BulletPattern pattern = track.getPattern();
		if (!((GameActor) actor).isFriendly()
				&& pattern.getDegree() > 640.0f) {
			return track.getAimAngle() - 640.0f;
		}
		return 0;
	}

	public static OrbitAction orbit(Damageable actor, int repeatCount,
			float repeatOffset, float repeatAngle, int burstCount,
			float burstSpacing, float rotationStep, float spawnInterval,
			float startOffset) {
		OrbitAction action = (OrbitAction) pool.obtain();
		action.track = actor;
		action.finished = false;
		action.elapsed = 0f;
		action.repeats = repeatCount;
		action.repeatOffset = repeatOffset;
		action.repeatAngle = repeatAngle;
		action.burstCount = burstCount;
		action.burstSpacing = burstSpacing;
		action.angleStep = rotationStep;
		action.spawnInterval = spawnInterval;
		action.spawnTimer = startOffset;
		action.setPool(pool);
		return action;
	}

	@Override
	public boolean act(float delta) {
		// Capping delta at 0.5 s bounds how many shots a single long frame fires.
		delta = Math.min(delta, 0.5f);
		// initialize
		if (elapsed == 0f) {
			BulletPattern pattern = track.getPattern();
			baseAngle = pattern.getDegree();
			currentAngle = (baseAngle + computeStartAngle() + 360) % 360;
			baseRadius = pattern.getSpeed();
			currentRadius = baseRadius;
			burstRemaining = burstCount;
			restartFlag = false;
		}
		elapsed += delta;
		spawnTimer -= delta;
		// Already done when no repeats and no burst shots remain, e.g. burstCount 0 with repeats
		// 0.
		finished = (repeats == 0 && burstRemaining == 0);

		boolean first = true;
		while (!finished && spawnTimer <= 0) {
			if (restartFlag) {
				currentAngle = (baseAngle + computeStartAngle() + 360) % 360;
				restartFlag = false;
			}
			track.fire(currentAngle, currentRadius);
			if (first) {
				track.onShoot();
				first = false;
			}
			// step
			currentAngle = (currentAngle + angleStep + 360) % 360;
			currentRadius += spawnInterval;
			spawnTimer += burstSpacing;

			// burst
			if (burstRemaining > 0) {
				--burstRemaining;
				if (burstRemaining == 0) {
					// repeats counts bursts, so 2 repeats of 3 shots give 6 shots; a negative
					// count never reaches 0 and bursts keep firing.
					if (repeats > 0) {
						repeats--;
					}
					if (repeats == 0) {
						finished = true;
						break;
					} else {
						spawnTimer += repeatOffset;
						baseAngle = (baseAngle + repeatAngle + 360) % 360;
						currentRadius = baseRadius;
						burstRemaining = burstCount;
						// The next shot recomputes the start angle, reading the aim angle again at
						// that time.
						restartFlag = true;
					}
				}
			}
		}
		if (finished) {
			track.onPatternFinished();
		}
		return finished;
	}
}
