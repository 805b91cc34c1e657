/*
 * Hands out two StringBuilders from a tracking pool, frees everything through the static freeAll,
 * and expects two later obtains to be distinct objects rather than one object twice.
 */
package com.dorridex.game.lostspace.data;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;

/** A tracking pool takes back what it handed out, each object once. */
public class ClassPoolTest {

	@Test
	public void freeAllHandsEachObjectOutOnceAgain() {
		// made with one free object, so the second obtain allocates
		ClassPool pool = ClassPool.getPool(StringBuilder.class, 2, true);
		pool.obtain();
		pool.obtain();
		ClassPool.freeAll();
		assertNotSame(pool.obtain(), pool.obtain());
	}
}
