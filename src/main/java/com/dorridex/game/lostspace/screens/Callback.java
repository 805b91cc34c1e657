/*
 * Contract for a dialog: visibility, title, message, result, text and reset.
 */
package com.dorridex.game.lostspace.screens;

public interface Callback {

	void hide();
	void setResult(int result);
	void setMessage(String msg);
	void show();	
	void setTitle(String title);
	String getText();
	void reset();
}
