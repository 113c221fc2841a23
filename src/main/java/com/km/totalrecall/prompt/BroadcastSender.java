/*
 * Subclasses build an intent. send delivers it as an ordered broadcast, or starts a service when
 * usesService is overridden to return true.
 */
package com.km.totalrecall.prompt;

import android.content.Intent;

import com.km.totalrecall.App;

public abstract class BroadcastSender {
	protected boolean usesService()
	{
		return false;
	}
	
	public void send()
	{
		if(usesService())
		{
			App.getInstance().startService(createIntent());
		}
		else
		{
			App.getInstance().sendOrderedBroadcast(createIntent(), null);
		}
	}
	
	protected abstract Intent createIntent();
}
