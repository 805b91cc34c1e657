/*
 * Stateless helpers that script parsing and collision code call directly. fillBox turns an
 * actor-relative box into a stage rectangle through the actor's localToStage. angleBetween gives
 * the degree convention that the shooters and movement code use.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

/**
 * Small helpers for script arguments, hit boxes and angles.
 */
public final class ArrayUtils {
	public static int[] toInts(String[] s) {
		return toInts(s, 0);
	}

	/**
	 * Parses s[from] to the end. Non-numeric text throws NumberFormatException.
	 */
	public static int[] toInts(String[] s, int from) {
		// A from greater than s.length makes the size negative and throws
		// NegativeArraySizeException; a from equal to s.length gives an empty array.
		int[] result = new int[s.length - from];
		for (int i = 0; i < result.length; i++) {
			result[i] = Integer.parseInt(s[from + i]);
		}
		return result;
	}

	/**
	 * Puts the actor's box {x, y, w, h}, an offset from its position, into out in stage space,
	 * flipped and scaled as the actor is.
	 */
	public static void fillBox(GameActor a, int[] box, Rectangle out) {
		float[] p = a.localToStage(box[0], box[1]);
		// These are copied out because localToStage returns one reused array, which the second
		// call overwrites.
		float x = p[0], y = p[1];
		p = a.localToStage(box[0] + box[2], box[1] + box[3]);
		// min and abs make the result positive even when the actor is flipped. For example, a
		// flipped actor at x 100 with box {10, 0, 20, 5} gives corners 90 and 70, so the rectangle
		// has x 70 and width 20.
		out.set(Math.min(x, p[0]), Math.min(y, p[1]), Math.abs(p[0] - x), Math.abs(p[1] - y));
	}

	/**
	 * The heading from (x1, y1) to (x2, y2) in degrees, 0 to 360, with y negated (90 is up).
	 */
	public static float angleBetween(float x1, float y1, float x2, float y2) {
		// Examples: from (0, 0) to (0, -10) gives atan2(10, 0) = 90; to (0, 10) gives -90, which
		// becomes 270 after adding 360.
		float angle = MathUtils.atan2(-(y2 - y1), x2 - x1) * MathUtils.radiansToDegrees;
		return (angle + 360) % 360;
	}
}
