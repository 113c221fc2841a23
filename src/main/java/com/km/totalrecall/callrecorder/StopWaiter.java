/*
 * Started by onError on its own thread. In recording modes 2 and 3 it spins until the call is
 * idle, then asks the app to stop call recording; in other modes it stops at once.
 */
package com.km.totalrecall.callrecorder;

import android.telephony.TelephonyManager;

class StopWaiter implements Runnable {
	final StateCallbacks owner;

	StopWaiter(StateCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.service.getRecordingMode() == 2
				|| owner.service.getRecordingMode() == 3) {
			while (owner.service.telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
				Thread.yield();
			}
		}
		owner.service.app.stopCallRecording();
	}
}
