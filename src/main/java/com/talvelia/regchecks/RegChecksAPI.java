/*
 * Asks a license server over HTTPS for the license state of a device identifier and turns the
 * reply into a License. Both public calls build the same form-encoded body with addPostParam, open
 * a connection through openConnection, write the body and then open the response stream. get
 * parses that stream, while requestNewTrial adds a ForceExtend flag and drops the reply. Each call
 * opens and closes its own connection, and the two share only the constants.
 */
package com.talvelia.regchecks;

import com.km.totalrecall.e.License;
import com.km.totalrecall.e.LicenseType;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class RegChecksAPI {
	public static final String 					SERVER_URL = "https://www.license-server.example/for/devices/license-check/";
	/**
	 * Read once from the process default and set on every connection in openConnection.
	 */
	private static final HostnameVerifier 		VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	public static final String					PARAM_IMEI = "IMEI";
	public static final String					PARAM_APP_CODE = "app";
	public static final String					APP_CODE = "TRAN";
	public static final String					PARAM_FORCE_EXTEND = "ForceExtend";
	
	/**
	 * Returns LIFETIME, TRIAL with an absolute expiry in epoch milliseconds, or EXPIRED. It
	 * returns null when the reply is empty or its first number is neither 1 nor 0. I/O and parse
	 * errors reach the caller after cleanup.
	 */
	public static License get(final String IMEI) throws IOException, Exception {
		HttpsURLConnection 	connection = null;
		InputStream 		inputStream = null;
		OutputStreamWriter 	writer = null;
		final StringBuilder request = new StringBuilder();
		License			res = null;
		
		try {
			addPostParam(request, PARAM_IMEI, IMEI);
			addPostParam(request, PARAM_APP_CODE, APP_CODE);
			
			connection = openConnection(new URL(SERVER_URL));
			
			connection.setDoOutput(true);
            
	        writer = new OutputStreamWriter(connection.getOutputStream());
	        writer.write(request.toString());
	        writer.flush();
	        
	        connection.connect();
            
	        inputStream = connection.getInputStream();
	        
			BufferedInputStream bis = new BufferedInputStream(inputStream);
			
			// response is "<type>;<secondsLeft>"
			Scanner scanner = new java.util.Scanner(bis).useDelimiter(";");
			
			int type = -1;
		    int secondsLeft = -1;
		    
		    if (scanner.hasNext()) {
		    	type = scanner.nextInt();
		    }
		    if (scanner.hasNext()) {
		    	secondsLeft = scanner.nextInt();
		    }
		    
		    long time = System.currentTimeMillis();
		    // The long literal keeps the product from overflowing int: a reply of 1;3600 gives exp
		    // = now + 3,600,000 ms and so a TRIAL license.
		    long exp = time + (secondsLeft * 1000L);
		    
		    if (type == 1) {
		    	// A missing second token leaves secondsLeft at -1, so a reply of just 1 also
		    	// counts as lifetime.
		    	if (secondsLeft == -1) {
		    		res = new License(LicenseType.LIFETIME, -1);
		    	} else {
		    		res = new License(LicenseType.TRIAL, exp);
		    	}
		    } else if (type == 0) {
		    	res = new License(LicenseType.EXPIRED, -1);
		    }
		} finally {
			// Each close has its own try, so a failure does not skip the others, including one on
			// a reference still null because an earlier step threw.
			try {
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return res;
	}
	
	/**
	 * Sends the same request as get plus ForceExtend=true. Any Throwable while sending is
	 * swallowed, and the reply stream is opened but never read.
	 */
	public static void requestNewTrial(final String IMEI) throws IOException, Exception {
		HttpURLConnection 	connection = null;
		InputStream 		inputStream = null;
		OutputStreamWriter 	writer = null;
		final StringBuilder request = new StringBuilder();
		
		try {
			addPostParam(request, PARAM_IMEI, IMEI);
			addPostParam(request, PARAM_APP_CODE, APP_CODE);
			addPostParam(request, PARAM_FORCE_EXTEND, "true");
			
			connection = openConnection(new URL(SERVER_URL));
			
			connection.setDoOutput(true);
            
	        writer = new OutputStreamWriter(connection.getOutputStream());
	        writer.write(request.toString());
	        writer.flush();
	        
	        connection.connect();
            
	        inputStream = connection.getInputStream();
		} catch (Throwable e) {
			// failures are ignored
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The cast holds only for https URLs such as SERVER_URL; any other scheme would throw
	 * ClassCastException.
	 */
	private static HttpsURLConnection openConnection(final URL url) throws IOException {
		HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		conn.setHostnameVerifier(VERIFIER);
		return conn;
	}

	private static void addPostParam(StringBuilder param, String key,
			String val) throws UnsupportedEncodingException {
		// Null or empty values leave the pair out entirely. Each pair is prefixed with &, so IMEI
		// 123 then app TRAN builds &IMEI=123&app=TRAN.
		if (val != null && val.length() > 0) {
			param.append("&");
			param.append(URLEncoder.encode(key, "UTF-8"));
			param.append("=");
			param.append(URLEncoder.encode(val, "UTF-8"));
		}
	}
}
