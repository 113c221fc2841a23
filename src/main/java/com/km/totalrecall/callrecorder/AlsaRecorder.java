package com.km.totalrecall.callrecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;

/**
 * The root recorder: a binary that AssetInstaller puts in place and runs through the root shell.
 */
public class AlsaRecorder {
	/**
	 * The root recorder may be used on this device (it is not a blocked one).
	 */
	public static boolean isAvailable() {
		return !AssetInstaller.isBlockedDevice();
	}

	public static boolean isBinaryInstalled() {
		return new AssetInstaller(App.getApp()).isInstalled();
	}

	/**
	 * The installed binary is the expected version.
	 */
	public static boolean checkVersion() {
		return AssetInstaller.hasExpectedChecksum();
	}

	/**
	 * Offers to install the current binary over the old one.
	 */
	public static void showUpdateDialog(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(Build.MODEL.toUpperCase() + activity.getString(R.string._root_recording))
				.setMessage(R.string.root_recorder_update)
				.setPositiveButton(R.string.install, new AlsaUpdateClickListener())
				.setNegativeButton(R.string.later, null).show();
	}
}
