/*
 * Activity that shows the recording settings held by a remote service and edits them: output
 * format, whether the minimum duration, maximum duration and maximum size limits apply, their
 * values, and the destination folder. Checkbox and radio changes are written straight to the
 * service. Values and the folder are chosen in picker activities started with
 * startActivityForResult; onActivityResult writes the returned value to the service and then calls
 * updateUI, which reads every setting back into the widgets. The storage roots offered for the
 * destination are read from /proc/mounts.
 */
package com.talvelia.totalrecall.trial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.elvezo.ui.DialogBuilder;
import org.elvezo.ui.LogicalRadioGroup;

/**
 * Provides ui to control audio format and recording options
 */
public class AudioSettings extends TotalRecallServiceActivity
{

	/**
	 * Request codes tell onActivityResult which picker returned, so each must be distinct; their
	 * numeric order has no meaning.
	 */
	private static final int REQUEST_DURATION = 1;
	private static final int REQUEST_MIN_DURATION = 4;
	private static final int REQUEST_SIZE = 2;
	private static final int REQUEST_DESTINATION = 3;

	/** Radiogroup for mutually-exclusive options */
	private LogicalRadioGroup lRadioGroup;

	/** Temporary duration */
	private final MaxDuration duration = new MaxDuration(0);
	/**
	 * These cached values are filled from the service by updateUI. The pickers open on them, and
	 * onActivityResult falls back to them when a result lacks its extra.
	 */
	private final MaxDuration minimumDuration = new MaxDuration(0);
	/** Temporary size */
	private final MaxSize size = new MaxSize(0);

