/*
 * Bullet kind whose per-frame update does nothing, so it skips even the base off-screen check.
 */
package com.dorridex.game.lostspace.bullet;

public class BombBullet extends Bullet {

	@Override
	public final void update() {

	}
}
