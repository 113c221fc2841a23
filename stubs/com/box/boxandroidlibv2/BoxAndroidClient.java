package com.box.boxandroidlibv2;

import com.box.boxjavalibv2.BoxClient;
import com.box.boxjavalibv2.interfaces.IBoxJSONParser;
import com.box.boxjavalibv2.interfaces.IBoxResourceHub;

/**
 * Stand-in for the Box Android SDK's client, which is not on Maven Central: the Box Java SDK's
 * client (net.box:boxjavalibv2, the library the Android one builds on) under the Android name.
 */
public class BoxAndroidClient extends BoxClient {

	public BoxAndroidClient(String clientId, String clientSecret, IBoxResourceHub hub, IBoxJSONParser parser) {
		super(clientId, clientSecret, hub, parser);
	}
}
