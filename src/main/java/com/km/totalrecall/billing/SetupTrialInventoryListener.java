/*
 * Continues checkTrialStatus after setup. On success it resets purchases and queries inventory for
 * productSku, passing the result to TrialPurchaseCheckListener. On failure it starts a background
 * license fetch, disposes the helper and completes the listener if still attached.
 */
package com.km.totalrecall.billing;

import java.util.ArrayList;
import java.util.List;

class SetupTrialInventoryListener implements SetupFinishedListener{
	final BillingManager manager;
	
	private final CompletionListener listener;
	
	SetupTrialInventoryListener(BillingManager manager,CompletionListener lis){
		this.manager=manager;
		listener=lis;
	}
	
	@Override
	public void onSetupFinished(Selection result) {
		if (result.isSuccess()) {
			List<String> additionalSkuList=new ArrayList<String>();
			manager.purchases=new ArrayList<Purchase>();
			additionalSkuList.add(manager.productSku);
			manager.helper.queryInventoryAsync(true, additionalSkuList, new TrialPurchaseCheckListener(this, listener));
		}else{
			manager.startLicenseFetch();
			manager.disposeHelper();
			if(manager.activity!=null){
				listener.onComplete();
			}
		}	
	}
}
