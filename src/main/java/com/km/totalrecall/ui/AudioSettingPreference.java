package com.km.totalrecall.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.AppPreferences;

public class AudioSettingPreference extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_preference_layout);
		addPreferencesFromResource(R.xml.audiosettingpreference);
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		Preference folder = findPreference(StringDecoder.decode(""));
		folder.setTitle(FolderChooser.shortenPath(AppPreferences.getStoragePath()));
		folder.setOnPreferenceClickListener(new AudioFolderPreferenceClickListener(this));
	}
}
