package com.km.totalrecall.communication;

import android.content.Context;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;

/**
 * Tells the user, on the main thread, that a recording could not be uploaded to an account.
 */
class UploadErrorToast implements Runnable {

	private final Context context;
	private final int mode;
	private final String fileName;

	UploadErrorToast(Context context, int mode, String fileName) {
		this.context = context;
		this.mode = mode;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		String account = context.getResources().getStringArray(R.array.autoSendToArray)[mode];
		Toast.makeText(context, context.getString(R.string.uploading_to_failed, fileName, account),
				Toast.LENGTH_LONG).show();
	}
}
