/*
 * Generic dialog button listener that only closes the dialog.
 */
package com.km.totalrecall.ui;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
