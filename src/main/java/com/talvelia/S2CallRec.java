/*
 * Presents the same one-time call-recording dialog as NoteCallRec, but loads the native library
 * "s2callrec" and keeps its own pair of flags under S2CallRec keys in the default
 * SharedPreferences. showUI returns true only when it displays the dialog: on API 14–15 with
 * neither flag set. Choosing a fix starts a background thread that calls the native fix; a
 * UI-thread handler then marks the fix done and asks for a reboot. restoreCallRecording runs the
 * native undo, and cleanPrefs clears both flags so the dialog can appear again.
 */
package com.talvelia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class S2CallRec {
	/**
	 * Warning shown in the first dialog.
	 */
	private static final String s_warningMessage = "Root privileges are required to modify your system.\n\n"
			+ "Warning: there is no guarantee that the procedure will work on every Samsung Galaxy SII modification or custom ROM. "
			+ "We are not responsible for any unwanted effects caused by this procedure - use at your own risk!";

	public static final String PREF_FIXED = "com.talvelia.S2CallRec_fixed";
	private static final boolean PREF_FIXED_DEF = false;
	public static final String PREF_DONT_SHOW = "com.talvelia.S2CallRec_dont_show";
	private static final boolean PREF_DONT_SHOW_DEF = false;

	/**
	 * Native entry points; each receives the files directory path ending in '/', and calling one
	 * before System.loadLibrary("s2callrec") fails to link.
	 */
	private native static void fixCallRecording(Context context, String patchFolder);
	private native static boolean undoFix(String patchFolder);

	/**
	 * Returns what the native undo reports without touching the flags.
	 */
	public static boolean restoreCallRecording(Context context) {
		System.loadLibrary("s2callrec");
		
		/* this function returns boolean */
		return undoFix(context.getFilesDir().getAbsolutePath() + '/');
	}
	
	/**
	 * Writes false to both flags so that showUI offers the dialog again.
	 */
	public static void cleanPrefs(Context context) {
		SharedPreferences.Editor prefEditor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		prefEditor.putBoolean(PREF_FIXED, false);
		prefEditor.putBoolean(PREF_DONT_SHOW, false);
		prefEditor.commit();
	}
	
	/**
	 * Displays very first call recording fix dialog.
	 * 
	 * @return True if dialog is shown, false otherwise.
	 */
	public static boolean showUI(Context context) {
		// return false if different API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			return false;

		// The dialog is skipped if the fix was already applied or the user chose "Never".
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
				context);
		if (prefs.getBoolean(PREF_FIXED, PREF_FIXED_DEF)
				|| prefs.getBoolean(PREF_DONT_SHOW, PREF_DONT_SHOW_DEF))
			return false;

		// Needs a context that can show dialogs; it is also what fixNow, later and never receive.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Fix call recording")
				.setMessage(s_warningMessage)
				.setPositiveButton("Fix now!", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						S2CallRec.fixNow(context);
						dialog.dismiss();
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						S2CallRec.later(context);
						dialog.dismiss();
					}
				})
				.setNegativeButton("Never", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						S2CallRec.never(context);
						dialog.dismiss();
					}
				})
				.show();
		
		return true;
	}

	private static void fixNow(final Context context) {
		// Created on the thread that handles the button click, so its messages are processed on
		// that thread's Looper and the reboot dialog can be shown there.
		final FixHandler handler = new FixHandler();

		Thread fixThread = new Thread(new Runnable() {
			public void run() {
				System.loadLibrary("s2callrec");
				fixCallRecording(context, context.getFilesDir().getAbsolutePath() + '/');
				// Posts back after the native call returns; with no return value, the fixed flag
				// gets set on every return.
				Message.obtain(handler, 0, context).sendToTarget();
			}
		});
		fixThread.start();
	}

	/**
	 * Leaves both flags untouched, so the dialog returns on a later showUI call.
	 */
	private static void later(Context context) {
		Toast.makeText(context, "No changes made to system.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Marks the dialog as declined so that showUI stops showing it until cleanPrefs runs.
	 */
	private static void never(Context context) {
		SharedPreferences.Editor prefEditor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		prefEditor.putBoolean(PREF_DONT_SHOW, true);
		prefEditor.commit();

		new AlertDialog.Builder(context).setTitle("Fix call recording")
				.setMessage("This feature can be accessed again via the Menu key.")
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	// sets the fixed flag after the fix and asks user to reboot
	static class FixHandler extends Handler {
		/**
		 * Only fixNow constructs it.
		 */
		private FixHandler() {}

		@Override
		public void handleMessage(Message msg) {
			// Reads back the context that fixNow attached as the message object.
			Context context = (Context) msg.obj;

			// changing fixed flag after the fix
			SharedPreferences.Editor prefEditor = PreferenceManager
					.getDefaultSharedPreferences(context).edit();
			prefEditor.putBoolean(PREF_FIXED, true);
			prefEditor.commit();

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Fix call recording")
					.setMessage("The changes will take effect after you reboot the device.")
					.setPositiveButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}
}
