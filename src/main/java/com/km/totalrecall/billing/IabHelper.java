/*
 * Talks to the store's billing service over a binding. startSetup binds it with a
 * BillingServiceConnection, and the service field must be set before the queries and the purchase,
 * which dereference it. queryInventory pages through owned items, keeps only those whose signature
 * Security accepts, and can add item details; queryInventoryAsync runs it on a new thread.
 * launchPurchaseFlow opens the store's buy screen, and handleActivityResult, fed from the
 * activity's result, finishes the purchase. asyncInProgress allows one asynchronous operation at a
 * time, from flagStartAsync until flagEndAsync.
 */
package com.km.totalrecall.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.km.totalrecall.App;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's in-app billing helper: binds the store's billing service, queries owned items
 * and item details, and runs the purchase flow. Owned items pass only when Security verifies
 * their signature against the given public key.
 */
public class IabHelper {
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBS = "subs";

	private static final String responseCode = "RESPONSE_CODE";
	private static final String detailsList = "DETAILS_LIST";
	private static final String itemIdList = "ITEM_ID_LIST";
	private static final String buyIntent = "BUY_INTENT";
	private static final String purchaseDataList = "INAPP_PURCHASE_DATA_LIST";
	private static final String signatureList = "INAPP_DATA_SIGNATURE_LIST";
	private static final String continuationToken = "INAPP_CONTINUATION_TOKEN";
	private static final String purchaseData = "INAPP_PURCHASE_DATA";
	private static final String dataSignature = "INAPP_DATA_SIGNATURE";

	Context context;
	/**
	 * The billing service's binder interface. It is null until set through the connection, and
	 * null again after dispose.
	 */
	com.a.a.a.b_2 service;
	boolean disposed;
	boolean setupDone;
	boolean subscriptionsSupported;

