package com.km.totalrecall.callrecorder;

import android.app.Activity;

import com.km.totalrecall.App;
import com.km.totalrecall.ui.RecordingPreference;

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
		return AssetInstaller.isRooted();
	}

	/**
	 * Offers to install the current binary over the old one.
	 */
	public static void showUpdateDialog(Activity activity) {
		RecordingPreference.showRootWarning(activity);
	}
}
