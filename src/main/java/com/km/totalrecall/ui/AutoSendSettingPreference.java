package com.km.totalrecall.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.communication.DropboxHelper;

public class AutoSendSettingPreference extends PreferenceActivity {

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
		findPreference(StringDecoder.decode("")).setOnPreferenceClickListener(
				new DropboxLinkClickListener(this));
		findPreference(StringDecoder.decode("")).setOnPreferenceClickListener(
				new EvernoteLinkClickListener(this));
		findPreference(StringDecoder.decode("")).setOnPreferenceClickListener(
				new OpenEmailListPreferenceListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dropboxLinking) {
			dropboxLinking = false;
			DropboxHelper.finishAuthentication(this);
		}
	}
}
