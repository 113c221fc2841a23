/*
 * Gives the Box library OAuth tokens that are kept in app preferences. The constructor copies both
 * tokens into fields once, and the getters and getAuth answer from those fields. saveAuth writes
 * new tokens only to preferences, so the fields keep the constructor's values and only a newly
 * built store sees saved tokens.
 */
package com.km.totalrecall.communication;

import com.box.boxjavalibv2.dao.BoxOAuthToken;
import com.box.boxjavalibv2.interfaces.IAuthData;
import com.box.boxjavalibv2.interfaces.IAuthSecureStorage;
import com.km.strings.StringDecoder;
import com.km.totalrecall.AppPreferences;

import java.util.HashMap;

public class BoxAuthStore implements IAuthData, IAuthSecureStorage {

	private String accessToken;
	
	private String refreshToken;
	
	public BoxAuthStore() {
		this.accessToken = AppPreferences.getBoxAccessToken();
		this.refreshToken = AppPreferences.getBoxRefreshToken();
	}
	
	@Override
	public void saveAuth(IAuthData tokenData) {
		AppPreferences.setBoxAccessToken(tokenData.getAccessToken());
		AppPreferences.setBoxRefreshToken(tokenData.getRefreshToken());
	}

	@Override
	public IAuthData getAuth() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(StringDecoder.decode(""), this.accessToken);
		map.put(StringDecoder.decode(""), this.refreshToken);
		return new BoxOAuthToken(map);
	}

	@Override
	public String getAccessToken() {
		return this.accessToken;
	}

	@Override
	public String getRefreshToken() {
		return refreshToken;
	}

}
