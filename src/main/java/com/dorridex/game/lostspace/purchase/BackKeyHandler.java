package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.Input.Keys;

/**
 * Used for cancelling current movements from users by pressing the "back" button.
 *
 */
final class BackKeyHandler implements FrameListener {

	@Override
	public final boolean act(float delta) {
		if (InputHelper.listener != null) {
			// backDown makes one press fire once: it is set on press and cleared only after both
			// keys are released.
			if (!InputHelper.backDown) {
				if (BaseScreen.isKeyDown(Keys.BACK)) {
					InputHelper.listener.onBackPressed();
					InputHelper.backDown = true;
				}
				// The menu key is only consumed, no callback is made.
				else if (BaseScreen.isKeyDown(Keys.MENU))
				{
					InputHelper.backDown = true;
				}
			}
			else if (!BaseScreen.isKeyDown(Keys.BACK) && !BaseScreen.isKeyDown(Keys.MENU))
				InputHelper.backDown = false;
		}
		return false;
	}
}
