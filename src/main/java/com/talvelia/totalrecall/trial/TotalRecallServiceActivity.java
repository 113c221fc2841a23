package com.talvelia.totalrecall.trial;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Base of the trial screens over {@link TotalRecallService}: binds it, keeps it in {@link #service}
 * and calls {@link #updateUI()} once it is connected.
 */
public abstract class TotalRecallServiceActivity extends Activity {

	protected ITotalRecallService service;

	private final ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = ITotalRecallService.Stub.asInterface(binder);
			updateUI();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindService(new Intent(this, TotalRecallService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		unbindService(connection);
		super.onDestroy();
	}

	/**
	 * Shows the service's settings; called once the service is connected.
	 */
	protected abstract void updateUI();
}
