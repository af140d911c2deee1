/*
 * Lenient string helpers: null or empty text parses as 0, but text such as "abc" still throws
 * NumberFormatException.
 */
package com.torlemex.config;

public final class ParseUtils {
	public static int parseIntOrZero(String input) {
		if ((input == null) || (input.length() == 0)) {
			return 0;
		}

		return Integer.parseInt(input);
	}

	public static boolean isNotEmpty(String input) {
		return (input != null) && (input.length() > 0);
	}
}
