package com.dorridex.game.lostspace.game.screens;

/**
 * The bridge to the platform the game runs on: payments, the activation code, the player's name,
 * the version label, the event log and quitting. The launcher hands one in to the game.
 */
public interface PaymentScreen {

	/**
	 * Starts the platform's purchase of the given product. The platform answers later with
	 * PurchaseFlow.scheduleSuccess() or PurchaseFlow.scheduleFailure().
	 */
	void setResult(int productCode);

	/** Shows the activation-code entry. */
	void show();

	/** Quits the game. */
	void initScreen();

	/** The version label shown on the menu. */
	String getVersion();

	/** Writes an event to the platform's log. */
	void log(String message);

	/** Asks the player for a name and stores it in the game state. */
	void requestPlayerName();
}
