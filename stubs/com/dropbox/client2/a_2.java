package com.dropbox.client2;

import java.io.InputStream;

/**
 * Stand-in for the Dropbox SDK's API client (the program names it by its obfuscated name).
 * The Dropbox service cannot be had in this build: every upload is refused with the SDK's
 * exception, which the caller handles as a failed upload.
 */
public class a_2<S> {

	private final S session;

	public a_2(S session) {
		this.session = session;
	}

	/** The session the client was made with. */
	public S a() {
		return session;
	}

	/** Uploads a file under the given name, overwriting one of the same name: refused here. */
	public e a(String path, InputStream in, long length, Object progressListener) throws com.dropbox.client2.a.d {
		throw new com.dropbox.client2.a.d("Dropbox cannot be reached");
	}
}
