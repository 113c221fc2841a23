package com.km.strings;

/**
 * Hidden strings of the program pass through here. It returns its argument as it is and decodes nothing.
 */
public class StringDecoder {

	public static String decode(String s) {
		return s;
	}
}
