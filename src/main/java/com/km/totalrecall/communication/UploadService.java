/*
 * Runs upload requests for recordings on the IntentService worker thread. It keeps the CPU awake,
 * and the Wi-Fi radio too when the network is Wi-Fi, from onCreate until onDestroy. onHandleIntent
 * first checks isNetworkUsable: if that fails, intents carrying either of two extras are
 * rescheduled while the service is active, and all others are dropped. Otherwise it serves one of
 * three kinds of intent: a batch of ids sent to each listed mode, a single recording, or every
 * recording whose flags are still 0.
 */
package com.km.totalrecall.communication;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.prompt.ResultStatus;
import com.km.totalrecall.prompt.StatusBroadcast;
import com.km.totalrecall.receiver.UploadRetryBroadcastReciever;
import com.km.totalrecall.recording.RecordingRecord;

import java.io.File;
import java.util.List;

/**
 * An {@link IntentService} subclass to manage the upload.
 */
public class UploadService extends IntentService {

	public static final String EXTRA_FILE_IDS    = StringDecoder.decode("");
	public static final String EXTRA_FILE_PATH   = StringDecoder.decode("");
	
	/**
	 * Both locks are created in onCreate and released in onDestroy only if held, so returning from
	 * onCreate before acquiring them leaves nothing to release.
	 */
	private WifiManager.WifiLock    wifiLock;
	private PowerManager.WakeLock    wakeLock;

	public UploadService() {			
		super(StringDecoder.decode(""));
	}

