/*
 * Puts itself in LostSpaceGame.platform and records each hook by name in calls. setResult, show
 * and log are passed on to the previous platform, while initScreen and requestPlayerName are only
 * recorded. install() and restore() are meant to be paired, with restore in a finally block as the
 * tests here do.
 */
package com.dorridex.game.lostspace.screens;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.game.screens.PaymentScreen;

/**
 * A platform bridge a test puts in place of the stand-in for its own duration: it records which hooks
 * the game calls, and neither quits the shared game nor opens a name dialog. restore() puts the stand-in back.
 */
final class RecordingPlatform implements PaymentScreen {

	/**
	 * Read as the object is built inside install(), before the swap, so restore() puts back
	 * whatever platform was installed before.
	 */
	final PaymentScreen original = LostSpaceGame.platform;
	/**
	 * A copy-on-write list, so calls can be read while game code adds to it.
	 */
	final List<String> calls = new CopyOnWriteArrayList<String>();
	String version = "v-test";

	static RecordingPlatform install() {
		RecordingPlatform platform = new RecordingPlatform();
		LostSpaceGame.platform = platform;
		return platform;
	}

	void restore() {
		LostSpaceGame.platform = original;
	}

	public void setResult(int productCode) {
		calls.add("setResult");
		original.setResult(productCode);
	}

	public void show() {
		calls.add("show");
		original.show();
	}

	public void initScreen() {
		calls.add("initScreen");
	}

	public String getVersion() {
		return version;
	}

	public void log(String message) {
		original.log(message);
	}

	public void requestPlayerName() {
		calls.add("requestPlayerName");
	}
}
