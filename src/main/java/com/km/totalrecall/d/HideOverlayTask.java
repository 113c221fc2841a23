/*
 * Posted to the main thread to hide the overlay, and does nothing once the overlay has been
 * cleared.
 */
package com.km.totalrecall.d;

class HideOverlayTask implements Runnable {
	final WatcherLoop loop;
	
	HideOverlayTask(WatcherLoop loop) {
		this.loop = loop;
	}

	public void run() {
		if (loop.monitor.overlay != null)
			loop.monitor.overlay.hideView();
	}

}
