/*
 * Asks a license server over HTTPS whether a key is valid. The key and a fixed device id are
 * form-encoded and written as the request body. The reply is read as two integers, a validity flag
 * and a duration in seconds. These become a License, or null when the flag is neither 1 nor 0.
 */
package com.km.totalrecall.e;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import com.km.strings.StringDecoder;

public class LicenseClient {
	public static final String serverUrl = StringDecoder.decode("");
	public static final String deviceId = StringDecoder.decode("");
	public static final String idParam = StringDecoder.decode("");
	public static final String deviceParam = StringDecoder.decode("");
	public static final String keyParam = StringDecoder.decode("");
	
	public static License checkLicense(String key) throws IOException {
		License result = null;
		StringBuilder builder = new StringBuilder();
		OutputStreamWriter wr = null;
		HttpsURLConnection connection = null;
		InputStream input = null;
		try {
			appendParam(builder, idParam, key);
			appendParam(builder, deviceParam, deviceId);
			connection = openConnection(new URL(serverUrl));
			// Enabling output makes HttpsURLConnection send the body with POST.
			connection.setDoOutput(true);
			wr = new OutputStreamWriter(connection.getOutputStream());
			wr.write(builder.toString());
			wr.flush();
			connection.connect();
			input = connection.getInputStream();
			BufferedInputStream inputStream = new BufferedInputStream(input);
			Scanner sc = new Scanner(inputStream).useDelimiter(StringDecoder.decode(""));
			
			// Both values stay -1 when the reply has fewer tokens, so a reply holding only 1
			// yields a lifetime license. A token that is not an integer makes nextInt throw.
			int valid = -1;
			int time = -1;
			if (sc.hasNext())
				valid = sc.nextInt();
			if (sc.hasNext())
				time = sc.nextInt();
			
			long expiry = System.currentTimeMillis();
			// The 1000L keeps the product in long arithmetic; for example, time 86400 gives now
			// plus 86,400,000 ms.
			expiry += time * 1000L;
			
			// A flag of 1 with time -1 is LIFETIME, 1 with any other time is TRIAL ending at
			// expiry, 0 is EXPIRED, and any other value leaves the result null.
			if (valid == 1) {
				if (time == -1) {
					result = new License(LicenseType.LIFETIME, -1);
				} else {
					result = new License(LicenseType.TRIAL, expiry);
				}
			} else if (valid == 0) {
				result = new License(LicenseType.EXPIRED, -1);
			}
		} finally {
			// Each close has its own try, so a resource left null by an earlier failure, or a
			// close that fails, neither hides the original exception nor skips the remaining
			// closes.
			try {
				wr.close();
			} catch (Exception e) {
			}
			try {
				input.close();
			} catch (Exception e) {
			}
			try {
				connection.disconnect();
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	private static HttpsURLConnection openConnection(URL url) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
		return connection;
	}

	private static void appendParam(StringBuilder builder, String name, String value) throws UnsupportedEncodingException {
		// Null or empty values are left out of the body. Each pair is written as a decoded
		// separator, the encoded name, a decoded joiner and the encoded value.
		if (value != null && value.length() > 0) {
			builder.append(StringDecoder.decode(""));
			builder.append(URLEncoder.encode(name, StringDecoder.decode(""))).append(StringDecoder.decode(""));
			builder.append(URLEncoder.encode(value, StringDecoder.decode("")));
		}
	}
	
}
