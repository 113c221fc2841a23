package com.evernote.a.c;

import com.evernote.client.a.a.b_2;

/**
 * Stand-in for the Evernote SDK's resource (obfuscated name): a file attached to a note.
 */
public class i {

	public b_2 data;
	private k attributes;

	/** Sets the resource's data. */
	public void a(b_2 data) {
		this.data = data;
	}

	/** Sets the resource's attributes. */
	public void a(k attributes) {
		this.attributes = attributes;
	}
}
