package com.km.totalrecall.d;

/**
 * Posted to the main thread to show the overlay, and does nothing once the overlay has been
 * cleared.
 */
class ShowOverlayTask implements Runnable {
	final WatcherLoop loop;
	
	ShowOverlayTask(WatcherLoop loop) {
		this.loop = loop;
	}

	public void run() {
		if (loop.monitor.overlay != null)
			loop.monitor.overlay.showView();
	}

}
