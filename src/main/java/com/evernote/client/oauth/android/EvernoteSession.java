/*
 * Keeps one process-wide client session for an OAuth-protected note service. init builds it once
 * from the consumer key, secret, host and a data directory, and reloads any saved login from
 * private SharedPreferences. authenticate starts EvernoteOAuthActivity with the host and
 * credentials. persistAuthenticationToken stores the returned token fields and sets the in-memory
 * result, while logOut clears both and all WebView cookies. createUserStore and createNoteStore
 * build Thrift binary-protocol clients over TEvernoteHttpClient, sharing the user agent and data
 * directory fixed at construction; only the NoteStore client requires a login.
 */
package com.evernote.client.oauth.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evernote.client.conn.mobile.TEvernoteHttpClient;
import com.evernote.client.oauth.EvernoteAuthToken;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.userstore.UserStore;

import java.io.File;
import java.util.Locale;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class EvernoteSession {

	/**
	 * Request code given to startActivityForResult when authenticate receives an Activity, so that
	 * Activity's onActivityResult can recognise the OAuth result.
	 */
	public static final int REQUEST_CODE_OAUTH = 1010101;
	protected static final String PREFERENCE_NAME = "evernote.preferences";

	public static final String HOST_PRODUCTION = "www.evernote.com";
	public static final String HOST_SANDBOX = "sandbox.evernote.com";
	public static final String HOST_CHINA = "app.yinxiang.com";

	// The previous authentication result (if one exists)
	private AuthenticationResult mAuthenticationResult;

	private String mConsumerKey;
	private String mConsumerSecret;
	private String mEvernoteHost;
	private File mDataDirectory;
	private String mUserAgentString;

	/**
	 * Single shared session; getSession returns null until init has run.
	 */
	private static EvernoteSession sInstance = null;

	/**
	 * Only the first call constructs the session; later calls return the existing one and ignore
	 * every argument, so host and keys cannot be changed through init afterwards. The null check
	 * is not synchronized.
	 */
	public static EvernoteSession init(Context ctx, String consumerKey,
			String consumerSecret, String evernoteHost, File dataDirectory) {
		if (sInstance == null) {
			sInstance = new EvernoteSession(ctx, consumerKey, consumerSecret,
					evernoteHost, dataDirectory);
		}

		return sInstance;
	}

	public static EvernoteSession getSession() {
		return sInstance;
	}

	private EvernoteSession(Context ctx, String consumerKey,
			String consumerSecret, String evernoteHost, File dataDirectory) {
		mConsumerKey = consumerKey;
		mConsumerSecret = consumerSecret;
		mEvernoteHost = evernoteHost;
		// Built before anything else so every transport created later sends the same user agent.
		initUserAgentString(ctx);

		SharedPreferences settings = ctx.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// Restores an earlier login if one was saved, or null, which makes isLoggedIn false.
		mAuthenticationResult = getAuthenticationResult(settings);

		// A null directory falls back to the app's internal files directory, which is passed to
		// every TEvernoteHttpClient.
		if (dataDirectory != null) {
			mDataDirectory = dataDirectory;
		}
		else {
			mDataDirectory = ctx.getFilesDir();
		}
	}

	protected static final String KEY_AUTHTOKEN = "evernote.mAuthToken";
	protected static final String KEY_NOTESTOREURL = "evernote.notestoreUrl";
	protected static final String KEY_WEBAPIURLPREFIX = "evernote.webApiUrlPrefix";
	protected static final String KEY_USERID = "evernote.userId";

	/**
	 * Extract an AuthenticationResult object from the key values in
	 * SharedPreferences.
	 */
	private AuthenticationResult getAuthenticationResult(
			SharedPreferences settings) {
		String authToken = settings.getString(KEY_AUTHTOKEN, null);
		String noteStoreUrl = settings.getString(KEY_NOTESTOREURL, null);
		String webApiUrlPrefix = settings.getString(KEY_WEBAPIURLPREFIX, null);
		int userId = settings.getInt(KEY_USERID, -1);
		// All four values must be present for a result: a missing or empty token or URL, or a
		// userId equal to the -1 default, yields null. For example, if KEY_USERID was never
		// written, getInt returns -1 and the session starts logged out.
		return !TextUtils.isEmpty(authToken)
				&& !TextUtils.isEmpty(noteStoreUrl)
				&& !TextUtils.isEmpty(webApiUrlPrefix) && userId != -1 ? new AuthenticationResult(
				authToken, noteStoreUrl, webApiUrlPrefix, userId) : null;
	}

	public boolean isLoggedIn() {
		return mAuthenticationResult != null;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void logOut(Context context) {
		// Cleared in memory first so isLoggedIn is false at once, even before the preferences are
		// rewritten.
		mAuthenticationResult = null;
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(KEY_AUTHTOKEN);
		editor.remove(KEY_NOTESTOREURL);
		editor.remove(KEY_WEBAPIURLPREFIX);
		editor.remove(KEY_USERID);
		// commit writes synchronously, so a session built afterwards will not reload the removed
		// login.
		editor.commit();
		// CookieSyncManager.createInstance is called before CookieManager is used; removeAllCookie
		// then drops every WebView cookie the app holds, not only this service's.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	public String getAuthToken() {
		return mAuthenticationResult != null ? mAuthenticationResult
				.getAuthToken() : null;
	}

	public AuthenticationResult getAuthenticationResult() {
		return this.mAuthenticationResult;
	}

	public NoteStore.Client createNoteStore()
			throws TTransportException {
		// The NoteStore URL comes from the saved login, so this throws IllegalStateException
		// without a message when there is none.
		if (!isLoggedIn()) {
			throw new IllegalStateException();
		}

		String url = mAuthenticationResult.getNoteStoreUrl();

		TEvernoteHttpClient noteStoreTransport = new TEvernoteHttpClient(url,
				mUserAgentString, mDataDirectory);
		// The same protocol object serves as both input and output for the client.
		TBinaryProtocol noteStoreProtocol = new TBinaryProtocol(
				noteStoreTransport);
		return new NoteStore.Client(noteStoreProtocol, noteStoreProtocol);
	}

	public UserStore.Client createUserStore()
			throws TTransportException {
		String url = "";

		if (!mEvernoteHost.startsWith("http")) {
			if (mEvernoteHost.contains(":")) {
				url = "http://";
			}
			else {
				url = "https://";
			}
		}

		url += mEvernoteHost + "/edam/user";

		TEvernoteHttpClient userStoreTransport = new TEvernoteHttpClient(url,
				mUserAgentString, mDataDirectory);
		TBinaryProtocol userStoreProtocol = new TBinaryProtocol(
				userStoreTransport);
		return new UserStore.Client(userStoreProtocol, userStoreProtocol);
	}

	private void initUserAgentString(Context ctx) {
		String pkgName = null;
		int pkgVersion = 0;

		// If the package lookup fails, pkgVersion stays 0 but pkgName is already set, so the agent
		// still begins with the package name.
		try {
			pkgName = ctx.getPackageName();
			PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(
					pkgName, 0);
			pkgVersion = pkgInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException ex) {
			Log.e("tag", ex.getMessage());
			// this shouldn't happen
		}

		// Include the package name (i.e. com.evernote)
		mUserAgentString = pkgName;

		// Include the client package version (i.e. Android/1234)
		mUserAgentString += " Android/" + pkgVersion;

		// Include the locale (i.e. (en_US))
		Locale locale = Locale.getDefault();
		// Example result: "com.example.app Android/12 (en_US); Android/4.0.4; MODEL/15;", using
		// the package name, version code, locale, release, model and API level.
		if (locale == null) {
			mUserAgentString += " (" + Locale.US + ");";
		}
		else {
			mUserAgentString += (" (" + locale.toString() + "); ");
		}

		// Include the platform (i.e. Android/4.0.4)
		mUserAgentString += "Android/" + Build.VERSION.RELEASE + "; ";

		// Include the hardware make/model and the API level
		mUserAgentString += Build.MODEL + "/" + Build.VERSION.SDK_INT + ";";
	}

	public String getUserAgentString() {
		return mUserAgentString;
	}

	/**
	 * Host and consumer credentials travel as intent extras. From an Activity, the result returns
	 * to it under REQUEST_CODE_OAUTH. Any other Context needs FLAG_ACTIVITY_NEW_TASK to start an
	 * activity and receives no result.
	 */
	public void authenticate(Context ctx) {
		Intent intent = new Intent(ctx, EvernoteOAuthActivity.class);
		intent.putExtra("EVERNOTE_HOST", mEvernoteHost);
		intent.putExtra("CONSUMER_KEY", mConsumerKey);
		intent.putExtra("CONSUMER_SECRET", mConsumerSecret);

		if (ctx instanceof Activity) {
			((Activity) ctx).startActivityForResult(intent,
					REQUEST_CODE_OAUTH);
		}
		else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected boolean persistAuthenticationToken(Context ctx,
			EvernoteAuthToken authToken) {
		// Returns false and changes nothing when the context or token is null. Otherwise it saves
		// the four fields under the keys that getAuthenticationResult reads back, then sets the
		// in-memory result so isLoggedIn turns true.
		boolean success = false;

		if (ctx != null && authToken != null) {
			SharedPreferences settings = ctx.getSharedPreferences(
					PREFERENCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(KEY_AUTHTOKEN, authToken.getToken());
			editor.putString(KEY_NOTESTOREURL, authToken.getNoteStoreUrl());
			editor.putString(KEY_WEBAPIURLPREFIX,
					authToken.getWebApiUrlPrefix());
			editor.putInt(KEY_USERID, authToken.getUserId());
			editor.commit();
			mAuthenticationResult = new AuthenticationResult(
					authToken.getToken(), authToken.getNoteStoreUrl(),
					authToken.getWebApiUrlPrefix(), authToken.getUserId());
			success = true;
		}

		return success;
	}

}
