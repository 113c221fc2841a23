/*
 * Runs on a background thread and, about every half second, checks the package of the top running
 * task for the CALL_PHONE and CALL_PRIVILEGED permissions and a specific shared user id. Show and
 * hide requests are posted to the main looper only when that result changes, which is tracked in
 * overlayShown. When running turns false the loop ends, and the overlay is then removed on the
 * main thread.
 */
package com.km.totalrecall.d;

import java.util.List;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

class WatcherLoop implements Runnable {
	final ForegroundWatcher monitor;
	
	WatcherLoop(ForegroundWatcher monitor) {
		this.monitor = monitor;
	}

	public void run() {
		ActivityManager activityManager = (ActivityManager) monitor.context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = monitor.context.getPackageManager();
		// Views may only be touched on the main thread, so every overlay change goes through this
		// handler.
		Handler handler = new Handler(monitor.context.getMainLooper());
		while (monitor.running) {
			try {
				// Only the top task is requested. An empty list makes get(0) throw, which the
				// generic catch logs before the next pass.
				List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
				String packageName = tasks.get(0).topActivity.getPackageName();
				if (packageName != null) {
					PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
					int permissionCallPhone = pm.checkPermission(Manifest.permission.CALL_PHONE, packageName);
					int permissionCallPrivileged = pm.checkPermission(Manifest.permission.CALL_PRIVILEGED, packageName);
					String sharedUserId = pkgInfo.sharedUserId;
					// Show the overlay while the foreground app holds both call permissions and the expected shared user id
					if (permissionCallPhone == PackageManager.PERMISSION_GRANTED &&
							permissionCallPrivileged == PackageManager.PERMISSION_GRANTED &&
							sharedUserId != null &&
							sharedUserId.equals(StringDecoder.decode(""))) {
						if (!monitor.overlayShown) {
							handler.post(new ShowOverlayTask(this));
							// Set right after posting, so later passes with the same result post
							// nothing more.
							monitor.overlayShown = true;
						}
						
					} else {
						if (monitor.overlayShown) {
							handler.post(new HideOverlayTask(this));
							monitor.overlayShown = false;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				App.log(StringDecoder.decode("") + e.getMessage());
			} catch (Exception e) {
				// Any failure is logged, and the loop goes on to the next pass instead of ending.
				App.log(StringDecoder.decode("") + e.getMessage());
			}
			
			// Rechecked before sleeping, so stop does not wait another 500 ms when the flag
			// changed during this pass.
			if (!monitor.running) {
				break;
			}
			
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
		
		// the overlay is a view of the main thread: remove it there, after any show or hide still queued
		handler.post(() -> {
			if (monitor.overlay != null) {
				monitor.overlay.removeFromWindow();
				monitor.overlay = null;
			}
		});
	}
}
