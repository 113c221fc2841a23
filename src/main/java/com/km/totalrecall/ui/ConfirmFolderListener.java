/*
 * Confirms the folder chooser's current path by reporting it to the chooser's callback and closing
 * the dialog.
 */
package com.km.totalrecall.ui;

import android.view.View;

class ConfirmFolderListener implements View.OnClickListener
{
	final FolderChooser chooser;

	ConfirmFolderListener(FolderChooser chooser)
	{
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v)
	{
		// With no callback set, the dialog stays open; an empty path closes it without reporting
		// anything.
		if (chooser.callback != null)
		{
			if (chooser.currentPath.length() == 0)
			{
				chooser.dialog.dismiss();
			}
			else
			{
				chooser.callback.onPathSelected(chooser.currentPath);
				chooser.dialog.dismiss();
			}
		}
	}
}
