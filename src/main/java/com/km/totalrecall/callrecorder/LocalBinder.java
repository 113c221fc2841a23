/*
 * Binder given to local clients so they can reach, via getService, the CallRecorderService it was
 * built with.
 */
package com.km.totalrecall.callrecorder;

import android.os.Binder;

public class LocalBinder extends Binder {
    final CallRecorderService service;

    public LocalBinder(CallRecorderService service) {
        this.service = service;
    }

    public CallRecorderService getService() {
        return this.service;
    }

}
