/*
 * Stand-in for the collective library's number functions, written from how the kit compat calls it.
 */
package com.natamus.collective_common_forge.functions;

public class NumberFunctions {
	public static boolean isNumeric(String string) {
		return string.matches("-?\\d+(\\.\\d+)?");
	}
}
