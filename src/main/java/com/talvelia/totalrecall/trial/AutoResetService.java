/*
 * Ends the app's own process on each broadcast it receives, unless TotalRecallService is already
 * bound and reports that it is recording; if the service is absent or the query throws, the
 * process is killed.
 */
package com.talvelia.totalrecall.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Kills the app process unless the {@link TotalRecallService} is running and
 * recording
 * 
 */
public class AutoResetService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// peekService only returns a binder for a service that is already bound and never starts
		// one, so null means there is no recording to protect.
		final IBinder peek = peekService(context, new Intent(context,
				TotalRecallService.class));
		if (peek != null) {
			try {
				if (ITotalRecallService.Stub.asInterface(peek).isRecording())
					return;
			} catch (final RemoteException e) {
				e.printStackTrace();
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
