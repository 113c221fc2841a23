package com.dropbox.client2.a;

/**
 * Stand-in for the Dropbox SDK's base exception (obfuscated name).
 */
public class d extends Exception {

	public d(String message) {
		super(message);
	}
}
