package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Utility methods for the splitting of strings.
 *
 */
public final class StringUtil {

	/**
	 * Converts a JSON array object to a string array.
	 * 
	 * @param array the JSON array object
	 */
	public static String[] toStringArray(JsonValue array) {
		// null in gives null out.
		if (array != null) {
			String[] result = new String[array.size];
			for (int i = 0; i < result.length; i++)
				result[i] = array.getString(i);
			return result;
		}
		return null;
	}

	/**
	 * Splits a string a part at each delimiter. Parts are trimmed and empty parts are skipped.
	 * 
	 * @param separated the string to split
	 * @param delim the delimiter
	 */
	public static String[] split(String separated, String delim) {
		if (separated != null) {
			Array strings = new Array();

			int p0 = 0, p1 = 0;
			boolean lastpart = false;
			while (!lastpart) {
				// p1 = the position of the delimiter
				// [p0, p1) = the substring to get from this step
				p1 = separated.indexOf(delim, p0);
				if (p1 == -1) {
					p1 = separated.length();
					lastpart = true;
				}

				String s = separated.substring(p0,
					p1 > 0 && separated.charAt(p1 - 1) == '\r' ? p1 - 1 : p1).trim();
				if (!s.equals(""))
				 strings.add(s);
				// delim must not be empty: an empty one is found at p0 every time and p0 never
				// advances.
				p0 = p1 + delim.length();
			}

			// " a, ,b " split on "," gives ["a", "b"].
			return (String[]) strings.toArray(String.class);
		}
		return null;
	}
}
