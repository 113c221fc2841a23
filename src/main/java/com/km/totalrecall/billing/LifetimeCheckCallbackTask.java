/*
 * LifetimeCheckTask posts this to deliver the lifetime result on the Handler's thread; the result
 * is dropped if the manager has been detached.
 */
package com.km.totalrecall.billing;

class LifetimeCheckCallbackTask implements Runnable{
	
	final LifetimeCheckTask owner;
	
	private final ToggleListener callback;
	private final boolean lifetime;
	
	LifetimeCheckCallbackTask(LifetimeCheckTask owner, ToggleListener callback,boolean lc) {
		this.owner=owner;
		this.callback = callback;
		this.lifetime=lc;
	}

	@Override
	public void run() {
		if(owner.manager.activity!=null){
			callback.onToggle(lifetime);
		}
	}
}
