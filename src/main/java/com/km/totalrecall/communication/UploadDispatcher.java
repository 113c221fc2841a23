package com.km.totalrecall.communication;

import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.recording.RecordingRecord;

/**
 * Hands a recording to the cloud account a mode names. The modes are the positions of the
 * accounts in the share list (R.array.autoSendToArray): 0 Dropbox, 1 Evernote, 2 Box.
 */
public class UploadDispatcher {

	/**
	 * Uploads the recording's file to the account of the given mode.
	 * @return true when the account took it
	 */
	public boolean uploadWithMode(int mode, RecordingRecord recording) {
		String fileName = recording.getFileNames()[0];
		switch (mode) {
		case 0:
			return DropboxHelper.uploadFile(fileName);
		case 1:
			return EvernoteHelper.uploadFile(fileName);
		case 2:
			return new BoxHelper().uploadFile(fileName);
		default:
			return false;
		}
	}

	/**
	 * Sends a fresh recording to each account that is set up (Box only while its flag is on)
	 * and marks it sent once an account took it.
	 */
	public void uploadRecording(RecordingRecord recording) {
		boolean sent = uploadWithMode(0, recording);
		sent |= uploadWithMode(1, recording);
		if (AppPreferences.isBoxEnabled()) {
			sent |= uploadWithMode(2, recording);
		}
		if (sent) {
			recording.setFlags(1);
			recording.update(App.getInstance().writableDatabase());
		}
	}
}
