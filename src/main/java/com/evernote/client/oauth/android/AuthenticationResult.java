package com.evernote.client.oauth.android;

/**
 * The stored result of a sign-in; the session reads its auth token and note store URL.
 */
public class AuthenticationResult {

	private String mAuthToken;
	private String mNoteStoreUrl;

	public AuthenticationResult(String authToken, String noteStoreUrl,
			String webApiUrlPrefix, int userId) {
		mAuthToken = authToken;
		mNoteStoreUrl = noteStoreUrl;
	}

	public String getAuthToken() {
		return mAuthToken;
	}

	public String getNoteStoreUrl() {
		return mNoteStoreUrl;
	}
}
