package com.evernote.client.conn.mobile;

import java.io.File;

import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

/**
 * Stand-in for the Evernote SDK's HTTP transport: Thrift's own HTTP transport, sending the
 * session's user agent. The SDK's buffering of large requests in the temp directory is left out.
 */
public class TEvernoteHttpClient extends THttpClient {

	public TEvernoteHttpClient(String url, String userAgent, File tempPath) throws TTransportException {
		super(url);
		setCustomHeader("User-Agent", userAgent);
	}
}
