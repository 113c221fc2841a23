/*
 * Handles the install button of the root recorder's update dialog. A click installs the recorder's
 * files again through RecorderHelper.copyAssets, and the result of that install is ignored.
 */
package com.km.totalrecall.callrecorder;

import android.content.DialogInterface;

class AlsaUpdateClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		RecorderHelper.copyAssets();
	}
}
