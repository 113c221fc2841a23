/*
 * Continues the initialize flow after billing setup. A success marks setupDone and starts
 * queryInventory. A failed setup, or a query that throws, disposes the helper, clears setupDone
 * and reports the error followed by onFlag(false).
 */
package com.km.totalrecall.billing;

import com.km.strings.StringDecoder;

class SetupFinishedHandler implements SetupFinishedListener{
	final BillingManager manager;
	
	SetupFinishedHandler(BillingManager manager){
		this.manager=manager;
	}
	
	@Override
	public void onSetupFinished(Selection result) {
		if (result.isSuccess()) {
			manager.setupDone=true;
	        try{
	        	manager.queryInventory();
	        }catch(Exception e){
				manager.setupDone=false;
	        	manager.disposeHelper();
	        	if(manager.activity!=null){
	        		// A query that throws synchronously is reported with code -999 and the
	        		// exception message.
	        		manager.callback.onSelection(new Selection(-999,StringDecoder.decode("")+e.getMessage()));
	        		manager.callback.onFlag(false);
	        	}
	        }
		} else {
			manager.setupDone=false;
			manager.disposeHelper();
			if(manager.activity!=null){
				manager.callback.onSelection(result);
				manager.callback.onFlag(false);
			}
		}
	}
	
}
