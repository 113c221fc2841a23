/*
 * Holds the state shared between the main thread and a background WatcherLoop thread: the overlay,
 * the running flag that ends the loop, and whether the overlay is currently shown. stop clears the
 * flag and waits for the loop to finish.
 */
package com.km.totalrecall.d;

import android.content.Context;

public class ForegroundWatcher {
	Context context;
	RecordOverlay overlay;
	boolean running;
	boolean overlayShown;
	private Thread thread;
	
	public ForegroundWatcher(Context context, RecordOverlay overlay) {
		this.context = context;
		this.overlay = overlay;
		this.running = true;
		this.overlayShown = false;
	}
	
	public void start() {
		thread = new Thread(new WatcherLoop(this));
		thread.start();
	}
	
	public void stop() {
		if (thread != null && thread.isAlive()) {
			running = false;
			try {
				thread.join();
			} catch (InterruptedException e) {
			} finally {
				thread = null;
			}
		}
	}

}
