/*
 * Adds two named frame listeners to Layers. The first counts its frames, switches screens on its
 * second frame and returns true on its fifth; the second counts until 100. After ten frames of the
 * second, the first must still stand at 5, which shows it ran across the screen change and was not
 * called again after it returned true.
 */
package com.dorridex.game.lostspace.purchase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dorridex.game.lostspace.GameHarness;
import com.dorridex.game.lostspace.LostSpaceGame;

/** Named frame listeners run once a frame, outlive a screen change, and leave when they return true. */
public class FrameListenerTest {

	@Test
	public void runsEachFrameAcrossAScreenChangeUntilItReturnsTrue() {
		GameHarness.start();
		// Two counters in an array so that the lambdas can change them.
		final int[] frames = new int[2];
		GameHarness.run(() -> {
			Layers.add("frameTest", delta -> {
				frames[0]++;
				// The screen changes on the second frame, partway through the listener's life.
				if (frames[0] == 2) GameHarness.show(LostSpaceGame.createOpenScreen());
				return frames[0] == 5;
			});
			// counts the frames on its own, to compare
			Layers.add("frameCount", delta -> ++frames[1] == 100);
		});
		GameHarness.waitUntil("five frames", 10, () -> frames[0] >= 5);
		// The second count keeps rising after the first has left, so frames went on without it.
		GameHarness.waitUntil("more frames", 10, () -> frames[1] >= 10);
		GameHarness.run(() -> assertEquals("left when it returned true", 5, frames[0]));
		// Back on the menu; frameCount stays until its hundredth frame.
		GameHarness.run(() -> GameHarness.show(LostSpaceGame.createMenuScreen()));
	}
}
