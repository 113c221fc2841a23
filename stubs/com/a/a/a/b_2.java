package com.a.a.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Stand-in for the store's in-app billing service (its AIDL interface, as the program names it).
 * There is no store: {@link #a(IBinder)} hands out one local service that answers "not purchased":
 * billing supported, no item details, no owned items, no buy intent. Only a test's own call to
 * {@link Store#own(String, String)} adds an owned item. The bundle keys are the billing protocol's.
 */
public interface b_2 {
	String responseCode = "RESPONSE_CODE";
	String detailsList = "DETAILS_LIST";
	String purchaseDataList = "INAPP_PURCHASE_DATA_LIST";
	String signatureList = "INAPP_DATA_SIGNATURE_LIST";

	/** Whether billing of the given item type is supported (0: yes). */
	int a(int apiVersion, String packageName, String type) throws RemoteException;

	/** Details of the skus in the query bundle. */
	Bundle b(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

	/** A buy intent for the sku. */
	Bundle c(int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException;

	/** The owned items of the given type. */
	Bundle d(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	/** The service behind a binder: always the local stand-in. */
	static b_2 a(IBinder binder) {
		return Store.instance;
	}

	final class Store implements b_2 {
		static final Store instance = new Store();
		private static final ArrayList<String> ownedData = new ArrayList<String>();
		private static final ArrayList<String> ownedSignatures = new ArrayList<String>();

		/** For tests: the store reports this signed purchase as owned. */
		public static void own(String purchaseData, String signature) {
			ownedData.add(purchaseData);
			ownedSignatures.add(signature);
		}

		/** For tests: back to "not purchased". */
		public static void clear() {
			ownedData.clear();
			ownedSignatures.clear();
		}

		@Override
		public int a(int apiVersion, String packageName, String type) {
			return 0;
		}

		@Override
		public Bundle b(int apiVersion, String packageName, String type, Bundle skus) {
			Bundle result = new Bundle();
			result.putInt(responseCode, 0);
			result.putStringArrayList(detailsList, new ArrayList<String>());
			return result;
		}

		// 4: item unavailable, the stand-in sells nothing
		@Override
		public Bundle c(int apiVersion, String packageName, String sku, String type, String payload) {
			Bundle result = new Bundle();
			result.putInt(responseCode, 4);
			return result;
		}

		@Override
		public Bundle d(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle result = new Bundle();
			result.putInt(responseCode, 0);
			result.putStringArrayList(purchaseDataList, new ArrayList<String>(ownedData));
			result.putStringArrayList(signatureList, new ArrayList<String>(ownedSignatures));
			return result;
		}
	}
}
