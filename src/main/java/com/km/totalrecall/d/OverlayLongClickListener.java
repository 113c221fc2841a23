/*
 * Forwards long clicks to the overlay's onLongPress, whose return value tells Android whether the
 * press was consumed.
 */
package com.km.totalrecall.d;

import android.view.View;

class OverlayLongClickListener implements View.OnLongClickListener {
	final BaseOverlay overlay;
	
	OverlayLongClickListener(BaseOverlay overlay) {
		this.overlay = overlay;
	}

	public boolean onLongClick(View v) {
		return overlay.onLongPress();
	}
	
}
