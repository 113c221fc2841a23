/*
 * Holds the Box client id and secret, decoded once when the class loads.
 */
package com.km.totalrecall.communication;

import com.km.strings.StringDecoder;

public class BoxCredentials {
	
	public static String clientId = StringDecoder.decode("");
	public static String clientSecret = StringDecoder.decode("");
}
