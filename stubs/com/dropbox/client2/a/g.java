package com.dropbox.client2.a;

/**
 * Stand-in for the Dropbox SDK's server exception (obfuscated name): the server's error body and
 * its HTTP status code.
 */
public class g extends d {

	/** The error body the server sent. */
	public Body a;
	/** The HTTP status code. */
	public int b;

	public g(String message) {
		super(message);
	}

	/** The server's error body. */
	public static class Body {
		/** The error text meant for the user. */
		public String b;
	}
}