	@Override
	public void onCreate() {
		super.onCreate();

		WifiManager    wifiManager      = (WifiManager)getSystemService("");
		PowerManager   powerManager     = (PowerManager)getSystemService("");		
		ConnectivityManager connectivityManager = 
				(ConnectivityManager)App.getInstance().getSystemService("");
		NetworkInfo 	   networkInfo  = connectivityManager.getActiveNetworkInfo();				
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,StringDecoder.decode(""));
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,StringDecoder.decode(""));

        // Wi-Fi locking stays enabled unless an active network exists and is not Wi-Fi; with no
        // active network it stays true, but isNetworkUsable then returns false and neither lock is
        // taken.
        boolean enableWifi = true;
        
		// if there is network but it is not wifi then disable wifi... 
	    if (null!=networkInfo){
	    	if( networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
	    		enableWifi = false;	
	            App.log(StringDecoder.decode(""));
	    	}	    		    	
	   	}
		
		if (isNetworkUsable()==false){
			return;
		}
		
		if (wifiLock != null
		    && !wifiLock.isHeld() 
		    && enableWifi) {
            App.log(StringDecoder.decode(""));
			wifiLock.acquire();
		}		
		
		if (wakeLock != null
		    && !wakeLock.isHeld()) {
			App.log(StringDecoder.decode(""));
			wakeLock.acquire();
		}		
		
	}
		

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (wifiLock != null
			    && wifiLock.isHeld()) {
            App.log(StringDecoder.decode(""));
			wifiLock.release();
		}		
		
		if (wakeLock != null
		    && wakeLock.isHeld()) {
			App.log(StringDecoder.decode(""));
			wakeLock.release();
		}		
		
	}

	
    /**
     * True only for an available active network that passes the preference check: with
     * isSpamFilterOn true a non-Wi-Fi connection such as mobile data is unusable, and with it
     * false any available network passes.
     */
    private boolean isNetworkUsable(){
		ConnectivityManager connectivityManager = 
				(ConnectivityManager)App.getInstance().getSystemService("");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();				

		boolean unusableWifi =
				(null!=networkInfo
				&& AppPreferences.isSpamFilterOn()==true
				&& networkInfo.getType() !=ConnectivityManager.TYPE_WIFI);		
		
	   	boolean active = 
	   				((null!=networkInfo)
					&& (networkInfo.isAvailable())
	   				&& !unusableWifi);

	   	return active;
    }
    
	@Override
    protected void onHandleIntent(Intent myIntent) {
		if (null!=myIntent){
	try{	
		// Only intents with one of the two extras, and only while the service is active, schedule
		// a retry; every other intent is dropped without a status broadcast.
		if (isNetworkUsable()==false){
			if ((myIntent.hasExtra(StringDecoder.decode(""))
				 ||
				 myIntent.hasExtra(StringDecoder.decode("")))
				 &&
				 AppPreferences.isServiceActive())
				 {
					UploadRetryBroadcastReciever.scheduleRetry();
					return;
			}
			return;
		}
	int index;
	SQLiteDatabase  sql_db_source = null;
	UploadDispatcher uploadDispatcher = null;
	List<RecordingRecord> fileRecordings;

		//upload the given recordings to the given targets
		if (myIntent.hasExtra(StringDecoder.decode(""))){
			//show status
	    	StatusBroadcast statusBroadcast = new StatusBroadcast();
	    	// STARTED is sent before the ids are checked, while SUCCESSFULL is sent only when the
	    	// id array is present.
	    	statusBroadcast.setStatus(ResultStatus.STARTED);
			statusBroadcast.send();					
		
			long[] ids  = myIntent.getExtras().getLongArray(StringDecoder.decode(""));					
			int[]  modes= myIntent.getExtras().getIntArray(StringDecoder.decode(""));
			RecordingRecord b_recording;
			
			if (null!=ids){			
				sql_db_source =App.getInstance().writableDatabase();
				uploadDispatcher = new UploadDispatcher();				
				for (index =0;index  < ids.length;index++){				
					b_recording = RecordingRecord.findById(sql_db_source,ids[index],sql_db_source);
					if (null!=b_recording){
						for (int j=0; j < modes.length; j++){
							App.getApp().setVisible(true);
							if( uploadDispatcher.uploadWithMode(modes[j], b_recording)==false){
								// On failure a toast is posted to the main looper, because this
								// code runs on a worker thread. It shows the recording's first
								// file name, and names longer than 15 characters are cut to their
								// first 12 plus a decoded suffix.
								String fileName = b_recording.getFileNames()[0];																
								File aFile = new File(fileName);
								String fName= aFile.getName();
								// shorten long file names for the error message
								if(fName.length() > 15){
									fName = new StringBuilder(String.valueOf(aFile.getName().substring(0, 12))).append(StringDecoder.decode("")).toString();
								}
								new Handler(Looper.getMainLooper()).post(new UploadErrorToast(this,modes[j],fName));
							}
							else{
								// Flags become 1 after any successful mode, which keeps the
								// recording out of the fresh-upload pass below, since that pass
								// only takes flags 0.
								b_recording.setFlags(1);
								b_recording.update(sql_db_source);
							}
							// A 3-second pause follows every attempt, including the last, so a
							// batch of 2 recordings and 3 modes spends at least 18 seconds
							// sleeping.
							Thread.sleep(3000);
						}
					}
				}
			//status successful						
	    	statusBroadcast.setStatus(ResultStatus.SUCCESSFULL);
			statusBroadcast.send();						
			}//end if						
		} 		
		else if (myIntent.hasExtra(StringDecoder.decode(""))){
			//upload a single recording
			long recordingId = myIntent.getExtras().getLong(StringDecoder.decode(""));
			sql_db_source = App.getInstance().writableDatabase();			
			RecordingRecord recording = RecordingRecord.findById(sql_db_source,
					recordingId,sql_db_source);			
			uploadDispatcher = new UploadDispatcher();
			uploadDispatcher.uploadRecording(recording);		
		} 
		else if (myIntent.hasExtra(StringDecoder.decode(""))){			
			//upload fresh unprocessed recordings
			sql_db_source =App.getInstance().readableDatabase();
			fileRecordings = RecordingRecord.loadAll(sql_db_source,sql_db_source);					
			uploadDispatcher = new UploadDispatcher();			

			for (int i=0;i < fileRecordings.size() ;i++){
				RecordingRecord record = fileRecordings.get(i);
				if (record.getFlags() == 0){
					uploadDispatcher.uploadRecording(record);		
					Thread.sleep(3000);
				}
			}				
		} 			
	}
	catch(Exception e){				

    	// Any exception, including an interrupted sleep, ends the whole request here, so later
    	// recordings are not attempted, and a FAILED status is broadcast.
    	StatusBroadcast statusBroadcast = new StatusBroadcast();
    	statusBroadcast.setStatus(ResultStatus.FAILED);
		statusBroadcast.send();		
	}
	}	
		// Runs for every intent, including null ones and failed requests, resetting the visibility
		// that a batch set to true.
		App.getApp().setVisible(false);
        return;
    }

	 
	/**
	 * Codes 0 through 4 each map to their own decoded text; any other value falls to the default
	 * text.
	 */
	public static String getStatusText(final int status){

       String returnStatus="";
    	
        switch(status ){

        case 0:
        	returnStatus = StringDecoder.decode("");
            break;
            
        case 1:

        	returnStatus = StringDecoder.decode("");
            break;
        case 2:
        	returnStatus = StringDecoder.decode("");
            break;
        case 3:
        	returnStatus = StringDecoder.decode("");
            break;
        case 4:
        	returnStatus = StringDecoder.decode("");
            break;        
        default:
        	returnStatus = StringDecoder.decode("");
        }
        return returnStatus;
    }
   
}
