/*
 * Both methods compute an MD5 digest and turn it into lowercase hex, 32 characters long. A file is
 * read in 4096 byte chunks, and a text is hashed at once.
 */
package com.km.totalrecall.shell;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 checksums in hex, of a file or of a text.
 */
public class Hashes {
	public static String fileChecksum(String path) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(path);
		try {
			byte[] buffer = new byte[4096];
			int count;
			// Only the bytes actually read go into the digest, which matters for the last, partly
			// filled chunk.
			while ((count = in.read(buffer)) != -1) {
				digest.update(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		return toHex(digest.digest());
	}

	public static String stringChecksum(String text) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		// getBytes uses the platform's default charset, so the same text can hash differently
		// under another charset.
		return toHex(digest.digest(text.getBytes()));
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking makes the byte unsigned, so byte -1 becomes 255 and is written as "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
