/*
 * Cancel button of the purchase dialog: disposes the billing helper, which ends the purchase
 * attempt, and dismisses the dialog.
 */
package com.km.totalrecall.billing;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener{
	final PurchaseDialogHandler owner;
	
	NegativeClickListener(PurchaseDialogHandler owner){
		this.owner=owner;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	owner.manager.disposeHelper();
        dialog.dismiss();
    }
}
