/*
 * GameActor.obtain passes a TypeInfo to ClassPool.getPool to choose the pool.
 */
package com.dorridex.game.lostspace.game.actor.base;

/**
 * A kind of pooled actor: the class to create and the size of its ClassPool.
 */
public interface TypeInfo {
	Class getImplClass();

	int getMaxCount();
}
