/*
 * Uploads one recording file to Box after refreshing the stored OAuth tokens. Each upload builds a
 * new client and exchanges the refresh token held by a BoxAuthStore for new tokens. It then
 * authenticates the client and saves the tokens back through that store, and only after that sends
 * the file. A fatal authentication failure or an unexpected exception wipes the stored tokens and
 * turns Box off in preferences.
 */
package com.km.totalrecall.communication;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxjavalibv2.dao.BoxOAuthToken;
import com.box.boxjavalibv2.exceptions.AuthFatalFailureException;
import com.box.boxjavalibv2.exceptions.BoxServerException;
import com.box.boxjavalibv2.requests.requestobjects.BoxFileUploadRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxOAuthRequestObject;
import com.box.restclientv2.exceptions.BoxRestException;
import com.box.restclientv2.exceptions.BoxSDKException;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;

import java.io.File;

public class BoxHelper {	    
	
	private BoxAuthStore authStore;    
	
	public BoxHelper(){
		this.authStore = new BoxAuthStore();
	}

    /**
     * Returns true only when the upload call returns without throwing; retVal just records whether
     * the token refresh succeeded and decides whether the upload step runs.
     */
    public boolean uploadFile(String recording) {        
		boolean retVal = false;
		BoxAndroidClient client = new BoxAndroidClient(BoxCredentials.clientId, BoxCredentials.clientSecret, null, null);
		
		try {
			// The refresh token comes from the BoxAuthStore built in the constructor, so it is the
			// value preferences held when this helper was created.
			BoxOAuthRequestObject requestObj = BoxOAuthRequestObject.refreshOAuthRequestObject(
					this.authStore.getRefreshToken(), 
					BoxCredentials.clientId, 
					BoxCredentials.clientSecret);
			BoxOAuthToken oauth = client.getOAuthManager().refreshOAuth(requestObj);                
			client.authenticate(oauth);
			// We need to save/cache the authentication token for future uses.
			client.saveAuth(this.authStore);
			retVal = true;
		} catch (BoxRestException e) {
			App.log(StringDecoder.decode("") + e.getMessage());
		} catch (AuthFatalFailureException e) {
			App.log(StringDecoder.decode("") + e.getMessage());			
			this.clearCredentials();		
		} catch (BoxServerException e) {
			App.log(StringDecoder.decode("") + e.getMessage());
		} catch (Exception e) {				
			this.clearCredentials();
			App.log(StringDecoder.decode("") + e.getMessage());
		}

		boolean isUploaded = false;
		
		if (retVal) {
			try {
				File file = new File(recording);
				BoxFileUploadRequestObject requestObj = BoxFileUploadRequestObject.uploadFileRequestObject(
						StringDecoder.decode(""), file.getName(), file, client.getJSONParser());
				client.getFilesManager().uploadFile(requestObj);
				retVal = true;
				isUploaded = true;
				
			} catch (BoxSDKException e) {
				App.log(StringDecoder.decode("") + e.getMessage());
				retVal = false;
			} catch (InterruptedException e) {
				App.log(StringDecoder.decode("") + e.getMessage());
				retVal = false;
			} catch (Exception e) {				
				App.log(StringDecoder.decode("") + e.getMessage());
			}
		}
		return isUploaded;
			
    }
    
    /**
     * Overwrites both stored tokens with decoded strings and marks Box as disabled in preferences.
     */
    private void clearCredentials() {
    	App.log(StringDecoder.decode(""));
    	AppPreferences.setBoxAccessToken(StringDecoder.decode(""));
		AppPreferences.setBoxRefreshToken(StringDecoder.decode(""));
		AppPreferences.setBoxEnabled(false);
    }
}
