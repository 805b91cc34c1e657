/*
 * Plays one pooled particle effect on the stage. AnimationActor.spawn obtains it, calls reset,
 * then sets looping, position and active, and adds it to a parent. Each act moves the emitters to
 * the effect's place and advances the particles. On completion the effect restarts if it loops;
 * otherwise free takes it off the stage, restores the actor state that reset leaves alone, and
 * returns it to its template's pool.
 */
package com.dorridex.game.lostspace.engine.actors.effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * One live particle effect, taken from the pool of its {@link AnimationActor}. It is a Group so
 * that scale and rotation apply through the transform. The emitters sit at the position plus the
 * offset. A running effect that does not loop frees itself once it is complete.
 */
public class ActiveEffect extends Group {

	private final AnimationActor source;
	/**
	 * This is package-visible so that AnimationActor can change blending on live effects.
	 */
	final ParticleEffect effect;
	private boolean looping;
	private boolean active;
	private float offsetX, offsetY;

	ActiveEffect(AnimationActor source, ParticleEffect effect) {
		this.source = source;
		this.effect = effect;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	/** Emitter offset from the actor position. */
	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	/** Turns running on or off; a stopped effect keeps drawing its particles. */
	public void setActive(boolean active) {
		this.active = active;
	}

	/** Restarts the effect, with position and offset at 0 and not running. */
	public void reset() {
		// This restarts the emitters from the beginning.
		effect.reset();
		setPosition(0, 0);
		offsetX = 0;
		offsetY = 0;
		active = false;
	}

	/** Lets the particles finish, then frees the effect. */
	public void stop() {
		// Current particles run out, and clearing looping makes act free the effect at completion
		// instead of restarting it.
		effect.allowCompletion();
		looping = false;
	}

	/** Removes the effect and gives it back to its pool. */
	public void free() {
		// remove comes first so that a pooled effect is never still on the stage. Scale, rotation,
		// visibility and transform are restored because reset does not touch them.
		remove();
		clearActions();
		setScale(1);
		setRotation(0);
		setVisible(true);
		setTransform(true);
		// source.free only pools the effect if it is still live, so a second free does nothing.
		source.free(this);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// super.act has already run, so actions still run on an effect that is not active.
		if (!active) return;
		// With the transform the emitters work in local space. Without it they work in the space
		// of the nearest transforming ancestor, as Group.drawChildren offsets non-transform groups.
		float x = offsetX, y = offsetY;
		if (!isTransform()) {
			x += getX();
			y += getY();
			// Worked example: with offset 0, an effect at (5, 5) in a non-transform group at (100,
			// 200) whose parent transforms puts its emitters at (105, 205).
			for (Group group = getParent(); group != null && !group.isTransform(); group = group.getParent()) {
				x += group.getX();
				y += group.getY();
			}
		}
		effect.setPosition(x, y);
		effect.update(delta);
		// isComplete is checked after update, so the frame on which the last particle dies is the
		// one that restarts or frees the effect.
		if (effect.isComplete()) {
			if (looping) effect.start();
			else free();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		boolean transform = isTransform();
		// The group's own transform is applied so that emitter coordinates, which are local here,
		// come out scaled and rotated.
		if (transform) applyTransform(batch, computeTransform());
		effect.draw(batch);
		if (transform) resetTransform(batch);
	}
}
