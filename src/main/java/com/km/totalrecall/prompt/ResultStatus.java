/*
 * Outcomes sent by ordinal in StatusBroadcast; SUCCESSFULL is the default.
 */
package com.km.totalrecall.prompt;

public enum ResultStatus
{
	STARTED,
	SUCCESSFULL,
	FAILED,
}
