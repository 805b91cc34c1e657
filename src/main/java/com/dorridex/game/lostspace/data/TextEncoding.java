package com.dorridex.game.lostspace.data;

/**
 * Selects how MessageText.localize resolves text. Only gbk skips the table lookup.
 */
public enum TextEncoding {
	
	gbk, // Simplified Chinese
	iso8859_1 // Latin-1
}
