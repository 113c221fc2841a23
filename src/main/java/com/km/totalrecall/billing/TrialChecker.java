/*
 * Decides which license outcome to report and posts exactly one runnable to the handler for it. A
 * stored license is used when present; otherwise one is fetched from the server and stored. A
 * trial whose expiry has passed turns off contact sync and is fetched again. A failed first fetch
 * posts ReloadRunnable, a failed refetch posts RetryRunnable, and every other path posts
 * ResultRunnable.
 */
package com.km.totalrecall.billing;

import android.os.Handler;

import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.e.License;
import com.km.totalrecall.e.LicenseType;

import java.util.Date;

class TrialChecker implements Runnable {
	final BillingManager source;
	
	private final LoadListener callback;
	private final Handler handler;
	
	TrialChecker(BillingManager source, Handler handler, LoadListener callback) 
	{
		this.source = source;
		this.handler = handler;
		this.callback = callback;
	}
	
	public void run() 
	{
		License l = AppPreferences.getLicense();
		
		//if the license is not yet set
		if (l == null) {
			l = source.fetchLicenseFromServer();
			AppPreferences.setLicense(l);
			
			if (l == null) {
				handler.post(new ReloadRunnable(this, callback));
				return;
			}
		}
		
		//if the license has expired
		if (l.getType() == LicenseType.TRIAL) {
			Date currentDate = new Date(System.currentTimeMillis());
			Date expireeDate = new Date(l.getExpiry());		
			
			// Date.after is strict, so a trial whose expiry equals the current millisecond still
			// counts as valid.
			if (currentDate.after(expireeDate)) {
				AppPreferences.setContactSyncEnabled(false);
				
				l = source.fetchLicenseFromServer();
				AppPreferences.setLicense(l);
				if (l == null) {
					handler.post(new RetryRunnable(this, callback));
					return;
				}
			}			
		}
		
		handler.post(new ResultRunnable(this, callback));
	}
}
