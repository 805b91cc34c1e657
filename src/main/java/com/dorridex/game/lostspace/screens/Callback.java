package com.dorridex.game.lostspace.screens;

/**
 * A dialog that can be shown, hidden, reset, titled and given an int result.
 */
public interface Callback {

	void hide();
	void setResult(int i);
	void setMessage(String msg);
	void show();	
	void setTitle(String str);
	String getText();
	void reset();
}
