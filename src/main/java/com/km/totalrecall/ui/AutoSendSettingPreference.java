/*
 * Settings screen for automatic sending. Dropbox, Evernote and e-mail entries each get a click
 * listener. The Dropbox sign-in is started by DropboxLinkClickListener, which sets dropboxLinking,
 * and it is completed here in onResume when the user comes back.
 */
package com.km.totalrecall.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.communication.DropboxHelper;

public class AutoSendSettingPreference extends PreferenceActivity {
	/**
	 * Keys must match the preferences in autosendpreference.xml.
	 */
	static final String dropboxKey = "link_dropbox";
	static final String evernoteKey = "link_evernote";
	static final String emailAddressesKey = "email_addresses";

	/** Set when the Dropbox sign-in was started, so that it is finished on return. */
	boolean dropboxLinking = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_preference_layout);
		addPreferencesFromResource(R.xml.autosendpreference);
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		findPreference(dropboxKey).setOnPreferenceClickListener(
				new DropboxLinkClickListener(this));
		findPreference(evernoteKey).setOnPreferenceClickListener(
				new EvernoteLinkClickListener(this));
		findPreference(emailAddressesKey).setOnPreferenceClickListener(
				new OpenEmailListPreferenceListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before finishing, so authentication completes only on the first
		// resume after a sign-in starts.
		if (dropboxLinking) {
			dropboxLinking = false;
			DropboxHelper.finishAuthentication(this);
		}
	}
}