	/**
	 * Check {@link #lRadioGroup } selection change listener. Sets the
	 * {@link #service} audio format depending on the selected option
	 * (1 = 3gpp, 2 = mpeg4, 3 = amr, 4004 = wav)
	 */
	private final LogicalRadioGroup.LogicalChangeListener radioGroupListener = new LogicalRadioGroup.LogicalChangeListener() {

		
		@Override
		public void onCheckedChanged(int id, boolean checked) {
			// A RemoteException is only printed, so the radio selection can differ from the
			// service until updateUI runs again.
			try {
				switch (id) {
				case R.id.audio_type_3gpp:
					AudioSettings.this.service
					.setAudioFormat(MediaRecorder.OutputFormat.THREE_GPP);
					break;
				case R.id.audio_type_mpeg4:
					AudioSettings.this.service
					.setAudioFormat(MediaRecorder.OutputFormat.MPEG_4);
					break;
				case R.id.audio_type_amr:
					AudioSettings.this.service
					.setAudioFormat(MediaRecorder.OutputFormat.RAW_AMR);
					break;
				case R.id.audio_type_wav:
					// The alert only informs; the format is set right away whether or not the user
					// reads it.
					displayWAVAlert();
					AudioSettings.this.service
					.setAudioFormat(4004);
					break;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	/** Maximum duration enabled checkbox */
	private CheckBox maxDurationEnabled;
	/** Minimum duration enabled checkbox */
	private CheckBox minDurationEnabled;
	/** Maximum size enabled checkbox */
	private CheckBox maxSizeEnabled;
	
	private Button maxDuration;
	private Button minDuration;
	private Button maxSize;
	private EditText destination;
	private Button recordingStrategy;

	/** Listener for maximum duration, minimum duration, maximum size options */
	private final CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton v, boolean checked) {
			// These checkboxes only switch a limit on or off; the limit values are set through the
			// pickers.
			try {
				switch (v.getId()) {
				case R.id.max_duration:
					AudioSettings.this.service.setMaxDurationEnabled(checked);
					break;
				case R.id.min_duration:
					AudioSettings.this.service.setMinDurationEnabled(checked);
					break;
				case R.id.max_size:
					AudioSettings.this.service.setMaxSizeEnabled(checked);
					break;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	/** Listeners for duration, size and destination controls */
	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.max_duration_value:
				Intent durationPicker = new Intent(AudioSettings.this,
						DurationPickerDialog.class);
				durationPicker.putExtra(DurationPickerDialog.EXTRA_DURATION,
						duration.getDuration());
				startActivityForResult(durationPicker, REQUEST_DURATION);
				break;
			case R.id.min_duration_value:
				Intent minDurationPicker = new Intent(AudioSettings.this,
						DurationPickerDialog.class);
				minDurationPicker.putExtra(DurationPickerDialog.EXTRA_DURATION,
						minimumDuration.getDuration());
				startActivityForResult(minDurationPicker, REQUEST_MIN_DURATION);
				break;
			case R.id.max_size_value:
				Intent sizePicker = new Intent(AudioSettings.this,
						SizePickerDialog.class);
				sizePicker.putExtra(SizePickerDialog.EXTRA_SIZE, size.getSize());
				startActivityForResult(sizePicker, REQUEST_SIZE);
				break;
			case R.id.destination:
			
				// Mount points are parsed from /proc/mounts; if none are found, tapping the
				// destination field does nothing.
				final CharSequence[] mounts=parseMounts().toArray(new String[0]);
				if(mounts.length>0)
				{
					// With exactly one mount, the picker opens at the external storage directory
					// path rather than at the listed mount point.
					if(mounts.length == 1)
						showDestinationPicker(Environment.getExternalStorageDirectory()
								.getAbsolutePath());
					else{
						// With several mounts, the user picks one from a list and the picker opens
						// at that mount point.
						new AlertDialog.Builder(AudioSettings.this).setTitle("Select storage").setItems(mounts, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showDestinationPicker(mounts[which].toString());
								
							}
						}).show();
					}
				}
				
				break;
			}
		}


	};
	/**
	 * Shows a dialog about the WAV format whose OK button has no action beyond closing it.
	 */
	private void displayWAVAlert()
	{
		new DialogBuilder.AlertDialog(this).setTitleText(R.string.wave_alert_title).setMsg(R.string.wave_alert_message)
		.setPositiveButton(R.string.ok, null).show();
	}
	/**
	 * Opens the picker showing directories only, in single choice; the chosen path comes back to
	 * onActivityResult under REQUEST_DESTINATION.
	 */
	private void showDestinationPicker(String root)
	{
		Intent destinationPicker = new Intent(AudioSettings.this,
				DestinationPickerDialog.class);
		destinationPicker.putExtra(
				DestinationPickerDialog.EXTRA_DIRECTORIES, true);
		destinationPicker.putExtra(
				DestinationPickerDialog.EXTRA_ROOT, root);
		startActivityForResult(destinationPicker,
				REQUEST_DESTINATION);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_settings);

		// Makes the four format buttons mutually exclusive; its change listener is attached by
		// updateUI, not here.
		lRadioGroup = new LogicalRadioGroup(
				findViewById(R.id.audio_type_3gpp),
				findViewById(R.id.audio_type_mpeg4),
				findViewById(R.id.audio_type_amr),
				findViewById(R.id.audio_type_wav));

		maxDurationEnabled = (CheckBox) findViewById(R.id.max_duration);
		minDurationEnabled = (CheckBox) findViewById(R.id.min_duration);
		maxSizeEnabled = (CheckBox) findViewById(R.id.max_size);
		
		maxDuration = (Button) findViewById(R.id.max_duration_value);
		minDuration = (Button) findViewById(R.id.min_duration_value);
		maxSize = (Button) findViewById(R.id.max_size_value);
		destination = (EditText) findViewById(R.id.destination);
		recordingStrategy = (Button) findViewById(R.id.recording_strategy);


		// Only click listeners are attached here; the checkbox and radio listeners are attached by
		// updateUI after it loads the service values.
		maxDuration.setOnClickListener(clickListener);
		minDuration.setOnClickListener(clickListener);
		maxSize.setOnClickListener(clickListener);
		destination.setOnClickListener(clickListener);
		recordingStrategy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each choice starts a wizard activity, and neither returns a result to this
				// screen.
				new DialogBuilder.AlertDialog(AudioSettings.this)
				.setTitleText("Would you like to go through auto tests, or pick your settings manually ?")
				.setPositiveButton("Auto tests", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(AudioSettings.this,RecordingSettingsWizard.class));
						
					}
				}).setNegativeButton("Manual settings", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(AudioSettings.this,SettingsWizard.class));
						
					}
				}).show();
			
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than RESULT_OK, such as a cancelled picker, changes nothing.
		switch (requestCode) {
		case REQUEST_DURATION:
			if (resultCode == Activity.RESULT_OK) {
				// If the extra is absent, the cached value is sent, so the service keeps the value
				// it already had.
				long dur = data.getLongExtra(DurationPickerDialog.EXTRA_DURATION,
						duration.getDuration());
				try {
					service.setMaxDuration(dur);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				updateUI();
			}
			break;
		case REQUEST_SIZE:
			if (resultCode == Activity.RESULT_OK) {
				long s = data.getLongExtra(SizePickerDialog.EXTRA_SIZE,
						size.getSize());
				try {
					service.setMaxSize(s);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				updateUI();
			}
			break;
		case REQUEST_DESTINATION:
			if (resultCode == Activity.RESULT_OK) {
				String[] sel = data
						.getStringArrayExtra(DestinationPickerDialog.EXTRA_SELECTION);
				// An empty or missing selection leaves the destination as is, but updateUI still
				// runs.
				if (sel != null && sel.length > 0) {
					// The field is set again from the service in updateUI, so if setDestination
					// fails the old destination reappears.
					destination.setText(sel[0]);
					try {
						service.setDestination(sel[0]);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				updateUI();
			}
			break;
		case REQUEST_MIN_DURATION:
			if (resultCode == Activity.RESULT_OK) {
				long dur = data.getLongExtra(DurationPickerDialog.EXTRA_DURATION,
						minimumDuration.getDuration());
				try {
					service.setMinDuration(dur);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				updateUI();
			}
			break;
		}
	}

	@Override
	protected void updateUI() {

		// Listeners are detached first so that setting widgets from service values does not fire
		// them and write the same values back to the service.
		lRadioGroup.setLogicalChangeListener(null);

		maxDurationEnabled.setOnCheckedChangeListener(null);
		minDurationEnabled.setOnCheckedChangeListener(null);
		maxSizeEnabled.setOnCheckedChangeListener(null);
		try {
			switch (service.getAudioFormat()) {
			case MediaRecorder.OutputFormat.THREE_GPP:
				lRadioGroup.check(R.id.audio_type_3gpp);
				break;
			case MediaRecorder.OutputFormat.MPEG_4:
				lRadioGroup.check(R.id.audio_type_mpeg4);
				break;
			case MediaRecorder.OutputFormat.RAW_AMR:
				lRadioGroup.check(R.id.audio_type_amr);
				break;
			case 4004:
				lRadioGroup.check(R.id.audio_type_wav);
				break;
			// A format outside the four known values leaves no option selected.
			default:
				lRadioGroup.clearCheck();
				break;
			}
			maxDurationEnabled.setChecked(service.isMaxDurationEnabled());
			minDurationEnabled.setChecked(service.isMinDurationEnabled());
			maxSizeEnabled.setChecked(service.isMaxSizeEnabled());
			destination.setText(service.getDestination());

			// Values go into the cached objects first because their toString gives the button
			// labels and the pickers open on them.
			duration.setDuration(service.getMaxDuration());
			minimumDuration.setDuration(service.getMinDuration());
			maxDuration.setText(duration.toString());
			minDuration.setText(minimumDuration.toString());

			size.setSize(service.getMaxSize());
			maxSize.setText(size.toString());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The listeners are reattached even if a service read failed.
		lRadioGroup.setLogicalChangeListener(radioGroupListener);
		maxDurationEnabled.setOnCheckedChangeListener(checkBoxListener);
		minDurationEnabled.setOnCheckedChangeListener(checkBoxListener);
		maxSizeEnabled.setOnCheckedChangeListener(checkBoxListener);
	}
	/**
	 * Reads /proc/mounts
	 * @return a set of mounts devices (like /sdcard /external_sd /mnt/...)
	 */
	private Set<String> parseMounts() {
		// The HashSet drops a mount point listed more than once; its iteration order, and so the
		// order of the storage list, is unspecified.
		Set<String> mounts = new HashSet<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/mounts"));
			String line = null;

			// On a read error, the mounts collected so far are returned; an unreadable file gives
			// an empty set.
			while ((line = reader.readLine()) != null) {
				String mount = parseMount(line);
				if (mount != null) {
					mounts.add(mount);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null)
				try {
					// Closing in finally covers both the normal end and a failed read.
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return mounts;
	}

	/**
	 * Returns the second space-separated field when the line starts with /dev/block/vold or
	 * /dev/fuse and has no /asec, else null; for example "/dev/fuse /mnt/x fuse rw 0 0" gives
	 * "/mnt/x".
	 */
	private String parseMount(String line) {
		String mount = null;
		if (line.startsWith("/dev/block/vold") || line.startsWith("/dev/fuse")) {
			if (!line.contains("/asec")) {
				// second field of the line is the mount point
				int start = line.indexOf(' ') + 1;
				mount = line.substring(start, line.indexOf(' ', start));
			}
		}
		return mount;
	}
}
