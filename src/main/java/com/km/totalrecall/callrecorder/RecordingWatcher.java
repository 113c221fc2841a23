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
		service.stopped = false;
		while (service.telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
			if (service.stopped) {
				service.startRecording();
				break;
			}
			Thread.yield();
		}
		if (!service.stopped) {
			App.log(StringDecoder.decode(""));
			service.app.stopCallRecording();
		}
	}
}
