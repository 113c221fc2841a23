/*
 * Broadcasts a ResultStatus as its ordinal and parses it back on receipt. The status starts as
 * SUCCESSFULL, which is also what is read when the extra is missing.
 */
package com.km.totalrecall.prompt;

import android.content.Intent;
import android.text.TextUtils;

import com.km.strings.StringDecoder;

public class StatusBroadcast extends BroadcastSender
{
	public static final String ACTION = StringDecoder.decode("");
	
	private static final String EXTRA_STATUS = StringDecoder.decode("");
	private static final int DEFAULT_STATUS = ResultStatus.SUCCESSFULL.ordinal();
	
	private ResultStatus status = ResultStatus.values()[DEFAULT_STATUS];
	
	@Override
	protected Intent createIntent()
	{
		Intent intent = new Intent(ACTION);
		intent.putExtra(EXTRA_STATUS, status.ordinal());
		
		return intent;
	}
	
	protected boolean readIntent(Intent intent)
	{
		// Intents with another action are rejected, so parse returns null for them.
		if (!TextUtils.equals(intent.getAction(), ACTION))
		{
			return false;
		}
		
		// Example: a FAILED status arrives as 2 and is read back as FAILED.
		status = ResultStatus.values()[intent.getIntExtra(EXTRA_STATUS, DEFAULT_STATUS)];
		
		return true;
	}
	
	public static StatusBroadcast parse(Intent intent)
	{
		StatusBroadcast broadcast = new StatusBroadcast();
		return broadcast.readIntent(intent) ? broadcast : null;
	}
	
	public ResultStatus getStatus()
	{
		return status;
	}
	
	public StatusBroadcast setStatus(ResultStatus status)
	{
		this.status = status;
		return this;
	}
}
