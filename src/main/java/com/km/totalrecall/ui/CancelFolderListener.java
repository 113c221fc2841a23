/*
 * Closes the folder chooser's dialog without passing any path to its callback.
 */
package com.km.totalrecall.ui;

import android.view.View;

class CancelFolderListener implements View.OnClickListener
{
	final FolderChooser chooser;

	CancelFolderListener(FolderChooser chooser)
	{
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v)
	{
		chooser.dialog.dismiss();
	}
}
