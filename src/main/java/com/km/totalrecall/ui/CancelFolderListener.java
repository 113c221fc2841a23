package com.km.totalrecall.ui;

import android.view.View;

class CancelFolderListener implements View.OnClickListener
{
	final FolderChooser dialog;

	CancelFolderListener(FolderChooser dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dialog.dismiss();
	}
}
