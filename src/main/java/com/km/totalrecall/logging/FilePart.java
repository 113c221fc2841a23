/*
 * Holds one named file for a multipart upload, wrapped in a FileBody that ReportSender.send adds
 * to its request.
 */
package com.km.totalrecall.logging;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

class FilePart {
	final ReportSender owner;
	
	String name;
	FileBody body;
	
	public FilePart(ReportSender owner, String name, File file) {
		this.owner = owner;
		this.name = name;
		this.body = new FileBody(file);
	}
}
