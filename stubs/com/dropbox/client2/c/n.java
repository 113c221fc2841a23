package com.dropbox.client2.c;

/**
 * Stand-in for the Dropbox SDK's access type (obfuscated name).
 */
public enum n {
	APP_FOLDER
}
