/*
 * Broadcasts one boolean flag as an intent extra. The flag is false unless setFlag is called, and
 * setFlag returns this for chaining.
 */
package com.km.totalrecall.prompt;

import android.content.Intent;

import com.km.strings.StringDecoder;

public class FlagBroadcast extends BroadcastSender
{
	private static final String ACTION = StringDecoder.decode("");
	private static final String EXTRA_FLAG = StringDecoder.decode("");
	
	private boolean flag = false;
	
	@Override
	protected Intent createIntent()
	{
		Intent intent = new Intent(ACTION);
		intent.putExtra(EXTRA_FLAG, flag);
		
		return intent;
	}
	
	public FlagBroadcast setFlag(boolean flag)
	{
		this.flag = flag;
		return this;
	}
}
