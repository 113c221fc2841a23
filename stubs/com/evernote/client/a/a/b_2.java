package com.evernote.client.a.a;

import java.io.File;

/**
 * Stand-in for the Evernote SDK's file data (obfuscated name): a resource body kept in a file,
 * with the MD5 hash of its bytes.
 */
public class b_2 {

	public final byte[] hash;
	public final File file;

	public b_2(byte[] hash, File file) {
		this.hash = hash;
		this.file = file;
	}
}
