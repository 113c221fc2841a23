/*
 * Event kinds sent by ordinal in RecordingEventMessage, so the order must stay fixed; NONE at 0 is
 * the default.
 */
package com.km.totalrecall.prompt;

/**
 * Posibile messages.
 * 
 */
public enum RecordingEventType
{
	NONE,
	RecordingStored,
	RecordingInterrupted,
	RecordingFinalizing,
	RecordingStarted,
	RecordingRestarted,
	RecordingStopped,
	RecordingPaused,
	AudioPlaying,
	AudioStopped,
	AudioPaused,
	AudioUpdatedPosition,
	RecordingProcessing, ;
}
