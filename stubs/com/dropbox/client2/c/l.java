package com.dropbox.client2.c;

/**
 * Stand-in for the Dropbox SDK's app key pair (obfuscated name).
 */
public class l extends p {

	public l(String key, String secret) {
		super(key, secret);
	}
}
