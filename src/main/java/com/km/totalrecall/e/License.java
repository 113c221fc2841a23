/*
 * Holds an immutable license type and an expiry time in milliseconds, where LicenseClient uses -1
 * for lifetime and expired licenses. It converts to and from a JSON object with two keys.
 */
package com.km.totalrecall.e;

import org.json.JSONException;
import org.json.JSONObject;

import com.km.strings.StringDecoder;

public class License {
	private final LicenseType type;
	private final long expiry;
	
	public License(LicenseType type, long expiry) {
		this.type = type;
		this.expiry = expiry;
	}
	
	public LicenseType getType() {
		return type;
	}
	
	public long getExpiry() {
		return expiry;
	}
	
	public String toJson() {
		String json = null;
		JSONObject object = new JSONObject();
		try {
			object.put(StringDecoder.decode(""), expiry);
			object.put(StringDecoder.decode(""), type.name());
			json = object.toString();
		} catch (Exception e) {
		}
		// Returns null when building the JSON fails.
		return json;
	}
	
	public static License fromJson(String s) throws JSONException {
		JSONObject object = new JSONObject(s);
		// valueOf throws IllegalArgumentException for a type name that is not in LicenseType, and
		// a missing key throws JSONException.
		return new License(
			LicenseType.valueOf(object.getString(StringDecoder.decode(""))),
			object.getLong(StringDecoder.decode(""))
		);
	}

}
