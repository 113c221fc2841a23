package com.dropbox.client2.a;

/**
 * Stand-in for one of the Dropbox SDK's exceptions (obfuscated name), caught by the program.
 */
public class e extends d {

	public e(String message) {
		super(message);
	}
}
