package com.dropbox.client2.c;

/**
 * Stand-in for the Dropbox SDK's token pair (obfuscated name): a key and its secret.
 */
public class p {

	public final String a;
	public final String b;

	public p(String key, String secret) {
		this.a = key;
		this.b = secret;
	}
}
