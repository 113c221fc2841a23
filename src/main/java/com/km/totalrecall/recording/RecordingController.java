/*
 * Forwards start, resume, pause and stop requests to the CallRecorderService, either directly or
 * through its RecordOverlay depending on the service's recording mode. The state field is changed
 * only by the RecordingStateReceiver created here, so registerReceiver must be called before the
 * state checks in these methods see anything but STOP. Failures from the service inside a request
 * are caught and ignored, and state changes only when the service later broadcasts an event.
 */
package com.km.totalrecall.recording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.callrecorder.CallRecorderService;
import com.km.totalrecall.d.RecordOverlay;
import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.RecordingEventType;

/**
 * Controller for call recording; tracks the state reported by the call recording service.
 */
public class RecordingController {

    /**
     * Starts at STOP; the receiver writes it on each event and the request methods only read it.
     */
    RecordingState state = RecordingState.STOP;
    private int recordingId = -1;
    /**
     * Holds a reference to this controller so incoming broadcasts can update state.
     */
    private BroadcastReceiver stateReceiver = new RecordingStateReceiver(this);

    public void setRecordingId(int recordingId) {
        this.recordingId = recordingId;
    }

    public int getRecordingId() {
        return recordingId;
    }

    public RecordingState getState() {
        return state;
    }

    /**
     * Register for state change events from the Call Recording service
     * @param context Application context
     */
    public void registerReceiver(Context context) {
        // Events arrive only after this registration; before it, state stays at its initial value.
        context.registerReceiver(stateReceiver, new IntentFilter(RecordingEventMessage.ACTION));
    }

    /**
     * Start the call recording, or resume it when paused.
     */
    public void startRecording(int speed, final RecordingName cname, CallDirection call) {
        App.log(com.km.strings.StringDecoder.decode(""));
        // From STOP with the service bound, an overlay icon press with (false, true) starts the
        // recording; any other state except RECORDING_PAUSE leaves this method doing nothing.
        if (state == RecordingState.STOP) {
            if (App.getApp().isCallServiceBound()) {
                try {
                    CallRecorderService callRecorder = App.getApp().getCallRecorderService();
                    if (callRecorder != null) {
                        RecordOverlay overlay = callRecorder.getOverlay();
                        if (overlay != null) {
                            overlay.handleIconPress(false, true);
                        }
                    }
                }
                catch (Exception e) {
                }
            }
            else {
                // Without a bound service, the stored recording status is set to USER before the
                // app is asked to start call recording with argument 1.
                App.log(com.km.strings.StringDecoder.decode(""));
                AppPreferences.getInstance().setRecordingStatus(CallDirection.USER);
                App.getApp().startCallRecording(1);

            }
        }
        else if (state == RecordingState.RECORDING_PAUSE) {
            // From RECORDING_PAUSE, resuming depends on the mode: mode 1 clears the service's
            // paused flag, modes 2 and 3 press the overlay icon with (false, true), and any other
            // mode does nothing.
            if (App.getApp().isCallServiceBound()) {
                CallRecorderService callRecorder = App.getApp().getCallRecorderService();
                if (callRecorder != null) {
                    try {
                        int mode = callRecorder.getRecordingMode();
                        switch (mode) {
                            case 1:
                                callRecorder.setPaused(false);
                                break;
                            case 2:
                            case 3:
                                RecordOverlay overlay = callRecorder.getOverlay();
                                if (overlay != null) {
                                    overlay.handleIconPress(false, true);
                                }
                                break;
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
    }

    public void stopRecording() {
        App.log(com.km.strings.StringDecoder.decode(""));
        // Any state other than STOP, playback states included, clears the stored recording status;
        // unlike the other requests, this one does not check that the service is bound, only that
        // it is non-null.
        if (state != RecordingState.STOP) {
            AppPreferences.getInstance().setRecordingStatus(null);
            CallRecorderService callRecorder = App.getApp().getCallRecorderService();
            App.log(com.km.strings.StringDecoder.decode("") + callRecorder);
            if (callRecorder != null) {
                try {
                    int mode = callRecorder.getRecordingMode();
                    // Mode 1 stops the service directly; modes 2 and 3 press the overlay icon with
                    // (true, false), the only press here that differs from the (false, true) used
                    // to start, pause or resume.
                    switch (mode) {
                        case 1:
                            App.log(com.km.strings.StringDecoder.decode(""));
                            callRecorder.stopRecording();
                            break;
                        case 2:
                        case 3: {
                            App.log(com.km.strings.StringDecoder.decode(""));
                            RecordOverlay overlay = callRecorder.getOverlay();
                            if (overlay != null) {
                                overlay.handleIconPress(true, false);
                            }
                            break;
                        }
                    }
                }
                catch (Exception e) {
                }
            }
        }
    }

    public void pauseRecording() {
        // Acts only from RECORDING with a bound, non-null service.
        if (state == RecordingState.RECORDING) {
            if (App.getApp().isCallServiceBound()) {
                CallRecorderService callRecorder = App.getApp().getCallRecorderService();
                if (callRecorder != null) {
                    try {
                        int mode = callRecorder.getRecordingMode();
                        switch (mode) {
                            case 1:
                                // In mode 1 the controller broadcasts RecordingPaused itself,
                                // which the receiver turns into RECORDING_PAUSE; modes 2 and 3 go
                                // through the overlay instead.
                                callRecorder.setPaused(true);
                                new RecordingEventMessage().setType(RecordingEventType.RecordingPaused).send();
                                break;
                            case 2:
                            case 3: {
                                RecordOverlay overlay = callRecorder.getOverlay();
                                if (overlay != null) {
                                    overlay.handleIconPress(false, true);
                                }
                                break;
                            }
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
    }
}
