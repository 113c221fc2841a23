/*
 * Builds a multipart HTTP POST from named file and text parts added beforehand and returns the
 * response body as a string. addFile and addText create their lists on first use. send adds every
 * file part before every text part. It rejects a sender with no parts, or any part with a null
 * name or body, and records each failure message in error before rethrowing.
 */
package com.km.totalrecall.logging;

import android.content.Context;

import com.km.strings.StringDecoder;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ReportSender {

	private String url, error;
	public ArrayList<TextPart> textParts;
	public ArrayList<FilePart> fileParts;
	
	public ReportSender(Context context, String url) {
		this.url = url;
		error = StringDecoder.decode("");
	}
	
	/**
	 * The list is created on the first add, so a sender with nothing added keeps it null.
	 */
	public void addFile(String name, File file) {
		if (fileParts == null)
			fileParts = new ArrayList<FilePart>();
		fileParts.add(new FilePart(this, name, file));
	}
	
	public void addText(String name, String text) {
		if (textParts == null)
			textParts = new ArrayList<TextPart>();
		textParts.add(new TextPart(this, name, text));
	}
 
	public String send() throws Exception{
	
		String content = "";
		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("", HttpVersion.HTTP_1_1);
			HttpPost post = new HttpPost(url);
			
			MultipartEntity entity = new MultipartEntity();
			
			// When only addFile and addText fill the lists, both being null means nothing was ever
			// added.
			if (textParts == null && fileParts == null) {
				error = StringDecoder.decode("");
				throw new Exception(error);
			}
			
			if (fileParts != null)
				for (FilePart f : fileParts) 
					if (f.name == null || f.body == null) {
						error = StringDecoder.decode("") +	f.name;
						throw new Exception(error);
					} else {
						entity.addPart(f.name, f.body);
					}
			if (textParts != null)
				for (TextPart t : textParts) 
					if (t.name == null || t.body == null) {
						error = StringDecoder.decode("") + t.name;
						throw new Exception(error);
					} else {
						entity.addPart(t.name, t.body);
					}
			
			post.setEntity(entity);
					
			HttpResponse response = client.execute(post);
			HttpEntity responseEntity = response.getEntity();
	
			content = EntityUtils.toString(responseEntity);
		} catch (Exception e) {
			error = e.getMessage();
			throw new Exception(error);
		}
		
		return content;
	}
}
