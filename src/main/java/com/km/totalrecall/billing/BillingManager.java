/*
 * Coordinates in-app billing and license checks. initialize creates an IabHelper and starts setup
 * with SetupFinishedHandler, which calls queryInventory; the query result goes to
 * InventoryQueryHandler, which reports through the ValueListener callback. checkTrialStatus runs a
 * separate setup-and-query chain through SetupTrialInventoryListener. checkLifetimeStatusAsync and
 * checkPurchaseAsync do their work on new threads and post results back with a Handler. The
 * package-private handlers read and reset the helper, setupDone, purchases, activity and callback
 * fields directly, and they check activity before calling listeners, so detach silences pending
 * results.
 */
package com.km.totalrecall.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.e.License;
import com.km.totalrecall.e.LicenseClient;
import com.km.totalrecall.e.LicenseType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillingManager {
	IabHelper helper;
	
	/**
	 * SKU used for each inventory query and purchase launch in this package; initialize also
	 * compares it with the stored filter text.
	 */
	public static final String productSku=StringDecoder.decode("");
	
	/**
	 * SetupFinishedHandler sets this on success, and setup or query failures clear it; isSetupDone
	 * only reports it.
	 */
	boolean setupDone;
	
    private SetupFinishedListener setupListener;
    private InventoryQueryListener inventoryListener;
    private InventoryQueryListener purchaseListener;
	
	PurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedHandler(this);
	private String publicKey;
	
	/**
	 * The public key is built once here, so every IabHelper created later gets the same key;
	 * callback stays null until initialize supplies one.
	 */
	public BillingManager(Activity activity){
		setupListener = new SetupFinishedHandler(this);
		inventoryListener = new InventoryQueryHandler(this);
		purchaseListener=new PurchaseDialogHandler(this);
		publicKey=new PublicKeyBuilder().getKey();
		setupDone=false;
		this.activity = activity;
		callback=null;
	}
	
	Activity activity;
	ValueListener callback;
	
	/**
	 * Clearing activity makes the handlers' activity checks fail, so later async results are
	 * dropped instead of reaching a finished screen.
	 */
	public void detach(){
		activity=null;
		callback=null;
	}
	
	/**
	 * Tolerates a null helper: after the first call helper is null, so a repeated call only
	 * reassigns null.
	 */
	final void disposeHelper() {
		if (helper != null) {
			helper.dispose();
		}
		helper = null;
	}
	
	public boolean isSetupDone(){
		return setupDone;
	}
	
	/**
	 * Replaced by a new list before each inventory query; InventoryQueryHandler adds the product
	 * purchase to it and PurchaseDialogHandler builds its dialog items from it.
	 */
	ArrayList<Purchase> purchases;
	
	/**
	 * Branches on the stored timestamp: a negative value schedules the next check and completes at
	 * once, a timestamp strictly in the past leads to a network check, and an equal or future one
	 * completes immediately. Example: with a timestamp one hour ago and a connected network, the
	 * next check moves three days ahead and setup starts; the listener is completed later by
	 * SetupTrialInventoryListener or TrialPurchaseCheckListener.
	 */
	public void checkTrialStatus(CompletionListener listener){
		long lastPingTimestamp=AppPreferences.getLastSyncTime();
		if(lastPingTimestamp < 0 ){
			extendTrialPeriod();
			if(activity!=null){
				listener.onComplete();
			}
		}else if(new Date(System.currentTimeMillis()).after(new Date(lastPingTimestamp))){
			ConnectivityManager mConnectivity = (ConnectivityManager) App.getApp().getSystemService("");
			NetworkInfo info = mConnectivity.getActiveNetworkInfo();
			if(info==null || !info.isConnected()){
				// offline: try again in one day
				AppPreferences.setLastRecordTime(System.currentTimeMillis()+86400000L);
				if(activity!=null){
					listener.onComplete();
				}
			}else{
				// The next check is pushed out before setup starts, so even a setup that throws
				// does not cause a retry on every call.
				extendTrialPeriod();
				helper = new IabHelper(App.getApp(), publicKey);
				try {
					helper.startSetup(new SetupTrialInventoryListener(this, listener));
				}catch (Exception e) {
					disposeHelper();
					if(activity!=null){
						listener.onComplete();
					}
				}
			}
		}else{
			if(activity!=null){
				listener.onComplete();
			}
		}
	}
	
	// next check in three days
	private void extendTrialPeriod(){
		// 259200000 ms is 3 × 86400000 ms.
		AppPreferences.setLastRecordTime(System.currentTimeMillis() + 259200000L);
	}
	
	final void startLicenseFetch(){
		Thread t = new Thread(new LicenseFetchTask(this));
		t.start();
	}

	
	/**
	 * Uses the device ID as the license lookup key; a null ID is logged and turned into an
	 * exception instead of being sent. Failures from LicenseClient are rethrown wrapped, with
	 * IOException kept as its own type.
	 */
	public static License fetchLicense() throws Exception{		
		TelephonyManager manager = (TelephonyManager)App.getApp().getSystemService(""); 
		String deviceID = manager.getDeviceId();
		if(deviceID==null){
			App.log(StringDecoder.decode(""));
			throw new Exception(StringDecoder.decode(""));
		}else{
			try{
				License l = LicenseClient.checkLicense(deviceID);
				return l;
			}catch(IOException e){
				throw new IOException(e);
			}catch(Exception e){
				throw new Exception(e);
			}
		}
	}
	
	/**
	 * The Handler binds to the calling thread's Looper, so this must be called from a thread that
	 * has one; LifetimeCheckTask posts its result back through it.
	 */
	public void checkLifetimeStatusAsync(ToggleListener listener){
		Handler handler=new Handler();
		Thread t=new Thread(new LifetimeCheckTask(this, handler, listener));
		t.start();
	}
	
	/**
	 * Prefers the cached license and contacts the server only when none is stored; a fetched
	 * license is cached, so later calls skip the fetch.
	 */
	final boolean hasLifetimeLicense(){
		License l=AppPreferences.getLicense();

		if(l==null){
			l=fetchLicenseFromServer();
			if(l==null)
				return false;
			else
				AppPreferences.setLicense(l);
		}
		if(l.getType() == LicenseType.LIFETIME){
			// A lifetime license also turns on contact sync.
			AppPreferences.setContactSyncEnabled(true);
			return true;
		}else
			return false;
	}
	
	/**
	 * Every failure is swallowed and becomes null, which hasLifetimeLicense treats as no license.
	 */
	final License fetchLicenseFromServer(){
		License result=null;
		try {
			result=fetchLicense();
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return result;
	}
		
	/**
	 * If the stored filter text already equals productSku, onFlag(true) is reported with no
	 * billing setup. Otherwise setup runs and the results arrive through SetupFinishedHandler and
	 * InventoryQueryHandler.
	 */
	public void initialize(ValueListener listener){
		callback=listener;
		if(AppPreferences.getFilterText().equals(productSku)){
			if(activity!=null)
				callback.onFlag(true);
		}else{
			helper = new IabHelper(App.getApp(), publicKey);

			try {
				helper.startSetup(setupListener);
			} catch (Exception e) {
				// A setup exception reaches onSelection with code -1 and the exception message
				// before onFlag(false).
				setupDone=false;
				disposeHelper();
				if(activity!=null) {
					String msg = e.getMessage();
					if(msg == null) {
						msg = StringDecoder.decode("");
					}
					callback.onSelection(new Selection(-1, msg));
					callback.onFlag(false);
				}
			}
		}
	}
	
	/**
	 * Must run after a successful setup, which is where SetupFinishedHandler calls it; replacing
	 * purchases keeps entries from an earlier query out of this one.
	 */
	final void queryInventory(){
		List<String> additionalSkuList=new ArrayList<String>();
		purchases = new ArrayList<Purchase>();
		additionalSkuList.add(productSku);
		helper.queryInventoryAsync(true, additionalSkuList, inventoryListener);
	}
	
	
	/**
	 * Like checkLifetimeStatusAsync, this builds the Handler on the caller's thread so
	 * TrialChecker can post back on it.
	 */
	public void checkPurchaseAsync(LoadListener listener){
		Handler handler=new Handler();
		Thread t=new Thread(new TrialChecker(this, handler, listener));
		t.start();
	}
	
	/**
	 * The result is forwarded only while attached and while a helper exists, because disposeHelper
	 * may already have cleared it; otherwise it is only logged.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data){
		if(activity!=null && helper != null){
			helper.handleActivityResult(requestCode, resultCode, data);
		}else{
			App.log(StringDecoder.decode(""));
		}
	}

}
