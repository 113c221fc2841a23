/*
 * Gives the application the player when the binding connects, by casting the binder to
 * PlayerBinder. A null binder leaves the field as it was. The field is cleared when the service
 * disconnects.
 */
package com.km.totalrecall;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.km.totalrecall.recording.PlayerBinder;

/**
 * Connection of the application to the player service.
 */
class PlayerServiceConnection implements ServiceConnection {
	final App app;

	PlayerServiceConnection(App app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (service != null) {
			app.player = ((PlayerBinder) service).getPlayer();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		app.player = null;
	}
}
