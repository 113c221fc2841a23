package com.evernote.a.c;

/**
 * Stand-in for the Evernote SDK's resource attributes (obfuscated name).
 */
public class k {

	private String fileName;

	/** Sets the file name. */
	public void a(String fileName) {
		this.fileName = fileName;
	}
}
