/*
 * Hands the recorder service to the application when the binding connects: it casts the binder to
 * LocalBinder and stores its service in the application's package-visible field. It clears that
 * field when the service disconnects.
 */
package com.km.totalrecall;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.km.totalrecall.callrecorder.LocalBinder;

/**
 * Connection of the application to the call recorder service.
 */
class CallServiceConnection implements ServiceConnection {
	final App app;

	CallServiceConnection(App app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		app.callRecorderService = ((LocalBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		app.callRecorderService = null;
	}
}
