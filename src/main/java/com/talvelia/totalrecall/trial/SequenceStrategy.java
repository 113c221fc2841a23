/*
 * Probes two recorder audio sources over one phone call. launch schedules this activity through
 * AlarmManager, and onCreate reads the two sources and keeps Dial disabled until
 * TotalRecallApplication delivers the service. onServiceConnected then prepares a MediaRecorder on
 * the first source, writing a temporary file on external storage. Dialling turns the service's
 * call recording off, starts watching call state and places the call, and going off-hook starts
 * the temporary recording. When the call ends the recording is stopped and deleted, the service's
 * call setting is restored, the second source is stored in the service and the activity finishes.
 */
package com.talvelia.totalrecall.trial;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.km.totalrecall.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SequenceStrategy extends Activity implements View.OnClickListener, View.OnLongClickListener, ServiceConnectedListener {

	/**
	 * Preference key holding the last dialled or picked number, used to pre-fill the field on the
	 * next run.
	 */
	private static final String PREF_SEQUENCE_STRATEGY_DUMMY_NUMBER = "sequence_strategy_dummy_number";

	public static final String FIRST_STRATEGY = "com.talvelia.totalrecall.FIRST_STRATEGY";
	public static final String SECOND_STRATEGY = "com.talvelia.totalrecall.SECOND_STRATEGY";

	/**
	 * Request codes that let onActivityResult tell a returning contact pick from the returning
	 * outgoing call.
	 */
	private static final int REQUEST_CONTACT = 1000;
	private static final int REQUEST_DIAL = 1001;

	// XML content
	private EditText editPhone;
	private Button buttonDial;
	private Button buttonCancel;

	// working data
	private int firstStrategy;
	private int secondStrategy;

	/**
	 * Built once per activity from the external storage root, "dummy_record_" and the current time
	 * in milliseconds.
	 */
	private String dummyFilePath;
	private ITotalRecallService service;
	private final CallStateListener phoneStateListener = new CallStateListener();
	private MediaRecorder recorder;
	/**
	 * Call type read from the service on connect, so setServiceRecording(true) can restore the
	 * setting that was in force before dialling.
	 */
	private CallType callType;

	/**
	 * Arms a one-shot alarm on the elapsed-realtime clock instead of starting the activity now:
	 * afterMillis 3000 opens it about three seconds later, unaffected by wall-clock changes.
	 * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a PendingIntent and not from
	 * an activity.
	 */
	public static void launch( Context context, int firstStrategy, int secondStrategy,
			long afterMillis ) {

		Intent intent = new Intent( context, SequenceStrategy.class );
		intent.putExtra( FIRST_STRATEGY, firstStrategy );
		intent.putExtra( SECOND_STRATEGY, secondStrategy );
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		PendingIntent pending = PendingIntent.getActivity( context, 0, intent,
				PendingIntent.FLAG_ONE_SHOT );

		AlarmManager alarm = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
		alarm.set( AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
				+ afterMillis, pending );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );

		// Missing extras fall back to VOICE_CALL first and VOICE_UPLINK second.
		firstStrategy = getIntent().getIntExtra( FIRST_STRATEGY,
				MediaRecorder.AudioSource.VOICE_CALL );
		secondStrategy = getIntent().getIntExtra( SECOND_STRATEGY,
				MediaRecorder.AudioSource.VOICE_UPLINK );

		App.log( "Initiating sequence strategy: " + firstStrategy + " then " + secondStrategy );

		// set the dummy record file path
		dummyFilePath = new StringBuilder( Environment.getExternalStorageDirectory()
				.getAbsolutePath() ).append( File.separatorChar ).append( "dummy_record_" )
				.append( System.currentTimeMillis() ).toString();

		// set title
		setTitle( "Total Recall" );

		// set content view and UI
		setContentView( R.layout.sequence_strategy );
		editPhone = (EditText) findViewById( R.id.sequence_strategy_number );
		buttonDial = (Button) findViewById( R.id.sequence_strategy_dial );
		buttonCancel = (Button) findViewById( R.id.sequence_strategy_cancel );

		// set listeners
		buttonDial.setOnClickListener( this );
		buttonCancel.setOnClickListener( this );
		editPhone.setOnLongClickListener( this );

		// select initial phone
		editPhone.setText( PreferenceManager.getDefaultSharedPreferences( this ).getString(
				PREF_SEQUENCE_STRATEGY_DUMMY_NUMBER, null ) );
		// Selecting the pre-filled number lets typing replace it in one go.
		editPhone.selectAll();

		// disable certain UI
		buttonDial.setEnabled( false );

		// ready to work at service onServiceConnected
		((TotalRecallApplication) getApplication()).addServiceConnectedListener( this );
	}

	/**
	 * Stores the service, reads its current call type and prepares the recorder on firstStrategy
	 * with raw AMR narrowband output. Dial is enabled only if every step succeeds; any failure is
	 * only logged, which leaves Dial disabled so the user can only cancel.
	 */
	@Override
	public void onServiceConnected( ITotalRecallService service ) {

		this.service = service;

		try {
			callType = CallType.fromOrdinal( service.getCalls() );

			// prepare dummy recorder
			recorder = new MediaRecorder();
			recorder.setAudioSource( firstStrategy );
			recorder.setOutputFormat( MediaRecorder.OutputFormat.RAW_AMR );
			recorder.setAudioEncoder( MediaRecorder.AudioEncoder.AMR_NB );
			recorder.setOutputFile( dummyFilePath );
			recorder.prepare();

			buttonDial.setEnabled( true );
		} catch( RemoteException e ) {
			e.printStackTrace();
		} catch( IllegalStateException e ) {
			e.printStackTrace();
		} catch( IOException e ) {
			e.printStackTrace();
			// The recorder is released and nulled so onDestroy's null check skips a second
			// release.
			recorder.release();
			recorder = null;
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {

		// restore record state
		if( service != null ) {
			// Restores the service's call setting whenever the activity goes away, including when
			// the user leaves in the middle of a call.
			setServiceRecording( true );
		}

		// delete dummy file
		deleteDummyFile();

		// release dummy recorder
		if( recorder != null ) {
			try {
				recorder.release();
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}

		// unregister service connected listener
		((TotalRecallApplication) getApplication()).removeServiceConnectedListener( this );

		super.onDestroy();
	}

	@Override
	public void onClick( View view ) {

		switch( view.getId() ) {
		case R.id.sequence_strategy_dial:
			dialNumber();
			break;
		case R.id.sequence_strategy_cancel:
			finish();
			break;
		}
	}

	@Override
	public boolean onLongClick( View view ) {

		// A long press on the number field opens the contact picker, and returning true consumes
		// the press.
		boolean ret = false;

		switch( view.getId() ) {
		case R.id.sequence_strategy_number:
			selectContact();
			ret = true;
			break;
		}

		return ret;
	}

	/**
	 * Called both after stopping the recording and in onDestroy; the exists check makes the second
	 * call a no-op.
	 */
	private void deleteDummyFile() {

		File dummy = new File( dummyFilePath );

		if( dummy.exists() ) {
			dummy.delete();
		}
	}

	private void selectContact() {

		Intent intent = new Intent( Intent.ACTION_PICK, Contacts.CONTENT_URI );
		startActivityForResult( intent, REQUEST_CONTACT );
	}

	/**
	 * An empty field only shows a toast. Otherwise the number is saved, the service's call
	 * recording is switched off for the probe call, and the listener is registered before the call
	 * starts so the off-hook change is not missed.
	 */
	private void dialNumber() {

		String number = editPhone.getText().toString();
		if( !TextUtils.isEmpty( number ) ) {
			// remember dummy number for next time, save pref file
			SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences( this )
					.edit();
			prefs.putString( PREF_SEQUENCE_STRATEGY_DUMMY_NUMBER, number );
			prefs.commit();

			// disable service recording of calls
			setServiceRecording( false );

			// listen for the call to start and end
			phoneStateListener.setListening( true );

			// start call
			Intent intent = new Intent( Intent.ACTION_CALL );
			intent.setData( Uri.parse( "tel:" + number ) );
			// Starting for a result makes onActivityResult run with REQUEST_DIAL when the dialler
			// returns.
			startActivityForResult( intent, REQUEST_DIAL );
		} else {
			Toast.makeText( this, "Enter or select number first", Toast.LENGTH_SHORT ).show();
		}
	}

	/**
	 * Only a contact whose HAS_PHONE_NUMBER is "1" is looked up in the Phone table by CONTACT_ID,
	 * and all of its numbers are collected; a contact with no rows leaves the field unchanged.
	 */
	private void onContactSelected( Intent data ) {

		Cursor contactsCursor = getContentResolver()
				.query( data.getData(), null, null, null, null );

		if( contactsCursor.moveToFirst() ) {
			String hasPhone = contactsCursor.getString( contactsCursor
					.getColumnIndex( Contacts.HAS_PHONE_NUMBER ) );

			if( "1".equals( hasPhone ) ) {
				String id = contactsCursor.getString( contactsCursor.getColumnIndex( Contacts._ID ) );

				Cursor numbersCursor = getContentResolver().query(
						Phone.CONTENT_URI,
						null,
						Phone.CONTACT_ID + "=" + id,
						null,
						null );

				if( numbersCursor.moveToFirst() ) {
					String name = contactsCursor.getString( contactsCursor
							.getColumnIndex( Contacts.DISPLAY_NAME ) );
					List<String> numbers = new ArrayList<String>( numbersCursor.getCount() );

					do {
						String number = numbersCursor.getString( numbersCursor
								.getColumnIndex( Phone.NUMBER ) );
						numbers.add( number );
					} while( numbersCursor.moveToNext() );

					selectNumber( name, numbers.toArray( new String[0] ) );
				}

				numbersCursor.close();
			}
		}

		contactsCursor.close();
	}

	/**
	 * A single number is applied directly. Otherwise a dialog titled with the contact name offers
	 * every number with nothing preselected (-1), and the chosen one is applied and the dialog
	 * dismissed.
	 */
	private void selectNumber( String name, final String[] numbers ) {

		if( numbers.length == 1 ) {
			onNumberSelected( numbers[0] );
		} else {
			new AlertDialog.Builder( this ).setTitle( name )
					.setSingleChoiceItems( numbers, -1, new DialogInterface.OnClickListener() {

						@Override
						public void onClick( DialogInterface dialog, int which ) {

							onNumberSelected( numbers[which] );
							dialog.dismiss();
						}
					} ).show();
		}
	}

	/**
	 * Saves to the same key as dialNumber, so a picked number is remembered even if no call is
	 * made.
	 */
	private void onNumberSelected( String number ) {

		SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences( this )
				.edit();
		prefs.putString( PREF_SEQUENCE_STRATEGY_DUMMY_NUMBER, number );
		prefs.commit();

		editPhone.setText( number );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

		switch( requestCode ) {
		case REQUEST_CONTACT:
			if( resultCode == RESULT_OK ) {
				onContactSelected( data );
			}
			break;
		// The dialler's return is treated as the end of the call, alongside the listener's OFFHOOK
		// to IDLE change; either path ends the probe.
		case REQUEST_DIAL:
			onCallEnded();
			break;
		}
	}

	/**
	 * false writes CallType.NONE and true writes back the ordinal saved in callType; errors are
	 * only logged.
	 */
	private void setServiceRecording( boolean record ) {

		try {
			service.setCalls( record ? callType.ordinal() : CallType.NONE.ordinal() );
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	private void onCallStarted() {

		startRecording();
		Toast.makeText( this, "Please terminate this call in couple of seconds.",
				Toast.LENGTH_LONG ).show();
	}

	/**
	 * Stops and deletes the recording first, then restores service recording and stops listening.
	 * It then stores secondStrategy in the service, showing the success toast only if that call
	 * did not throw, and finishes in either case.
	 */
	private void onCallEnded() {

		endRecording();

		// enable service recording of calls
		setServiceRecording( true );

		// set the second recorder strategy
		phoneStateListener.setListening( false );
		try {
			service.setRecorderAudioSource( secondStrategy );

			Toast.makeText( this, "Call recording setup procedure complete.", Toast.LENGTH_LONG )
					.show();
		} catch( Exception e ) {
			e.printStackTrace();
		}

		// finish activity now
		finish();
	}

	private void startRecording() {

		try {
			recorder.start();
			// deleteOnExit is a fallback removal for the file if the VM exits normally.
			new File( dummyFilePath ).deleteOnExit();
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	private void endRecording() {

		try {
			recorder.stop();
		} catch( Exception e ) {
			e.printStackTrace();
		}
		deleteDummyFile();
	}

	/**
	 * Reacts to only two edges: IDLE to OFFHOOK starts the recording and OFFHOOK to IDLE ends it,
	 * so IDLE, OFFHOOK, IDLE gives one start and one end. Changes involving RINGING do neither.
	 */
	private class CallStateListener extends PhoneStateListener {

		private int lastState;

		@Override
		public void onCallStateChanged( int state, String incomingNumber ) {

			if( (lastState == TelephonyManager.CALL_STATE_IDLE)
					&& (state == TelephonyManager.CALL_STATE_OFFHOOK) ) {
				onCallStarted();
			} else if( (lastState == TelephonyManager.CALL_STATE_OFFHOOK)
					&& (state == TelephonyManager.CALL_STATE_IDLE) ) {
				onCallEnded();
			}

			lastState = state;
		}

		/**
		 * When listening starts, lastState is seeded with the current call state so the current
		 * state is not mistaken for a change. LISTEN_NONE unregisters the listener.
		 */
		public void setListening( boolean listening ) {

			TelephonyManager telephony = (TelephonyManager) getSystemService( TELEPHONY_SERVICE );

			if( listening ) {
				lastState = telephony.getCallState();
			}

			telephony.listen( phoneStateListener,
					listening ? PhoneStateListener.LISTEN_CALL_STATE : PhoneStateListener.LISTEN_NONE );
		}
	}
}
