package com.km.totalrecall.recording;

/**
 * State of the call recording service
 */
public enum RecordingState {
    /**
     * Recording is in active state.
     */
    RECORDING,
    /**
     * Recording is paused.
     */
    RECORDING_PAUSE,
    /**
     * Audio is playing.
     */
    PLAYING,
    /**
     * Play pause state
     */
    PLAYING_PAUSE,
    /**
     * Recording or playback is stopped.
     */
    STOP,
}
