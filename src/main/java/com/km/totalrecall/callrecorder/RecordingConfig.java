package com.km.totalrecall.callrecorder;

import android.media.MediaRecorder;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;
import com.km.totalrecall.recording.AudioFormat;

/**
 * What one recording is: folder, file name, format code (AudioFormat.getCode), audio source
 * (quality), final state, and the worker that records it.
 */
public class RecordingConfig {
	/** Quality value of the root recorder. */
	public static final int QUALITY_ALSA = 99;

	private final String directory;
	private final String fileName;
	private final int fileFormat;
	private final int quality;
	private int state = -1;
	private RecordingWorker worker;

	public RecordingConfig(String directory, String fileName, int fileFormat, int quality) {
		this.directory = directory;
		this.fileName = fileName;
		this.fileFormat = fileFormat;
		this.quality = quality;
	}

	public String getDirectory() {
		return directory;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileFormat() {
		return fileFormat;
	}

	public int getQuality() {
		return quality;
	}

	public int getState() {
		return state;
	}

	void setState(int state) {
		this.state = state;
	}

	public RecordingWorker getWorker() {
		return worker;
	}

	void setWorker(RecordingWorker worker) {
		this.worker = worker;
	}

	/**
	 * The audio source (or QUALITY_ALSA) of an audio source setting; the setting values are
	 * DeviceMatcher.toSourceId's.
	 */
	public static int toInternalQuality(int setting) {
		switch (setting) {
			case 0:
				return MediaRecorder.AudioSource.VOICE_DOWNLINK;
			case 2:
				return MediaRecorder.AudioSource.VOICE_UPLINK;
			case 3:
				return MediaRecorder.AudioSource.MIC;
			case 4:
				return QUALITY_ALSA;
			default:
				return MediaRecorder.AudioSource.VOICE_CALL;
		}
	}

	/**
	 * Name of the audio source: the recording strategy.
	 */
	public static String encoderLabel(int quality) {
		int label;
		switch (quality) {
			case MediaRecorder.AudioSource.VOICE_DOWNLINK:
				label = R.string.source_voice_downlink;
				break;
			case MediaRecorder.AudioSource.VOICE_UPLINK:
				label = R.string.source_voice_uplink;
				break;
			case MediaRecorder.AudioSource.MIC:
				label = R.string.source_mic;
				break;
			case QUALITY_ALSA:
				label = R.string.source_root;
				break;
			default:
				label = R.string.source_voice_call;
		}
		return App.getApp().getString(label);
	}

	/**
	 * Name of the recorder that records with that quality.
	 */
	public static String qualityLabel(int quality) {
		return App.getApp().getString(quality == QUALITY_ALSA ? R.string.recorder_alsa : R.string.recorder_media);
	}

	/**
	 * Name of the format with that code.
	 */
	public static String formatLabel(int fileFormat) {
		for (AudioFormat format : AudioFormat.values()) {
			if (format.getCode() == fileFormat) {
				return format.name();
			}
		}
		return App.getApp().getString(R.string.unknown);
	}
}
