package com.talvelia.totalrecall.trial;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.km.totalrecall.e.License;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application object of the other version; the program's com.km.totalrecall.App extends it, so both
 * names are the one application registered in the manifest. It binds {@link TotalRecallService} once a
 * trial screen asks for it, keeps the trial check's last answer and things screens hand to each other.
 */
public class TotalRecallApplication extends Application {

	private static TotalRecallApplication instance;

	/** Device IMEI sent to the registration server; null where the system does not give it. */
	public static String IMEI;

	private ITotalRecallService service;
	private boolean serviceBound = false;
	private final ArrayList<ServiceConnectedListener> serviceConnectedListeners = new ArrayList<ServiceConnectedListener>();
	private final HashMap<String, Object> tempStuff = new HashMap<String, Object>();
	private License expiration;

	private final ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = ITotalRecallService.Stub.asInterface(binder);
			for (ServiceConnectedListener listener : new ArrayList<ServiceConnectedListener>(serviceConnectedListeners)) {
				listener.onServiceConnected(service);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	public static TotalRecallApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			IMEI = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// newer systems give the IMEI to system apps only
			e.printStackTrace();
		}
	}

	public Vibrator getVibrator() {
		return (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	/**
	 * The bound service, or null until it is connected; the first call binds it.
	 */
	public ITotalRecallService getService() {
		bindTotalRecallService();
		return service;
	}

	/**
	 * The listener is called at once if the service is connected, and on every later connection
	 * until it is removed.
	 */
	public void addServiceConnectedListener(ServiceConnectedListener listener) {
		bindTotalRecallService();
		serviceConnectedListeners.add(listener);
		if (service != null) {
			listener.onServiceConnected(service);
		}
	}

	public void removeServiceConnectedListener(ServiceConnectedListener listener) {
		serviceConnectedListeners.remove(listener);
	}

	/**
	 * Only the trial screens use the service, so the program's own start does not bind it.
	 */
	private void bindTotalRecallService() {
		if (!serviceBound) {
			serviceBound = bindService(new Intent(this, TotalRecallService.class), serviceConnection, BIND_AUTO_CREATE);
		}
	}

	/**
	 * Keeps value under the owner's key for other screens to pick up.
	 */
	public void addTempStuff(Class<?> owner, String key, Object value) {
		tempStuff.put(owner.getName() + '/' + key, value);
	}

	/**
	 * Returns what the owner keeps under key, or null; with remove set, it is dropped.
	 */
	public Object getTempStuff(Class<?> owner, String key, boolean remove) {
		String name = owner.getName() + '/' + key;
		return remove ? tempStuff.remove(name) : tempStuff.get(name);
	}

	/**
	 * The registration server's last answer, or null when it is to be asked again.
	 */
	public License getExpiration() {
		return expiration;
	}

	public void setExpiration(License expiration) {
		this.expiration = expiration;
	}
}
