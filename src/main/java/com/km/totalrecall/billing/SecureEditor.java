/*
 * Chains encrypted puts onto a plain preferences editor. Each value passes through the owning
 * EncryptedPreferences' encrypt before putString, and booleans go in as "true" or "false" text, so
 * they read back only through that class's getters. Nothing is written until commit, which saves
 * synchronously and returns whether the write succeeded.
 */
package com.km.totalrecall.billing;

import android.content.SharedPreferences;

/**
 * Editor of EncryptedPreferences: puts values encrypted.
 */
public class SecureEditor {
	final EncryptedPreferences preferences;
	private final SharedPreferences.Editor editor;

	SecureEditor(EncryptedPreferences preferences, SharedPreferences.Editor editor) {
		this.preferences = preferences;
		this.editor = editor;
	}

	public SecureEditor putSecureString(String name, String value) {
		editor.putString(name, preferences.encrypt(value));
		return this;
	}

	public SecureEditor putSecureBoolean(String name, boolean value) {
		editor.putString(name, preferences.encrypt(String.valueOf(value)));
		return this;
	}

	public boolean commit() {
		return editor.commit();
	}
}
