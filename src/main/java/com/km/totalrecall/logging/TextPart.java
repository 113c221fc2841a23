/*
 * Holds one named text field for a multipart upload as a StringBody in a fixed charset. A null
 * text is replaced before encoding. If the StringBody constructor throws, the body stays null,
 * which ReportSender.send rejects.
 */
package com.km.totalrecall.logging;

import com.km.strings.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;

class TextPart {

	final ReportSender owner;
	
	String name;
	StringBody body;
	
	public TextPart(ReportSender owner, String name, String text) {
		this.owner = owner;
		this.name = name;
		try {
			if (text == null) text = StringDecoder.decode("");
			this.body = new StringBody(text, Charset.forName(StringDecoder.decode("")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
