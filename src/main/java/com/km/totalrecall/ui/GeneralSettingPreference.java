/*
 * Builds the general settings screen from its XML preferences and wires the password,
 * licence-check and troubleshooting items to their listeners. Those listeners call back into
 * setBusy and showStatus. Both methods post their work with runOnUiThread, so they can be called
 * from a background thread. isCheckDue reports whether enough time has passed since the stored
 * time.
 */
package com.km.totalrecall.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

public class GeneralSettingPreference extends PreferenceActivity {

	/** Time that must pass between two licence checks. */
	private static final long checkInterval = 3600000L;
	/**
	 * These keys must match the keys in the generalsettingpreference XML; otherwise findPreference
	 * returns null and onCreate fails on the listener call.
	 */
	static final String askPasswordKey = "ask_password";
	static final String setPasswordKey = "set_password";
	static final String checkLicenceKey = "check_licence";
	static final String troubleshootKey = "troubleshoot";

	View contentView;
	AlertDialog alertDialog;
	ProgressDialog progressDialog;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_preference_layout);
		addPreferencesFromResource(R.xml.generalsettingpreference);
		// A transparent background and cache colour hint let the layout's background show through
		// the list, also while it scrolls.
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		// One non-cancelable spinner dialog is created here and shown or hidden through setBusy.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.waiting));
		findPreference(askPasswordKey).setOnPreferenceChangeListener(
				new PasswordPreferenceChangeListener(this));
		findPreference(setPasswordKey).setOnPreferenceClickListener(
				new PasswordDialogClickListener(this));
		findPreference(checkLicenceKey).setOnPreferenceClickListener(
				new LicenseCheckClickListener(this));
		findPreference(troubleshootKey).setOnPreferenceClickListener(
				new TroubleshootClickListener(this));
	}

	final void setBusy(boolean busy) {
		runOnUiThread(new ProgressDialogToggleTask(this, busy));
	}

	final void showStatus(String message) {
		runOnUiThread(new ShowMessageTask(this, message));
	}

	final boolean isCheckDue() {
		// True when more than checkInterval (one hour in milliseconds) has passed since
		// AppPreferences.getLastBackupTime. For example, 3,600,001 ms later gives true, and
		// exactly 3,600,000 ms gives false.
		return System.currentTimeMillis() - AppPreferences.getLastBackupTime() > checkInterval;
	}
}
