package com.evernote.edam.notestore;

import com.evernote.a.c.e;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransportException;

/**
 * Stand-in for the Evernote SDK's note store. The Evernote service cannot be had in this build:
 * creating a note is refused with a transport error, which the caller handles as a failed upload.
 */
public class NoteStore {

	public static class Client {

		public Client(TProtocol iprot, TProtocol oprot) {
		}

		public e createNote(String authenticationToken, e note) throws TException {
			throw new TTransportException(TTransportException.NOT_OPEN, "Evernote cannot be reached");
		}
	}
}
