package com.dorridex.game.lostspace.bullet;

import com.dorridex.game.lostspace.actions.PooledAction;
import com.dorridex.game.lostspace.actions.PooledSequenceAction;
import com.dorridex.game.lostspace.actions.RadialMoveAction;

public class CommonBullet extends Bullet{
	
	@Override
	public final void onSpawn(){
		// Moves along the heading at the configured speed for the configured duration. The pooled
		// action runs after the move ends.
		RadialMoveAction move=RadialMoveAction.radialMove(speed,angle,duration);
		addAction(PooledSequenceAction.sequence(move,PooledAction.obtainPooled()));
	}
	
}
