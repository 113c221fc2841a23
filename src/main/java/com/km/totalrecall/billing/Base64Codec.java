package com.km.totalrecall.billing;

import android.util.Base64;

/**
 * Decodes the Base64 text of keys and signatures.
 */
public class Base64Codec {
	public static byte[] decode(String s) throws VerificationException {
		try {
			return Base64.decode(s, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new VerificationException(e.getMessage());
		}
	}
}
