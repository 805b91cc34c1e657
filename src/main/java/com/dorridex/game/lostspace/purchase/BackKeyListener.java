package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.Gdx;

/**
 * The listener interface for receiving cancel events of users.
 * 
 */
public abstract class BackKeyListener {
	public BackKeyListener()
	{
		// Creating any listener catches the menu key.
		Gdx.input.setCatchMenuKey(true);
	}
	
	/**
	 * Called when the back button was pressed.
	 */
	public abstract void onBackPressed();
}
