package com.evernote.edam.userstore;

import org.apache.thrift.protocol.TProtocol;

/**
 * Stand-in for the Evernote SDK's user store: the session can build its client, the program calls
 * none of its methods.
 */
public class UserStore {

	public static class Client {

		public Client(TProtocol iprot, TProtocol oprot) {
		}
	}
}
