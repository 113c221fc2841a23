package com.km.totalrecall.callrecorder;

import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;

/**
 * What the screens and reports ask about the recorder.
 */
public class RecorderHelper {
	/**
	 * This device is in the table of devices whose recording needs setting up.
	 */
	public static boolean isRecordingEnabled() {
		return RecorderSetup.checkDeviceSupported();
	}

	/**
	 * Installs the root recorder's files.
	 */
	public static boolean copyAssets() {
		return new AssetInstaller(App.getApp()).install();
	}

	/**
	 * The root recorder is the chosen audio source.
	 */
	public static boolean isRootRecorderChosen() {
		return RecordingConfig.toInternalQuality(AppPreferences.getAudioSource()) == RecordingConfig.QUALITY_ALSA;
	}

	/**
	 * A recording is running now.
	 */
	public static boolean isAnyRecording() {
		CallRecorderService service = App.getApp().getCallRecorderService();
		return service != null && service.getRecorderState() == 0;
	}
}
