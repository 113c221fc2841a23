/*
 * Completes IabHelper setup once the billing service binds. It stores the service interface on the
 * helper, checks in-app support and then subscription support, and reports the outcome to the
 * SetupFinishedListener. It writes the helper's service, subscriptionsSupported and setupDone
 * fields directly, and clears service on disconnect.
 */
package com.km.totalrecall.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.km.strings.StringDecoder;

/**
 * Connection to the billing service used during setup.
 */
class BillingServiceConnection implements ServiceConnection {
	final IabHelper helper;
	
    private final SetupFinishedListener listener;
	
	BillingServiceConnection(IabHelper helper, SetupFinishedListener listener){
		this.helper = helper;
		this.listener = listener;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		helper.logDebug(StringDecoder.decode(""));
		helper.service = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// If the helper was disposed before the bind completed, nothing is set and the listener is
		// not called.
		if (helper.disposed) return; 

		helper.logDebug(StringDecoder.decode(""));
		helper.service = com.a.a.a.b_2.a(service);

		String packageName = helper.context.getPackageName();
		try {
			helper.logDebug(StringDecoder.decode(""));
			int response = helper.service.a(3, packageName, IabHelper.ITEM_TYPE_INAPP);
			// A non-zero response for the in-app type ends setup with that code, and setupDone
			// stays false.
			if (response != 0) {
				if (listener != null) listener.onSetupFinished(new Selection(response,StringDecoder.decode("")));
				helper.subscriptionsSupported = false;
				return;
			}

			helper.logDebug(StringDecoder.decode("") + packageName);
			response = helper.service.a(3, packageName, IabHelper.ITEM_TYPE_SUBS);
			// Missing subscription support is only logged, and setup still succeeds.
			if (response == 0) {
				helper.logDebug(StringDecoder.decode(""));
				helper.subscriptionsSupported = true;
			}
			else {
				helper.logDebug(StringDecoder.decode("") + response);
			}

			helper.setupDone = true;
		}
		catch (RemoteException e) {
			if (listener != null) listener.onSetupFinished(new Selection(-1001,StringDecoder.decode("")));
			e.printStackTrace();
			return;
		}

		// This is reached only after in-app support was confirmed, so the listener gets code 0.
		if (listener != null) {
			listener.onSetupFinished(new Selection(0,StringDecoder.decode("")));
		}

	}
}
