package com.talvelia.totalrecall.trial;

import android.media.MediaRecorder;
import android.os.RemoteException;
import android.widget.Toast;

import java.io.File;

/**
 * Auto test of the recording strategies: tries the audio sources of the manual wizard's strategies
 * and sets the service's recorder to the first one a recorder starts with.
 */
public class RecordingSettingsWizard extends TotalRecallServiceActivity {

	/** Both sides of the call first, then one side. */
	private static final int[] STRATEGIES = { MediaRecorder.AudioSource.VOICE_CALL,
			MediaRecorder.AudioSource.VOICE_UPLINK, MediaRecorder.AudioSource.VOICE_DOWNLINK };

	@Override
	protected void updateUI() {
		int found = -1;
		for (int i = 0; i < STRATEGIES.length && found < 0; i++) {
			if (canRecord(STRATEGIES[i])) {
				found = STRATEGIES[i];
			}
		}
		if (found < 0) {
			Toast.makeText(this, R.string.recording_strategy_not_found, Toast.LENGTH_LONG).show();
		} else {
			try {
				service.setRecorderAudioSource(found);
				Toast.makeText(this, R.string.recording_strategy_set, Toast.LENGTH_LONG).show();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	/**
	 * Whether a recorder with this audio source prepares and starts; the test file is deleted.
	 */
	private boolean canRecord(int audioSource) {
		File file = new File(getCacheDir(), "strategy_test");
		MediaRecorder recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(audioSource);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			recorder.release();
			file.delete();
		}
	}
}
