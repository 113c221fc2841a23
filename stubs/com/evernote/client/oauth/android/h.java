package com.evernote.client.oauth.android;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Evernote SDK's note helpers (obfuscated name): the frame of an ENML note, the
 * MD5 hash of a resource body and the en-media tag that shows a resource in a note.
 */
public class h {

	/** Start of an ENML note. */
	public static final String a = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>";
	/** End of an ENML note. */
	public static final String b = "</en-note>";

	/** MD5 hash of the stream's bytes. */
	public static byte[] a(InputStream in) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) > 0) {
			digest.update(buffer, 0, len);
		}
		return digest.digest();
	}

	/** The en-media tag of a resource. */
	public static String a(com.evernote.a.c.i resource) {
		StringBuilder hex = new StringBuilder();
		for (byte x : resource.data.hash) {
			hex.append(String.format("%02x", x));
		}
		return "<en-media hash=\"" + hex + "\"/>";
	}
}
