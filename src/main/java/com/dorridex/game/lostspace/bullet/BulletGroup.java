/*
 * Group that draws its children with additive blending (source alpha, one) and then restores
 * normal alpha blending, so later drawing is unaffected.
 */
package com.dorridex.game.lostspace.bullet;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class BulletGroup extends Group {

	public BulletGroup() {
		setTransform(false);
	}
	
	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		batch.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
		super.drawChildren(batch, parentAlpha);
		batch.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
	}


}
