package com.talvelia.totalrecall.trial;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The startup password of the trial screens, kept in the default shared preferences under
 * KEY_PASSWORD AES-encrypted as Base64 text, with a key made from the package name.
 */
public class PasswordPreference {

	public static final String KEY_PASSWORD = "password";

	public static String encrypt(String password) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key());
		return Base64.encodeToString(cipher.doFinal(password.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);
	}

	public static String decrypt(String encrypted) throws GeneralSecurityException, IOException {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key());
		return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
	}

	private static SecretKeySpec key() throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(
				TotalRecallApplication.getInstance().getPackageName().getBytes(Charset.forName("UTF-8")));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}
}
