/*
 * Radially moving bullet that carries child bullet patterns. applyConfig stores the pattern's
 * burst time as a delay and loads the patterns named by the shooter path. onSpawn queues the move
 * followed by a pooled action; when the delay is positive, it also queues a second sequence that
 * runs that same pooled action after waiting. onExpire marks the bullet inactive instead of
 * destroying it.
 */
package com.dorridex.game.lostspace.bullet;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.actions.PooledAction;
import com.dorridex.game.lostspace.actions.PooledSequenceAction;
import com.dorridex.game.lostspace.actions.RadialMoveAction;
import com.dorridex.game.lostspace.actions.WaitForActionsAction;
import com.dorridex.game.lostspace.game.actor.base.Damageable;
import com.dorridex.game.lostspace.data.BulletPattern;

public class ParentBullet extends Bullet {

	private float delay;

	@Override
	public final void onSpawn() {
		RadialMoveAction move=RadialMoveAction.radialMove(speed, angle, duration);
		PooledAction pooledAction=PooledAction.obtainPooled();
		addAction(PooledSequenceAction.sequence(move, pooledAction));	
		// A delay of zero or less skips the extra waiting sequence.
		if (delay>0) {
			addAction(Actions.sequence(
					WaitForActionsAction.waitForActions(delay),
					pooledAction));
		}	
	}	

	@Override
	public final void onExpire(){
		// Clearing active stops the base class pickup-collision check on later frames.
		active=false;
		addAction(Actions.sequence(
				WaitForActionsAction.waitForActions(0), 
				PooledAction.obtainPooled()));
	}

	@Override
	public final void applyConfig(Damageable shooter) {
		super.applyConfig(shooter);
		BulletPattern bulletPattern=shooter.getPattern();
		delay=bulletPattern.getBurstTime();

		String childPatternPath=bulletPattern.getShooterPath();
		if (childPatternPath!=null) {
			// Drops the last three characters of the path; for example, "shots_01" becomes
			// "shots". A null path leaves the patterns as they were.
			String bulletPatternPath=childPatternPath.substring(0, childPatternPath.length()-3);
			setBulletPatterns(BulletPattern.getPatterns(bulletPatternPath));
		}
	}

}
