package com.km.totalrecall.callrecorder;

/**
 * Events of a recording worker.
 */
public interface RecorderListener {
	void onStarted();

	void onError(String message);

	void onCompleted(RecordingConfig config);
}
