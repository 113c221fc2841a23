/*
 * Settings hub screen. It wires five buttons to listeners that open the recording, audio,
 * auto-send, general and about sections.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.talvelia.totalrecall.trial.R;

public class SettingsActivity extends Activity {

	private Button recordingButton;
	private Button audioButton;
	private Button autoSendButton;
	private Button generalButton;
	private Button aboutButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_ui_activity);
		recordingButton = (Button) findViewById(R.id.recording_settings);
		audioButton = (Button) findViewById(R.id.audio_settings);
		autoSendButton = (Button) findViewById(R.id.auto_send_settings);
		generalButton = (Button) findViewById(R.id.general_settings);
		aboutButton = (Button) findViewById(R.id.about_settings);
		// Each listener gets this activity to launch its section from.
		recordingButton.setOnClickListener(new OpenRecordingSettingsClickListener(this));
		audioButton.setOnClickListener(new OpenAudioSettingsClickListener(this));
		autoSendButton.setOnClickListener(new OpenAutoSendSettingsClickListener(this));
		generalButton.setOnClickListener(new OpenGeneralSettingsClickListener(this));
		aboutButton.setOnClickListener(new OpenAboutClickListener(this));
	}
}
