package com.km.totalrecall.ui;

import android.view.View;

class MainDialogDismissListener2 implements View.OnClickListener
{
	final MainActivity activity;
	
	MainDialogDismissListener2(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v)
    {
		activity.expiredDialog.dismiss();
    }
}
