package com.evernote.client.oauth.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Evernote SDK's OAuth sign-in screen. Evernote's sign-in cannot be had in this
 * build: the screen closes at once with RESULT_CANCELED and no token is stored.
 */
public class EvernoteOAuthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
