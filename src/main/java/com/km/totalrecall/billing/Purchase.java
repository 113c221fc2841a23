/*
 * Parses a purchase's JSON once in the constructor and keeps the raw text for toString. Fields
 * missing from the JSON become empty strings through optString, so only malformed JSON makes the
 * constructor throw.
 */
package com.km.totalrecall.billing;

import com.km.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing item parsed from JSON.
 */
public class Purchase implements RecordEntry {
	String itemType;
	String orderId;
	String packageName;
	String sku;
	String purchaseTime;
	String token;
	String json;

	public Purchase(String itemType, String json) throws JSONException {
		this.itemType = itemType;
		this.json = json;
		JSONObject o = new JSONObject(this.json);
		this.orderId = o.optString(StringDecoder.decode(""));
		this.packageName = o.optString(StringDecoder.decode(""));
		this.sku = o.optString(StringDecoder.decode(""));
		this.purchaseTime = o.optString(StringDecoder.decode(""));
		this.token = o.optString(StringDecoder.decode(""));
	}

	public String getOrderId() { return orderId; }
	public String getSku() { return sku; }
	/**
	 * getId returns the SKU, so storing it as the filter text lets initialize match it against
	 * productSku later.
	 */
	public String getId() { return sku; }
	public String getTimestamp() { return purchaseTime; }

	@Override
	public String toString() {
		return StringDecoder.decode("") + json;
	}
}
