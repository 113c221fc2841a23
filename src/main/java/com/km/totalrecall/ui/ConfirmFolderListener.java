package com.km.totalrecall.ui;

import android.view.View;

class ConfirmFolderListener implements View.OnClickListener
{
	final FolderChooser dialog;

	ConfirmFolderListener(FolderChooser dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		if (dialog.callback != null)
		{
			if (dialog.currentPath.length() == 0)
			{
				dialog.dialog.dismiss();
			}
			else
			{
				dialog.callback.onPathSelected(dialog.currentPath);
				dialog.dialog.dismiss();
			}
		}
	}
}
