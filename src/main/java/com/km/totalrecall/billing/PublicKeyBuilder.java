/*
 * Assembles the billing public key from decoded parts once, at construction; BillingManager passes
 * the result to each IabHelper it creates.
 */
package com.km.totalrecall.billing;

import com.km.strings.StringDecoder;

public class PublicKeyBuilder {
	private String key;

	public PublicKeyBuilder() {
		buildKey();
	}

	// The key is assembled from its parts in reverse order.
	private void buildKey() {
		String[] keyParts = { StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") };

		key = new String();
		// Counting down from the last index appends the parts in reverse: for parts {A, B, C} the
		// key becomes CBA.
		for (int x = keyParts.length - 1; x > -1; x--) {
			key = key + keyParts[x] + "";
		}
	}

	public String getKey() {
		return key;
	}
}
