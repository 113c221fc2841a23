/*
 * Spins while the phone is ringing, waiting for the service's recordRequested flag. If the flag is
 * set, it starts recording; if ringing ends first, it logs and stops call recording.
 */
package com.km.totalrecall.callrecorder;

import android.telephony.TelephonyManager;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

class RecordingWatcher implements Runnable {
	final CallRecorderService service;

	RecordingWatcher(CallRecorderService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Clearing the flag first means only a request made after this point counts.
		service.recordRequested = false;
		while (service.telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
			if (service.recordRequested) {
				service.startRecording();
				break;
			}
			Thread.yield();
		}
		if (!service.recordRequested) {
			App.log(StringDecoder.decode(""));
			service.app.stopCallRecording();
		}
	}
}
