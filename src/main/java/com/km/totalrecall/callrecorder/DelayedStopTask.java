/*
 * Runnable that waits about one second, then logs and asks the service's app to stop call
 * recording; an interrupt only cuts the wait short.
 */
package com.km.totalrecall.callrecorder;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

class DelayedStopTask implements Runnable {
    final CallRecorderService service;

    DelayedStopTask(CallRecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        App.log(StringDecoder.decode(""));
        service.app.stopCallRecording();
    }
}
