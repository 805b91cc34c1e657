package com.dorridex.game.lostspace.bullet;

import com.dorridex.game.lostspace.actions.PooledAction;
import com.dorridex.game.lostspace.actions.PooledSequenceAction;
import com.dorridex.game.lostspace.actions.RadialMoveAction;

public class CommonBullet extends Bullet{
	
	@Override
	public final void onSpawn(){
		// Moves radially with the configured speed, acceleration and angular velocity. The pooled
		// action runs after the move ends.
		RadialMoveAction move=RadialMoveAction.radialMove(speed,acceleration,angularVelocity);
		addAction(PooledSequenceAction.sequence(move,PooledAction.obtainPooled()));
	}
	
}
