/*
 * Wraps a preferences file so that each value is stored as the Base64 text of its AES encryption
 * and read back decrypted. The key is the first 16 bytes of the SHA-256 digest of the package name
 * joined to the device's Android id, so it changes with either of them. SecureEditor writes
 * through encrypt and the getters read through decrypt; booleans are stored as the text "true" or
 * "false".
 */
package com.km.totalrecall.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stores values AES-encrypted (Base64 text) in the given preferences, under a key made from the
 * package name and the device id, and reads them back decrypted.
 */
public class EncryptedPreferences {
	private final SharedPreferences prefs;
	private final SecretKeySpec key;

	public EncryptedPreferences(Context context, SharedPreferences prefs) {
		this.prefs = prefs;
		String seed = context.getPackageName()
				+ Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
			// Sixteen bytes of the 32-byte digest give a 128-bit AES key.
			key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public SecureEditor secureEdit() {
		return new SecureEditor(this, prefs.edit());
	}

	public String getString(String name, String defValue) {
		String value = prefs.getString(name, null);
		// A missing name returns the default. A stored value that fails to decrypt raises
		// IllegalStateException rather than falling back to the default.
		return value == null ? defValue : decrypt(value);
	}

	public boolean getBoolean(String name, boolean defValue) {
		String value = prefs.getString(name, null);
		// parseBoolean gives false for any decrypted text other than "true" (ignoring case).
		return value == null ? defValue : Boolean.parseBoolean(decrypt(value));
	}

	String encrypt(String value) {
		try {
			// The same bare "AES" transformation must be used in both encrypt and decrypt, or
			// stored values will not read back.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String decrypt(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