	private final String signatureBase64;
	private BillingServiceConnection serviceConn;
	private boolean asyncInProgress;
	private int requestCode;
	private PurchaseFinishedListener purchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		context = ctx.getApplicationContext();
		signatureBase64 = base64PublicKey;
	}

	public void startSetup(SetupFinishedListener listener) {
		serviceConn = new BillingServiceConnection(this, listener);
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		if (!context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE)) {
			// When the bind is refused, the listener is told at once with response 3, and no
			// connection callback follows.
			listener.onSetupFinished(new Selection(3, "Billing service unavailable"));
		}
	}

	public void dispose() {
		// Unbinds and then clears the context and service. Any later call that reaches either of
		// them throws NullPointerException.
		setupDone = false;
		if (serviceConn != null && context != null) {
			context.unbindService(serviceConn);
		}
		disposed = true;
		context = null;
		serviceConn = null;
		service = null;
		purchaseListener = null;
	}

	void logDebug(String msg) {
		App.log(msg);
	}

	void flagEndAsync() {
		asyncInProgress = false;
	}

	private void flagStartAsync() {
		// A second start before flagEndAsync throws. Every early exit of launchPurchaseFlow clears
		// the flag again.
		if (asyncInProgress) throw new IllegalStateException("Another billing operation is in progress");
		asyncInProgress = true;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, InventoryQueryListener listener) {
		flagStartAsync();
		// new Handler() takes the calling thread's looper and throws on a thread without one, so
		// the async query must be called from a thread that has a looper, such as the main thread.
		new Thread(new InventoryQueryTask(this, querySkuDetails, moreSkus, listener, new Handler())).start();
	}

	public ItemRegistry queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		ItemRegistry inv = new ItemRegistry();
		try {
			queryItems(inv, ITEM_TYPE_INAPP, querySkuDetails, moreSkus);
			// Subscriptions are queried only when subscriptionsSupported is set.
			if (subscriptionsSupported) {
				queryItems(inv, ITEM_TYPE_SUBS, querySkuDetails, moreSkus);
			}
		} catch (RemoteException e) {
			throw new IabException(-1001, "Remote exception while querying the inventory", e);
		} catch (JSONException e) {
			throw new IabException(-1002, "Bad JSON while querying the inventory", e);
		}
		return inv;
	}

	private void queryItems(ItemRegistry inv, String itemType, boolean querySkuDetails, List<String> moreSkus)
			throws RemoteException, JSONException, IabException {
		String packageName = context.getPackageName();
		String token = null;
		// Owned items arrive in pages. Each call passes the continuation token from the previous
		// page (null for the first), and the loop ends when the returned token is null or empty.
		do {
			Bundle owned = service.d(3, packageName, itemType, token);
			int response = owned.getInt(responseCode);
			if (response != 0) throw new IabException(response, "Error querying owned items");
			ArrayList<String> data = owned.getStringArrayList(purchaseDataList);
			ArrayList<String> signatures = owned.getStringArrayList(signatureList);
			// The data and signature lists are parallel: item i is checked against signature i. An
			// item that fails the check is logged and left out, which does not fail the query.
			for (int i = 0; i < data.size(); i++) {
				if (Security.verifyPurchase(signatureBase64, data.get(i), signatures.get(i))) {
					// Entries are keyed by sku, so a later item with the same sku replaces an
					// earlier one.
					inv.addEntry(new Purchase(itemType, data.get(i)));
				} else {
					logDebug("Purchase signature not verified: " + data.get(i));
				}
			}
			token = owned.getString(continuationToken);
		} while (!TextUtils.isEmpty(token));

		if (querySkuDetails) {
			Bundle query = new Bundle();
			// The sku list is copied into the ArrayList the bundle needs. moreSkus must be
			// non-null whenever details are requested, or the copy throws NullPointerException.
			query.putStringArrayList(itemIdList, new ArrayList<String>(moreSkus));
			Bundle details = service.b(3, packageName, itemType, query);
			int response = details.getInt(responseCode);
			if (response != 0) throw new IabException(response, "Error querying item details");
			for (String json : details.getStringArrayList(detailsList)) {
				inv.addModel(new Purchase(itemType, json));
			}
		}
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener) {
		flagStartAsync();
		try {
			// API version 3, in-app type, and an empty developer payload.
			Bundle buyIntentBundle = service.c(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			int response = buyIntentBundle.getInt(responseCode);
			// A nonzero response clears the async flag and reports the failure at once; no buy
			// screen opens, and the request code and listener are not stored.
			if (response != 0) {
				flagEndAsync();
				listener.onPurchaseFinished(new Selection(response, "Unable to buy the item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(buyIntent);
			// These are stored only when the buy screen is about to open, so that
			// handleActivityResult can recognise its own result.
			this.requestCode = requestCode;
			purchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (SendIntentException e) {
			flagEndAsync();
			listener.onPurchaseFinished(new Selection(-1004, "Failed to send the buy intent"), null);
		} catch (RemoteException e) {
			flagEndAsync();
			listener.onPurchaseFinished(new Selection(-1001, "Remote exception while starting the purchase"), null);
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with another request code, or one arriving when no purchase is pending, is
		// ignored and leaves the async flag as it is.
		if (requestCode != this.requestCode || purchaseListener == null) return;
		flagEndAsync();
		if (data == null) {
			purchaseListener.onPurchaseFinished(new Selection(-1002, "No data in the purchase result"), null);
			return;
		}
		// A missing response code reads as 0.
		int response = data.getIntExtra(responseCode, 0);
		if (resultCode != Activity.RESULT_OK || response != 0) {
			// A store error code is passed on as it is. A result that is not RESULT_OK with
			// response 0 becomes -1005; for example, the user backing out gives RESULT_CANCELED
			// with 0, which yields -1005.
			purchaseListener.onPurchaseFinished(new Selection(response != 0 ? response : -1005, "Purchase not completed"), null);
			return;
		}
		String json = data.getStringExtra(purchaseData);
		// The purchase JSON is checked against its signature before any Purchase is built from it.
		if (!Security.verifyPurchase(signatureBase64, json, data.getStringExtra(dataSignature))) {
			purchaseListener.onPurchaseFinished(new Selection(-1003, "Purchase signature not verified"), null);
			return;
		}
		try {
			// The Purchase constructor parses the JSON; malformed text is reported as -1002.
			purchaseListener.onPurchaseFinished(new Selection(0, "Purchase completed"), new Purchase(ITEM_TYPE_INAPP, json));
		} catch (JSONException e) {
			purchaseListener.onPurchaseFinished(new Selection(-1002, "Bad purchase data"), null);
		}
	}
}
