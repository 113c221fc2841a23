package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.c.k;
import com.dropbox.client2.c.l;
import com.dropbox.client2.c.n;
import com.dropbox.client2.c.p;

/**
 * Stand-in for the Dropbox SDK's Android session (obfuscated name). Dropbox's sign-in cannot be
 * had in this build: starting it opens nothing and it never succeeds; a session keeps the access
 * token pair it was made with.
 */
public class a_2 {

	private final k accessTokenPair;

	public a_2(l appKeyPair, n accessType) {
		this(appKeyPair, accessType, null);
	}

	public a_2(l appKeyPair, n accessType, k accessTokenPair) {
		this.accessTokenPair = accessTokenPair;
	}

	/** Starts the sign-in: there is none to start here. */
	public void a(Context context) {
	}

	/** Whether the last sign-in succeeded: never here. */
	public boolean a() {
		return false;
	}

	/** Finishes a sign-in; like the SDK, throws when there is none that succeeded. */
	public void b() {
		throw new IllegalStateException();
	}

	/** The session's access token pair. */
	public p d() {
		return accessTokenPair;
	}
}
