package com.dropbox.client2.a;

/**
 * Stand-in for one of the Dropbox SDK's exceptions (obfuscated name), caught by the program.
 */
public class a_2 extends d {

	public a_2(String message) {
		super(message);
	}
}
