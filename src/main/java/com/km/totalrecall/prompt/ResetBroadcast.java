/*
 * Sends an ordered broadcast with its own action and no extras, like PingBroadcast.
 */
package com.km.totalrecall.prompt;

import android.content.Intent;

import com.km.strings.StringDecoder;

public class ResetBroadcast extends BroadcastSender
{
	private static final String ACTION = StringDecoder.decode("");
	
	@Override
	protected Intent createIntent()
	{
		return new Intent(ACTION);
	}
}
