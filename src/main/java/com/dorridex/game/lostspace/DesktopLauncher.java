/*
 * Starts the desktop build: fills an LWJGL window configuration and hands it, together with a
 * LostSpaceGame built on the desktop platform bridge, to LwjglApplication, which then runs the
 * game.
 */
package com.dorridex.game.lostspace;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.dorridex.game.lostspace.desktop.DesktopPlatform;

/**
 * Starts the game in a 480x800 desktop window.
 */
public final class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Lost Space";
		// 480 is the fixed stage width used in LostSpaceGame.create, so one window pixel is one
		// stage unit across.
		config.width = 480;
		config.height = 800;
		// Screen transitions draw through frame buffers, which need GL20.
		config.useGL20 = true;
		// Layouts are fixed when a screen is built.
		config.resizable = false;
		new LwjglApplication(new LostSpaceGame(new DesktopPlatform()), config);
	}
}
