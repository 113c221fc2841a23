/*
 * Runs hasLifetimeLicense, which may contact the license server, on a worker thread and posts the
 * boolean back through the Handler supplied by checkLifetimeStatusAsync.
 */
package com.km.totalrecall.billing;

import android.os.Handler;

class LifetimeCheckTask implements Runnable{
	
	final BillingManager manager;
	
	private final Handler handler;
	private final ToggleListener callback;
	
	LifetimeCheckTask(BillingManager manager, Handler handler, ToggleListener callback){
		this.manager=manager;
		this.handler=handler;
		this.callback = callback;
	}
	
    @Override
    public void run() {
		boolean status = manager.hasLifetimeLicense();
		handler.post(new LifetimeCheckCallbackTask(this, callback, status));
    }

}
