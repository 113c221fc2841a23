/*
 * Links the app to Dropbox with a decoded key and secret and access type APP_FOLDER, and uploads
 * recordings under their file names. authenticate builds the shared dropboxApi through
 * createSession when it is null and then calls its session with the given context.
 * finishAuthentication must run only after that, and it saves the session's two token strings to
 * preferences and shows a toast. uploadFile ignores any cached session, rebuilds one from the
 * stored tokens each time, and returns true only when the upload call returns a non-null entry.
 */
package com.km.totalrecall.communication;

import android.content.Context;
import android.widget.Toast;

import com.dropbox.client2.c.n;
import com.dropbox.client2.c.p;
import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class DropboxHelper {

	private static final String appKey = StringDecoder.decode("");
    private static final String appSecret = StringDecoder.decode("");

                                          
    private static final n accessType = n.APP_FOLDER;
    private static final String accessTokenKey       = StringDecoder.decode("");
    private static final String accessTokenSecret    = StringDecoder.decode("");
    private static final String sessionPrefKey = StringDecoder.decode("");
    
    /**
     * Shared across calls: authenticate creates it only when null, finishAuthentication reads it
     * without a null check, and each uploadFile replaces it with a session built from stored
     * tokens.
     */
    private static com.dropbox.client2.a_2<com.dropbox.client2.android.a_2> dropboxApi;


    public static void authenticate(Context context){
    	com.dropbox.client2.android.a_2 session;
    		    
			if (dropboxApi== null){					
				session  = createSession();
				dropboxApi = new com.dropbox.client2.a_2<com.dropbox.client2.android.a_2>(session);			
			} 
			
			dropboxApi.a().a(context);			
    }

    private static com.dropbox.client2.android.a_2 createSession(){
		com.dropbox.client2.android.a_2 session;
		com.dropbox.client2.c.l keyPair = new com.dropbox.client2.c.l(appKey,appSecret);		
		// The stored token array is read as two strings at indexes 0 and 1; when preferences hold
		// none, the session is built from the key pair alone.
		String[] storedToken =  AppPreferences.getDropboxTokens();								
		if (storedToken!=null){					
			com.dropbox.client2.c.k accessToken = new com.dropbox.client2.c.k(storedToken[0],storedToken[1]);  							
			session = new com.dropbox.client2.android.a_2(keyPair,accessType,accessToken);
		}
		else{
			session = new com.dropbox.client2.android.a_2(keyPair,accessType);			
		}
		return session;
    }
    
    public static void finishAuthentication(Context context){
	    com.dropbox.client2.android.a_2 session = dropboxApi.a();
		// Tokens are read and saved only when session.a() returns true; an IllegalStateException
		// from the calls inside shows the failure toast instead of the success one.
		if (session.a()) {
			try{
				session.b();
				p accessToken = session.d();
				AppPreferences.setDropboxTokens(accessToken.a,accessToken.b);
	    		Toast.makeText(context, R.string.configured_successfully, Toast.LENGTH_LONG).show();
			}
			
			catch (IllegalStateException e){
	    		Toast.makeText(context, R.string.configuration_failed, Toast.LENGTH_LONG).show();
			}
		}    
    }
    
public static boolean uploadFile(String recordingPath) {
		boolean uploaded = false;
    	try {
            // test the authentication info, from preference
    		com.dropbox.client2.android.a_2 session;
    		com.dropbox.client2.c.l keyPair = new com.dropbox.client2.c.l(appKey,DropboxHelper.appSecret);		
    		String[] storedToken =  AppPreferences.getDropboxTokens();
    		if(storedToken==null){
    			return false;			     
    		}
    		com.dropbox.client2.c.k accessToken = new com.dropbox.client2.c.k(storedToken[0],storedToken[1]);  	
    		
			session = new com.dropbox.client2.android.a_2(keyPair,accessType,accessToken);
			// Replaces the shared dropboxApi, so a later finishAuthentication works on this
			// session rather than the one authenticate made.
			dropboxApi = new com.dropbox.client2.a_2<com.dropbox.client2.android.a_2>(session);
			File file = new File(recordingPath);        

			// Try-with-resources closes the file stream whether or not the upload call throws.
			try (FileInputStream fileStream = new FileInputStream(file)) {
	        com.dropbox.client2.e newEntry = dropboxApi.a
	        		(file.getName(), fileStream,file.length(), null);
	        
	        if (newEntry != null){
	    		newEntry.a();
		        uploaded = true;
	        }
			}
            
	    } catch (com.dropbox.client2.a.i e) {
	    } catch (com.dropbox.client2.a.b_2 e) {
	    } catch (com.dropbox.client2.a.e e) {
	    } catch (com.dropbox.client2.a.g e) {
	            // Check the HTTP status code.
	            if (e.b == HttpURLConnection.HTTP_UNAUTHORIZED ||
	                e.b == HttpURLConnection.HTTP_FORBIDDEN ||
	                e.b == HttpURLConnection.HTTP_NOT_FOUND){
	            }else{
	            }

	            if (e.a.b == null){
	                	      		    		
	            }
	            
	    } catch (com.dropbox.client2.a.c_2 e) {
	    } catch (com.dropbox.client2.a.a_2 e) {
	    } catch (IOException e) {
    	} catch (com.dropbox.client2.a.d e) {
		}
	
    	// Each exception type caught above leaves uploaded false without logging; any other
    	// unchecked exception reaches the caller.
    	return uploaded;       
    }
	
	
}
