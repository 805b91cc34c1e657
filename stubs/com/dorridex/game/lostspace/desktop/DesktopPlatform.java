package com.dorridex.game.lostspace.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.game.screens.PaymentScreen;
import com.dorridex.game.lostspace.purchase.PurchaseFlow;
import com.dorridex.game.lostspace.purchase.SaveManager;

/**
 * Stand-in for the platform's billing and name-input bridge on the desktop. It has no billing:
 * every purchase answers unpaid and the activation code is never accepted.
 */
public final class DesktopPlatform implements PaymentScreen {

	/** Answers every purchase as failed; nothing is ever granted. */
	@Override
	public void setResult(int productCode) {
		PurchaseFlow.scheduleFailure();
	}

	/** No activation-code entry: no code is ever accepted. */
	@Override
	public void show() {
	}

	@Override
	public void initScreen() {
		Gdx.app.exit();
	}

	@Override
	public String getVersion() {
		return "v1.6.9";
	}

	@Override
	public void log(String message) {
		Gdx.app.log("LostSpace", message);
	}

	/** Asks in a text dialog; the answer arrives on the render thread and is saved. */
	@Override
	public void requestPlayerName() {
		Gdx.input.getTextInput(new Input.TextInputListener() {
			@Override
			public void input(String text) {
				GameState.setPlayerName(text);
				SaveManager.save();
			}

			@Override
			public void canceled() {
			}
		}, "Name", "");
	}
}
