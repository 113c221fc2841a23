/*
 * Handles the inventory result of the initialize flow. A failure disposes the helper and reports
 * the result. A success records the product purchase, stores its id and timestamp in preferences
 * with contact sync enabled, and then reports onFlag true or false through BillingManager's
 * callback.
 */
package com.km.totalrecall.billing;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;

class InventoryQueryHandler implements InventoryQueryListener{
	final BillingManager manager;
	
	InventoryQueryHandler(BillingManager manager){
		this.manager=manager;
	}
	
	@Override
	public void onInventoryReady(Selection result, ItemRegistry inv) {
		boolean purchased=false;
		
		try{
			// On failure it returns early, so onFlag(false) is sent once here and not again below.
			if (result.isFailure()) {
				manager.disposeHelper();
				manager.setupDone=false;
				if(manager.activity!=null){
					manager.callback.onSelection(result);
					manager.callback.onFlag(false);
				}
				return;
			}else if(result.isSuccess() ){
				if(inv.containsModel(manager.productSku)){
					manager.purchases.add(inv.getModel(manager.productSku));
				}

				RecordEntry record=inv.getEntry(manager.productSku);
		
				if(record!=null){
					AppPreferences.setFilterText(record.getId());
					AppPreferences.setLastNumber(record.getTimestamp());
					AppPreferences.setContactSyncEnabled(true);
					purchased=true;
				}
			}
		}catch(Exception e){
			App.log(StringDecoder.decode("")+e.getMessage());
		}
		
		if(purchased){
			// Only a confirmed purchase disposes the helper here; otherwise the helper is left in
			// place.
			manager.disposeHelper();
			if(manager.activity!=null){
				manager.callback.onFlag(true);
			}
		}else{
			if(manager.activity!=null){
				manager.callback.onFlag(false);
			}
		}
	}
}
