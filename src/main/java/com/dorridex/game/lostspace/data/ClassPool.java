/*
 * Keeps one object pool per class in a static map and creates pooled objects by reflection through
 * a no-arg constructor. A pool with tracking on records each object it hands out in obtained, so
 * freeAll can return all of them at once. free removes the entry again and clears actions and
 * listeners on Actor objects. obtain also records the lowest free count it sees, which
 * dumpPoolInfo writes out along with each pool's max.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.dorridex.game.lostspace.game.actor.base.TypeInfo;

import java.lang.reflect.Constructor;
import java.util.Iterator;

public final class ClassPool extends Pool {
	private static final ObjectMap pools = new ObjectMap();
	private boolean tracking = true;
	/**
	 * Lowest free count seen by obtain; it starts at capacity.
	 */
	private int minFree = 0;
	/**
	 * Objects currently handed out; filled only when tracking is on.
	 */
	Array obtained = new Array();
	private final Class type;

	/**
	 * capacity serves as both the initial size and the max of the base Pool.
	 */
	private ClassPool(Class type, int capacity, boolean tracking) {
		super(capacity, capacity);
		this.minFree = capacity;
		this.type = type;
		this.tracking = tracking;
		pools.put(type, this);
		// pre-fill the pool with half of its capacity
		for (int i = 0; i < capacity / 2; ++i)
			free(newObject());
	}

	/**
	 * Creates an untracked pool on the first request; later calls return the existing pool and
	 * ignore capacity and tracking.
	 */
	public static ClassPool getPool(Class type, int capacity) {
		return getPool(type, capacity, false);
	}

	public static ClassPool getPool(Class type, int capacity,
									boolean tracking) {
		ClassPool pool = (ClassPool) pools.get(type);
		if (pool == null) {
			System.err.println("Get GPool Is Null _______  " + type.getName());
			pool = new ClassPool(type, capacity, tracking);
			pools.put(type, pool);
		}
		return pool;
	}

	public static ClassPool getPool(TypeInfo pooledType) {
		return getPool(pooledType.getImplClass(), pooledType.getMaxCount(), false);
	}

	/**
	 * Overwrites GPoolInfo.txt in local storage, then appends one line per pool with the class
	 * name, minFree and max. For example, "3 / 50" means a max of 50 and a free count that once
	 * fell to 3.
	 */
	public static void dumpPoolInfo() {
		FileHandle handle = Gdx.files.local("GPoolInfo.txt");
		Iterator iterator = pools.values().iterator();
		handle.writeString("\r\n_________GPool__________\r\n\r\n",
				false);
		while (iterator.hasNext()) {
			ClassPool pool = (ClassPool) iterator.next();
			String line = ((Class) pools.findKey(pool, true)).getName();
			line = line + "  ___  " + pool.minFree + " / " + pool.max;
			handle.writeString(line + "\r\n", true);
		}
	}

	private void trackObtained(Object object) {
		if (!tracking)
			return;
		this.obtained.add(object);
	}

	/**
	 * Walks each obtained array from the end because free removes the entry, which would shift
	 * later items under a forward index.
	 */
	public static void freeAll() {
		Iterator iterator = pools.values().iterator();
		while (iterator.hasNext()) {
			ClassPool pool = (ClassPool) iterator.next();
			Array obtained = pool.obtained;
			for (int i = obtained.size - 1; i >= 0; --i)
				pool.free(obtained.get(i));
		}
	}

	@Override
	public final void free(Object obj) {
		if ((obj instanceof Actor)) {
			Actor actor = (Actor) obj;
			actor.clearActions();
			actor.clearListeners();
		}
		super.free(obj);
		this.obtained.removeValue(obj, true);
	}

	@Override
	protected final Object newObject() {
		try {
			Object obj = this.type.newInstance();
			trackObtained(obj);
			return obj;
		} catch (Exception createException) {
			Constructor constructor;
			try {
				constructor = this.type.getConstructor(new Class[0]);
			} catch (Exception publicException) {
				try {
					constructor = this.type
							.getDeclaredConstructor(new Class[0]);
					constructor.setAccessible(true);
				} catch (NoSuchMethodException missingException) {
					throw new RuntimeException(
							"Class cannot be created (missing no-arg constructor): "
									+ this.type.getName());
				}
			}
			try {
				Object obj = constructor.newInstance(new Object[0]);
				trackObtained(obj);
				return obj;
			} catch (Exception instanceException) {
				throw new GdxRuntimeException(
						"Unable to create new instance: " + this.type.getName(),
						instanceException);
			}
		}
	}

	@Override
	public final Object obtain() {
		// A free count of zero means this obtain has to allocate a new object, which newObject
		// already tracks.
		int free = getFree();
		if (free == 0)
			System.err.println("obtain  _______  " + this.type.getName());
		// Records the lowest free count before the base class hands out an object.
		this.minFree = Math.min(free, this.minFree);
		Object obj = super.obtain();
		if (free != 0)
			trackObtained(obj);
		return obj;
	}
}
