/*
 * Ends a purchase flow. A failure shows a toast. A success shows a toast and stores the item's id
 * and timestamp with contact sync enabled. In both cases the helper is disposed.
 */
package com.km.totalrecall.billing;

import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;

class PurchaseFinishedHandler implements PurchaseFinishedListener{
	final BillingManager manager;
	
	PurchaseFinishedHandler(BillingManager manager){
		this.manager=manager;
	}
	
	@Override
	public void onPurchaseFinished(Selection result, RecordEntry info) {
    	if(result.isFailure()){
    		Toast.makeText(App.getApp(), R.string.purchase_failed, Toast.LENGTH_LONG).show();
    	}else{
    		Toast.makeText(App.getApp(), R.string.purchase_successfull, Toast.LENGTH_SHORT).show();
    		// Storing the id lets later initialize calls match productSku and skip billing setup.
    		AppPreferences.setFilterText(info.getId());
    		AppPreferences.setLastNumber(info.getTimestamp());
    		AppPreferences.setContactSyncEnabled(true);
    	}
    	manager.disposeHelper();
	}
}
