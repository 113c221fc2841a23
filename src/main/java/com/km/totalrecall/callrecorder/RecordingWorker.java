/*
 * Drives one MediaRecorder for a RecordingConfig and keeps the recording's state in that config.
 * start sets the state to 0 or 1, and stop sets it to 2 or 1, each followed by the matching
 * listener call. Time spent paused is tracked so that the duration counts only recorded seconds.
 * The file is the config's directory plus its file name; its size and duration describe the
 * finished recording only after stop.
 */
package com.km.totalrecall.callrecorder;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records one recording with MediaRecorder and reports to its listener.
 */
public class RecordingWorker {
	private final RecordingConfig config;
	private final RecorderListener listener;
	private MediaRecorder mediaRecorder;
	private long startTime;
	/**
	 * Zero means not paused; otherwise it holds the time the current pause began.
	 */
	private long pauseTime;
	private long pausedTotal;
	private int duration;

	public RecordingWorker(RecordingConfig config, RecorderListener listener) {
		this.config = config;
		this.listener = listener;
		config.setWorker(this);
	}

	public RecordingConfig getConfig() {
		return config;
	}

	/**
	 * 0 recording, 1 error, 2 completed, -1 not started.
	 */
	public int getState() {
		return config.getState();
	}

	public void start() {
		try {
			mediaRecorder = new MediaRecorder();
			// MediaRecorder needs this order: source, then output format, then encoder and output
			// file, then prepare and start.
			mediaRecorder.setAudioSource(config.getQuality());
			// Format codes: 3 is raw AMR-NB, 2 is MPEG-4 with AAC, 1 is 3GP with AMR-NB, 0 is OGG
			// with Opus, and any other code uses the platform defaults.
			switch (config.getFileFormat()) {
				case 3:
					mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					break;
				case 2:
					mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
					break;
				case 1:
					mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					break;
				case 0:
					mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
					break;
				default:
					mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			}
			mediaRecorder.setOutputFile(getFile().getAbsolutePath());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			// Any setup failure releases the recorder and sets state 1. With mediaRecorder null,
			// later pause and stop calls then do nothing.
			release();
			config.setState(1);
			listener.onError(e.getMessage());
			return;
		}
		// The start time is taken only once recording has actually begun.
		startTime = System.currentTimeMillis();
		config.setState(0);
		listener.onStarted();
	}

	public void setPaused(boolean paused) {
		// Returns when nothing is recording, or when the recorder is already in the requested
		// pause state (pauseTime non-zero means paused).
		if (mediaRecorder == null || paused == (pauseTime != 0)) {
			return;
		}
		if (paused) {
			mediaRecorder.pause();
			pauseTime = System.currentTimeMillis();
		} else {
			mediaRecorder.resume();
			// Example: paused at 10000 ms and resumed at 13000 ms, so pausedTotal grows by 3000.
			pausedTotal += System.currentTimeMillis() - pauseTime;
			pauseTime = 0;
		}
	}

	/**
	 * Ends the recording; a running one is reported completed.
	 */
	public void stop() {
		if (mediaRecorder == null) {
			return;
		}
		// Resuming first closes any open pause, so its time is counted in pausedTotal before the
		// duration is worked out.
		setPaused(false);
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			release();
			config.setState(1);
			listener.onError(e.getMessage());
			return;
		}
		release();
		// Example: start at 0 ms, stop at 65500 ms, 3000 ms paused: 62500 / 1000 = 62 seconds,
		// with the fraction dropped.
		duration = (int) ((System.currentTimeMillis() - startTime - pausedTotal) / 1000);
		config.setState(2);
		listener.onCompleted(config);
	}

	private void release() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	public File getFile() {
		return new File(config.getDirectory(), config.getFileName());
	}

	/**
	 * Size of the recorded file in bytes.
	 */
	public int getSize() {
		// File.length gives 0 when the file is missing; the long value is cast to int.
		return (int) getFile().length();
	}

	/**
	 * Recorded seconds, pauses left out.
	 */
	public int getDuration() {
		// Stays 0 until a stop completes.
		return duration;
	}
}
