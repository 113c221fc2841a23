package com.dropbox.client2.a;

/**
 * Stand-in for one of the Dropbox SDK's exceptions (obfuscated name), caught by the program.
 */
public class c_2 extends d {

	public c_2(String message) {
		super(message);
	}
}
