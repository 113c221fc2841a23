package com.evernote.client.oauth;

/**
 * Stand-in for the Evernote SDK's OAuth token: what a successful sign-in hands to the session.
 */
public class EvernoteAuthToken {

	private final String token;
	private final String noteStoreUrl;
	private final String webApiUrlPrefix;
	private final int userId;

	public EvernoteAuthToken(String token, String noteStoreUrl, String webApiUrlPrefix, int userId) {
		this.token = token;
		this.noteStoreUrl = noteStoreUrl;
		this.webApiUrlPrefix = webApiUrlPrefix;
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getNoteStoreUrl() {
		return noteStoreUrl;
	}

	public String getWebApiUrlPrefix() {
		return webApiUrlPrefix;
	}

	public int getUserId() {
		return userId;
	}
}
