package com.dropbox.client2.c;

/**
 * Stand-in for the Dropbox SDK's access token pair (obfuscated name).
 */
public class k extends p {

	public k(String key, String secret) {
		super(key, secret);
	}
}
