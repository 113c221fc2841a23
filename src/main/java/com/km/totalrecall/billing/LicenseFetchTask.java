/*
 * Fetches the license on a background thread and caches it in preferences. Any failure is
 * swallowed and leaves the cached license unchanged, and nothing is reported back.
 */
package com.km.totalrecall.billing;

import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.e.License;

import java.io.IOException;

class LicenseFetchTask implements Runnable {
	
	final BillingManager manager;
	
	LicenseFetchTask(BillingManager manager){
		this.manager=manager;
	}

	@Override
	public void run() {
		License license = null;
		try {
			license = BillingManager.fetchLicense();
		} catch (IOException e) {
		} catch (Exception e) {
		}
		if (license != null) {
			AppPreferences.setLicense(license);
		}
	}
}
