package com.dropbox.client2.a;

/**
 * Stand-in for one of the Dropbox SDK's exceptions (obfuscated name), caught by the program.
 */
public class i extends d {

	public i(String message) {
		super(message);
	}
}
