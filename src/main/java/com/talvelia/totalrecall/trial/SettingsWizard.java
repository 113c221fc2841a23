/*
 * Shows the device model and edits recorder settings held by the service: the audio source and
 * four on/off flags. updateUI, which overrides the base activity's hook, reads each setting into
 * the widgets and wires Done. Done writes every setting back and finishes. Each remote call sits
 * in its own try, so one failing setting does not stop the rest from being read or written.
 */
package com.talvelia.totalrecall.trial;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.elvezo.ui.ThemedViews;

public class SettingsWizard extends TotalRecallServiceActivity {

	private TextView yourModel;
	private RadioGroup strategies;
	private CheckBox wakeLock;
	private CheckBox recordAfterStartCall;
	private CheckBox speakerPhone;
	private CheckBox streamSolo;
	private Button done;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_settings_wizard );

		// apply theme only when not shown inside the wizard tab
		TabHost tabHost = (TabHost) TotalRecallApplication.getInstance().getTempStuff(
				MainActivity.class,
				MainActivity.KEY_TAB_HOST,
				false );
		// Requires MainActivity to have stored its TabHost under KEY_TAB_HOST before this activity
		// is created.
		if( !tabHost.getCurrentTabTag().equals( MainActivity.TAB_WIZARD ) ) {
			ThemedViews.changeViewGroupTheme( (ViewGroup) findViewById( R.id.activity_settings_wizard_root ),
					ThemedViews.currentTheme,
					true );
		}

		// XML UI
		yourModel = (TextView) findViewById( R.id.activity_settings_wizard_your_model );
		strategies = (RadioGroup) findViewById( R.id.activity_settings_wizard_radio_group );
		wakeLock = (CheckBox) findViewById( R.id.activity_settings_wizard_wake_lock );
		recordAfterStartCall = (CheckBox) findViewById( R.id.activity_settings_wizard_record_after_start );
		speakerPhone = (CheckBox) findViewById( R.id.activity_settings_wizard_speaker_phone );
		streamSolo = (CheckBox) findViewById( R.id.activity_settings_wizard_stream_solo );
		done = (Button) findViewById( R.id.activity_settings_wizard_done );
	}

	/**
	 * Maps the service's audio source to a radio button: DOWNLINK to 1, CALL to 2, UPLINK to 3.
	 * Any other source leaves the group as it was. Done is wired here, so it does nothing until
	 * updateUI has run, and a repeated call only replaces the listener.
	 */
	@Override
	protected void updateUI() {

		yourModel.setText( Build.MODEL );
		int audioSource;
		try {
			audioSource = service.getRecorderAudioSource();

			switch( audioSource ) {
			case MediaRecorder.AudioSource.VOICE_DOWNLINK:
				strategies.check( R.id.activity_settings_wizard_strategy_1 );
				break;
			case MediaRecorder.AudioSource.VOICE_CALL:
				strategies.check( R.id.activity_settings_wizard_strategy_2 );
				break;
			case MediaRecorder.AudioSource.VOICE_UPLINK:
				strategies.check( R.id.activity_settings_wizard_strategy_3 );
				break;
			}
		} catch( RemoteException e ) {
			e.printStackTrace();
		}

		try {
			wakeLock.setChecked( service.isRecordingWakeLock() );
		} catch( RemoteException e ) {
			e.printStackTrace();
		}

		try {
			recordAfterStartCall.setChecked( service.isRecordAfterCallStart() );
		} catch( RemoteException e ) {
			e.printStackTrace();
		}

		try {
			speakerPhone.setChecked( service.isSpeakerPhone() );
		} catch( RemoteException e ) {
			e.printStackTrace();
		}

		try {
			streamSolo.setChecked( service.isStreamSolo() );
		} catch( RemoteException e ) {
			e.printStackTrace();
		}

		done.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				// -1 stands for no matching radio checked; the audio source is then left
				// untouched, while the four flags are still written.
				int recStrategy = -1;

				switch( strategies.getCheckedRadioButtonId() ) {
				case R.id.activity_settings_wizard_strategy_1:
					recStrategy = MediaRecorder.AudioSource.VOICE_DOWNLINK;
					break;
				case R.id.activity_settings_wizard_strategy_2:
					recStrategy = MediaRecorder.AudioSource.VOICE_CALL;
					break;
				case R.id.activity_settings_wizard_strategy_3:
					recStrategy = MediaRecorder.AudioSource.VOICE_UPLINK;
					break;
				}

				if( recStrategy > -1 ) {
					try {
						service.setRecorderAudioSource( recStrategy );
					} catch( RemoteException e ) {
						e.printStackTrace();
					}
				}

				try {
					service.setRecordingWakeLock( wakeLock.isChecked() );
				} catch( RemoteException e ) {
					e.printStackTrace();
				}

				try {
					service.setRecordAfterCallStart( recordAfterStartCall.isChecked() );
				} catch( RemoteException e ) {
					e.printStackTrace();
				}

				try {
					service.setSpeakerPhone( speakerPhone.isChecked() );
				} catch( RemoteException e ) {
					e.printStackTrace();
				}

				try {
					service.setStreamSolo( streamSolo.isChecked() );
				} catch( RemoteException e ) {
					e.printStackTrace();
				}

				// finish runs even when some writes failed, since each failure is only logged.
				finish();
			}
		} );
	}
}
