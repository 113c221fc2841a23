package com.evernote.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Evernote SDK's note (obfuscated name).
 */
public class e {

	private String title;
	private String content;
	private final List<i> resources = new ArrayList<i>();

	/** Sets the title. */
	public void a(String title) {
		this.title = title;
	}

	/** Adds a resource. */
	public void a(i resource) {
		resources.add(resource);
	}

	/** Sets the ENML content. */
	public void b(String content) {
		this.content = content;
	}
}
