/*
 * Finishes checkTrialStatus. A successful query with no entry for productSku clears the stored
 * filter text and starts a license fetch. Every outcome disposes the helper and completes the
 * listener while attached.
 */
package com.km.totalrecall.billing;

import com.km.totalrecall.AppPreferences;

class TrialPurchaseCheckListener implements InventoryQueryListener{
	final SetupTrialInventoryListener owner;

	private final CompletionListener listener;
	
	TrialPurchaseCheckListener(SetupTrialInventoryListener owner, CompletionListener listener) {
		this.owner=owner;
		this.listener = listener;
	}

	@Override
	public void onInventoryReady(Selection result,
			ItemRegistry inv) {
		
		if(result.isSuccess()){
			// A failed query leaves the stored filter text untouched.
			if(inv.getEntry(owner.manager.productSku)==null){
				AppPreferences.setFilterText(null);
				owner.manager.startLicenseFetch();
			}
		}
 
		owner.manager.disposeHelper();
		if(owner.manager.activity!=null){
			listener.onComplete();
		}
	}

}
