/*
 * Shows the recording settings screen from an XML preference resource and links each entry to its
 * click or change listener. The delay entry and the strategy entry are removed when their
 * conditions fail. Static helpers show the root-recording warning and run the root setup on a
 * background thread. showChoiceDialog and getCheckedChoice share dialogView, so a listener can
 * read the user's single choice.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.callrecorder.AlsaRecorder;
import com.km.totalrecall.callrecorder.RecorderHelper;

import java.util.Arrays;

public class RecordingPreference extends PreferenceActivity {
	private Preference namingPreference;
	private Preference phoneListPreference;
	AlertDialog dialog = null;
	View dialogView = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_preference_layout);
		addPreferencesFromResource(R.xml.recordingpreference);
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		namingPreference =  findPreference(StringDecoder.decode(""));
		phoneListPreference =  findPreference(StringDecoder.decode(""));
		namingPreference
				.setOnPreferenceClickListener(new NamingOptionPreferenceListener(this));
		phoneListPreference
				.setOnPreferenceClickListener(new OpenPhoneListPreferenceListener(this));
		findPreference(StringDecoder.decode("")).setOnPreferenceClickListener(
				new RecordingFilterPreferenceListener(this));
		findPreference(StringDecoder.decode("")).setOnPreferenceClickListener(
				new AutoDeletePreferenceListener(this));

		CheckBoxPreference cb = (CheckBoxPreference) findPreference(StringDecoder.decode(""));
		cb.setOnPreferenceChangeListener(new DisableNotifyChangeListener(this));

		Preference delayPreference = findPreference(StringDecoder.decode(""));
		
		// The delay entry is removed only when all four checks pass, one of them being that the
		// audio source setting equals 4; otherwise it gets its click listener.
		if (AppPreferences.isMuted() && AlsaRecorder.isAvailable()
				&& AlsaRecorder.isBinaryInstalled() && AppPreferences.getAudioSource() == 4) {
				PreferenceCategory pc = (PreferenceCategory) findPreference(StringDecoder.decode(""));
				pc.removePreference(delayPreference);
		} else {
			delayPreference.setOnPreferenceClickListener(new RecordingDelayClickListener(this));
		}
		
		findPreference(StringDecoder.decode("")).setOnPreferenceClickListener(
				new AudioFormatClickListener(this));

		Preference pref = findPreference(StringDecoder.decode(""));

		if (!RecorderHelper.isRecordingEnabled()) {
			((PreferenceCategory)findPreference(StringDecoder.decode("")))
                    .removePreference(pref);
		} else {
			pref.setOnPreferenceClickListener(new RecordingStrategyClickListener(this));
		}
		
		((CheckBoxPreference)findPreference(AppPreferences.loggingKey)).setOnPreferenceChangeListener(new LoggingChangeListener(this));
	}
	/**
	 * Does nothing if copyAssets returns false. The progress dialog is built here but handed to
	 * RootRebootTask, which runs on a new thread.
	 */
	static void showRootProgress(final Activity context){
		if (RecorderHelper.copyAssets()){
			final ProgressDialog progress = new ProgressDialog(context);
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			new Thread(new RootRebootTask(context, progress)).start();
		}
	}
	public static void showRootWarning(final Activity context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The title is the device model in upper case, followed by the root-recording string.
		builder.setTitle(android.os.Build.MODEL.toUpperCase() + context.getString(R.string._root_recording));
		builder.setMessage(R.string.accept_any_superuser_prompt_in_order_to_grant_total_recall_access_to_rooted_recording_warning_this_patch_is_applicable_to_the_stock_rom_custom_rom_patching_may_have_unexpected_behaviour_)
				.setCancelable(false)
				.setNegativeButton(R.string.install, new RootInstallClickListener(context))
				.setPositiveButton(R.string.later, new DialogDismissClickListener());
		builder.create().show();

	}

	/**
	 * Shows a single choice list of the given labels with ok and cancel buttons.
	 */
	final void showChoiceDialog(int labelsId, int checked, View.OnClickListener okListener) {
		dialogView = getLayoutInflater().inflate(R.layout.audio_format_dialog_layout, null);
		ListView list = (ListView) dialogView.findViewById(R.id.list_choices);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_single_choice, getResources().getStringArray(labelsId)));
		list.setItemChecked(checked, true);
		dialog = new AlertDialog.Builder(this).create();
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialogView.findViewById(R.id.ok_btn).setOnClickListener(okListener);
		dialogView.findViewById(R.id.cancel_btn).setOnClickListener(new RecordingDialogCancelListener(this));
		dialog.show();
	}

	/**
	 * Must be called after showChoiceDialog. Returns the checked position, or
	 * ListView.INVALID_POSITION if nothing is checked.
	 */
	final int getCheckedChoice() {
		return ((ListView) dialogView.findViewById(R.id.list_choices)).getCheckedItemPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	/**
	 * Returns a new array one longer than the input, leaving the input unchanged: [a, b] with c
	 * gives [a, b, c].
	 */
	static <T> T[] appendToArray(T[] array, T item)
	{
	    final int size = array.length;
	    array = Arrays.copyOf(array, size + 1);
	    array[size] = item;
	    return array;
	}
	
	@Override
	public boolean dispatchKeyEvent(android.view.KeyEvent event) {
		// Finishes on back key-down, but still passes the event to super.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
		}
		return super.dispatchKeyEvent(event);
	}
}
