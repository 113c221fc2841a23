/*
 * OK button of the purchase dialog: launches the purchase flow for productSku, whose outcome
 * reaches PurchaseFinishedHandler, and then dismisses the dialog.
 */
package com.km.totalrecall.billing;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener{
	final PurchaseDialogHandler owner;
	
	PositiveClickListener(PurchaseDialogHandler owner){
		this.owner=owner;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	owner.manager.helper.launchPurchaseFlow(owner.manager.activity, owner.manager.productSku, 232,
				owner.manager.purchaseFinishedListener);
        dialog.dismiss();
    }
}
