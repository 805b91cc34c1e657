/*
 * A support plane that PlayerPlane builds and moves. setupWing makes it friendly with the support
 * attack bonus, a sprite and bullet patterns chosen by its one-based type, and an optional mirror.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.data.GameState;

public class WingPlane extends Aircraft {
	public WingPlane() {
		this.bounds = new int[1][4];
	}

	public final void setupWing(int wingType, boolean flip) {
		init(wingType);
		this.friendly = true;

		// One-based from here. Types 1 and 5 load patterns suffixed "zuo" when flipped and "you"
		// otherwise.
		wingType++;

		setAttack(GameState.getSupportBonus());

		setSprite("wing" + wingType, "g_0");
		setBulletPatterns(BulletPattern.getPatterns("liao"
				+ wingType + (wingType != 1 &&
				wingType != 5 ? "" : flip ? "zuo" : "you")));

		setFlipped(flip);

		// Every shooter of a wing is moved by -20 along y.
		for (int i = 0; i < this.shooters.size; i++)
			this.shooters.get(i).adjust(-20.0F);
	}
}
