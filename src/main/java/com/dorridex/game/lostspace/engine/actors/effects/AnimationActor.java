/*
 * Keeps one particle-effect template per .p file, with a pool of ActiveEffect copies. Constructing
 * a template loads the effect if needed, keeps it as the prototype and, when an atlas is given,
 * registers it by path. spawn takes a copy from the pool and adds it to a group; the copy frees
 * itself back through free. releaseAll empties every registered template and the registry; dispose
 * empties one template. Pool sizes come from the constructor. Looping and blending set here reach
 * effects created or spawned later, as each method states.
 */
package com.dorridex.game.lostspace.engine.actors.effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dorridex.game.lostspace.purchase.AssetPaths;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A particle-effect template: one libGDX .p effect loaded through Assets, with a pool of
 * {@link ActiveEffect} instances. The form with an atlas registers itself under its .p path; the
 * one-argument form loads a standalone .p whose images sit beside it, and is not registered.
 */
public class AnimationActor {

	/** Registered templates by .p path. */
	private static final HashMap registry = new HashMap();

	private final String path;
	private final boolean standalone;
	private final ParticleEffect prototype;
	private final int initialCapacity;
	/**
	 * This is the pool's cap on retained free copies, and getFree reports against it. spawn never
	 * checks it, so callers who want a limit must check getFree themselves.
	 */
	private final int max;
	private final Array<ActiveEffect> live = new Array<ActiveEffect>();
	private final Pool<ActiveEffect> pool;
	private boolean defaultLooping;

	public AnimationActor(String path) {
		this(path, null, 1, 1);
	}

	public AnimationActor(String path, String atlas, int initialCapacity, int max) {
		this.path = path;
		standalone = atlas == null;
		// Loaded with its atlas when not loaded yet; getParticleEffect alone would look for the
		// images beside the .p.
		if (!standalone && !Assets.isLoaded(AssetPaths.particlePath(path))) {
			Assets.loadParticleEffect(path, atlas);
			// The effect must be loaded before getParticleEffect on the next line reads it.
			Assets.finishLoading();
		}
		prototype = Assets.getParticleEffect(path);
		Assets.fixEmitterSprites(prototype);
		this.initialCapacity = initialCapacity;
		this.max = max;
		pool = new Pool<ActiveEffect>(initialCapacity, max) {
			@Override
			protected ActiveEffect newObject() {
				// Each pooled instance copies the prototype, so later prototype changes reach only
				// copies made afterwards.
				return new ActiveEffect(AnimationActor.this, new ParticleEffect(prototype));
			}
		};
		if (!standalone) registry.put(path, this);
	}

	public static AnimationActor lookup(String path) {
		return (AnimationActor) registry.get(path);
	}

	/** Frees every live effect of every registered template, drops the pools and the registry. */
	public static void releaseAll() {
		// clear only changes each template's live list, not the registry, so iterating the values
		// here is fine.
		for (Iterator iterator = registry.values().iterator(); iterator.hasNext();) {
			AnimationActor template = (AnimationActor) iterator.next();
			template.clear();
			template.pool.clear();
		}
		// After this, lookup returns null until templates are built again. Standalone templates
		// were never registered and are left untouched.
		registry.clear();
	}

	/** Sets additive blending on the template and its live effects; pooled copies are dropped. */
	public void setBlend(boolean additive) {
		setAdditive(prototype, additive);
		for (int i = 0; i < live.size; i++)
			setAdditive(live.get(i).effect, additive);
		// Pooled copies were made with the old blending, so they are dropped and new ones are made
		// from the updated prototype.
		pool.clear();
	}

	private static void setAdditive(ParticleEffect effect, boolean additive) {
		Array<ParticleEmitter> emitters = effect.getEmitters();
		for (int i = 0; i < emitters.size; i++)
			emitters.get(i).setAdditive(additive);
	}

	/** Creates the initial pooled effects ahead of use. */
	public void preload() {
		Array<ActiveEffect> effects = new Array<ActiveEffect>();
		// Taking initialCapacity copies at once makes the pool create them; freeAll puts them
		// back, where the pool keeps up to max.
		for (int i = 0; i < initialCapacity; i++)
			effects.add(pool.obtain());
		pool.freeAll(effects);
	}

	/** How many more effects fit under the maximum. */
	public int getFree() {
		// The result goes negative once spawns pass max.
		return max - live.size;
	}

	/** Looping given to effects spawned from now on. */
	public void setDefaultLooping(boolean looping) {
		defaultLooping = looping;
	}

	/** Spawned effects loop. */
	public void play() {
		setDefaultLooping(true);
	}

	/** Spawned effects play once. */
	public void reset() {
		setDefaultLooping(false);
	}

	/** Starts a new effect at x, y in parent. */
	public ActiveEffect spawn(Group parent, float x, float y) {
		ActiveEffect effect = pool.obtain();
		live.add(effect);
		// reset comes before setPosition because reset zeroes the position and offset. active is
		// set last, so the emitters start at the new place.
		effect.reset();
		effect.setLooping(defaultLooping);
		effect.setPosition(x, y);
		effect.setActive(true);
		parent.addActor(effect);
		return effect;
	}

	/** Starts a new effect at x, y in the ui layer. */
	public ActiveEffect spawnAt(float x, float y) {
		return spawn(Layers.getLayer(Layer.ui), x, y);
	}

	void free(ActiveEffect effect) {
		// removeValue compares by identity and returns false for an effect that was already freed,
		// so no effect is pooled twice.
		if (live.removeValue(effect, true)) pool.free(effect);
	}

	/** Frees every live effect. */
	public void clear() {
		while (live.size > 0)
			live.peek().free();
	}

	/** Frees the effects and the pool; a standalone .p is unloaded too. */
	public void dispose() {
		clear();
		pool.clear();
		// A registered template's .p file stays loaded after dispose.
		if (standalone) Assets.unload(AssetPaths.particlePath(path));
	}
}
