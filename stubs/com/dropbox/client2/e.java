package com.dropbox.client2;

/**
 * Stand-in for the Dropbox SDK's file entry (obfuscated name): the metadata of an uploaded file.
 */
public class e {

	public String path;

	/** The entry's path. */
	public String a() {
		return path;
	}
}
