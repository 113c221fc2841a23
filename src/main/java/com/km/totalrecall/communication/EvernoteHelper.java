/*
 * Logs the app in to the production Evernote service and uploads a recording by creating a note
 * that carries the file. Every method starts a fresh Evernote session with the application
 * instance, the decoded consumer key and secret and the production host, then checks whether it is
 * logged in. authenticate starts a login only when the session is not logged in. uploadFile does
 * nothing and returns false in that case.
 */
package com.km.totalrecall.communication;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

public class EvernoteHelper {


    private static final String consumerKey =
            StringDecoder.decode("");

    private static final String consumerSecret = StringDecoder.decode("");

    
    private static final String evernoteHost = com.evernote.client.oauth.android.EvernoteSession.HOST_PRODUCTION;
        
    
    public static void authenticate(){
	    com.evernote.client.oauth.android.EvernoteSession accountHelper = com.evernote.client.oauth.android.EvernoteSession.init(
	    		App.getInstance(), consumerKey, consumerSecret,
	        evernoteHost, null);
    	
        if (!accountHelper.isLoggedIn()) {
            accountHelper.authenticate(App.getInstance());
        } 
    }
    
    public static boolean isAuthenticated(){
    	com.evernote.client.oauth.android.EvernoteSession accountHelper = com.evernote.client.oauth.android.EvernoteSession.init(
    		App.getInstance(), consumerKey, consumerSecret,
    		evernoteHost, null);
    	return accountHelper.isLoggedIn();
    }
    
    /**
     * Returns true only when the note store accepts the new note; each call opens a new session
     * and a new note store.
     */
    public static boolean uploadFile(String recordingPath){
    	boolean success = false;
	    com.evernote.client.oauth.android.EvernoteSession accountHelper = com.evernote.client.oauth.android.EvernoteSession.init(
	    		App.getInstance(), consumerKey, consumerSecret,
	        evernoteHost, null);
    	
        if (accountHelper.isLoggedIn()) {
    	    try{
	    		File file = new File(recordingPath);
	    		// The stream is closed in the finally block even when building the resource from
	    		// it throws; the outer catch then makes the method return false.
	    		InputStream in = new BufferedInputStream(new FileInputStream(recordingPath));
	    		com.evernote.client.a.a.b_2 resource;
	    		try {
	    			resource = new com.evernote.client.a.a.b_2(
	    				com.evernote.client.oauth.android.h.a(in), file);
	    		} finally {
	    			in.close();
	    		}
	    		
	    	    com.evernote.a.c.i resources = new com.evernote.a.c.i();
	    	    resources.a(resource);
	    	    
	    	    com.evernote.a.c.k recAttribs = new com.evernote.a.c.k();
	    	    recAttribs.a(recordingPath);
	    	    resources.a(recAttribs);	        	    	    	    

	    	    com.evernote.a.c.e evernoteNote  = new com.evernote.a.c.e();	                    
	            evernoteNote.a(file.getName());
	            evernoteNote.a(resources);            
	            evernoteNote.b(new StringBuilder(String.valueOf(com.evernote.client.oauth.android.h.a))
	            		.append(StringDecoder.decode(""))
	            		.append(new Date().toGMTString()).append(StringDecoder.decode(""))
	            		.append(com.evernote.client.oauth.android.h.a(resources))
	            		.append(com.evernote.client.oauth.android.h.b)
	            		.toString());
	            
	            // Creation uses the logged-in session's auth token; a null result leaves success
	            // false.
	            if (accountHelper.createNoteStore().createNote(accountHelper.getAuthToken(), evernoteNote) != null) {
	            	success = true;
	            }	    		
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}	    	
    	}
    	return success;
    }    
}
