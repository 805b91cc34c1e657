/*
 * Handles touches on one upgrade slot of the strengthen screen through static state shared with
 * PlaneStrengthenScreen. Touching a slot other than the selected one moves the selection frame
 * onto it. It then swaps the draw order of the previous and new slot groups, records the new
 * index, sets the slot's colour to opaque white and refreshes the screen's detail view. Touching
 * the selected slot only plays the sound.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class SlotSelectListener extends InputListener {
	final PlaneStrengthenScreen screen;
	private final int slot;

	SlotSelectListener(PlaneStrengthenScreen screen, int slot) {
		this.screen = screen;
		this.slot = slot;
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		SoundPlayer.playSound("button.ogg");
		if (PlaneStrengthenScreen.selectedIndex != this.slot) {
			if (PlaneStrengthenScreen.selectedIndex == -1) {
				// -1 marks no selection. Treating it as 0 keeps slotGroups from being indexed with
				// -1.
				PlaneStrengthenScreen.selectedIndex = 0;
			}
			PlaneStrengthenScreen.selectionFrame.setVisible(true);
			// The frame is offset by (-13, -8) from the slot's stored position, so a slot at (100,
			// 200) puts the frame at (87, 192).
			PlaneStrengthenScreen.selectionFrame.setPosition((float) (PlaneStrengthenScreen.slotPositions[this.slot][0] - 13), (float) (PlaneStrengthenScreen.slotPositions[this.slot][1] - 8));
			// This must run before selectedIndex is overwritten, because it needs the old index.
			PlaneStrengthenScreen.contentGroup.swapActor(PlaneStrengthenScreen.slotGroups[PlaneStrengthenScreen.selectedIndex], PlaneStrengthenScreen.slotGroups[this.slot]);
			PlaneStrengthenScreen.selectedIndex = this.slot;
			PlaneStrengthenScreen.slotGroups[this.slot].setColor(1.0f, 1.0f, 1.0f, 1.0f);
			this.screen.refreshDetail();
		}
		// Returning true claims the touch, so scene2d delivers the matching touchUp here.
		return true;
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
	}
}
