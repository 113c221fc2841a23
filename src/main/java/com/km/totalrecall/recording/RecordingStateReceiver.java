/*
 * Maps recorder and player broadcast events onto the RecordingController's state field, which is
 * the only way the controller learns what the service and player are doing. Recording events set
 * RECORDING, RECORDING_PAUSE or STOP and audio events set PLAYING, PLAYING_PAUSE or STOP, so a
 * finished playback and a stopped recording leave the same STOP state.
 */
package com.km.totalrecall.recording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.km.totalrecall.App;
import com.km.totalrecall.prompt.RecordingEventMessage;

/**
 * Listen for Call Recorder service state events
 */
class RecordingStateReceiver extends BroadcastReceiver {

    final RecordingController recorder;

    RecordingStateReceiver(RecordingController recorder) {
        this.recorder = recorder;
    }

    /**
     * Process a call recorder or player state event
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        RecordingEventMessage event = RecordingEventMessage.parse(intent);
        // An intent that parse cannot turn into an event is logged and ignored, leaving state
        // unchanged.
        if (event == null) {
            App.log(com.km.strings.StringDecoder.decode(""));
            return;
        }
        switch (event.getType()) {
            case RecordingStarted:
            // A restart is handled the same as a fresh start.
            case RecordingRestarted:
                recorder.state = RecordingState.RECORDING;
                App.log(com.km.strings.StringDecoder.decode(""));
                break;
            case RecordingStopped:
                recorder.state = RecordingState.STOP;
                App.log(com.km.strings.StringDecoder.decode(""));
                break;
            case RecordingPaused:
                recorder.state = RecordingState.RECORDING_PAUSE;
                App.log(com.km.strings.StringDecoder.decode(""));
                break;
            case AudioPlaying:
                recorder.state = RecordingState.PLAYING;
                App.log(com.km.strings.StringDecoder.decode(""));
                break;
            case AudioStopped:
                recorder.state = RecordingState.STOP;
                App.log(com.km.strings.StringDecoder.decode(""));
                break;
            case AudioPaused:
                recorder.state = RecordingState.PLAYING_PAUSE;
                App.log(com.km.strings.StringDecoder.decode(""));
                break;
            // Position updates, which PositionUpdater sends about every 850 ms during playback,
            // leave state unchanged.
            case AudioUpdatedPosition:
                break;
        }
    }
}
