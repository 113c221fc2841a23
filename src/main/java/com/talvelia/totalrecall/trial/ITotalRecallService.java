package com.talvelia.totalrecall.trial;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Settings and state of {@link TotalRecallService} as the trial screens use them. The service runs
 * in the app's own process, so its binder is a plain local one.
 */
public interface ITotalRecallService {

	public int getAudioFormat() throws RemoteException;

	public void setAudioFormat(int format) throws RemoteException;

	public boolean isMaxDurationEnabled() throws RemoteException;

	public void setMaxDurationEnabled(boolean enabled) throws RemoteException;

	/** In seconds. */
	public long getMaxDuration() throws RemoteException;

	public void setMaxDuration(long duration) throws RemoteException;

	public boolean isMinDurationEnabled() throws RemoteException;

	public void setMinDurationEnabled(boolean enabled) throws RemoteException;

	/** In seconds. */
	public long getMinDuration() throws RemoteException;

	public void setMinDuration(long duration) throws RemoteException;

	public boolean isMaxSizeEnabled() throws RemoteException;

	public void setMaxSizeEnabled(boolean enabled) throws RemoteException;

	/** In bytes. */
	public long getMaxSize() throws RemoteException;

	public void setMaxSize(long size) throws RemoteException;

	public String getDestination() throws RemoteException;

	public void setDestination(String destination) throws RemoteException;

	/** A MediaRecorder.AudioSource value. */
	public int getRecorderAudioSource() throws RemoteException;

	public void setRecorderAudioSource(int audioSource) throws RemoteException;

	public boolean isRecordingWakeLock() throws RemoteException;

	public void setRecordingWakeLock(boolean wakeLock) throws RemoteException;

	public boolean isRecordAfterCallStart() throws RemoteException;

	public void setRecordAfterCallStart(boolean afterStart) throws RemoteException;

	public boolean isSpeakerPhone() throws RemoteException;

	public void setSpeakerPhone(boolean speakerPhone) throws RemoteException;

	public boolean isStreamSolo() throws RemoteException;

	public void setStreamSolo(boolean streamSolo) throws RemoteException;

	/** Ordinal of the {@link CallType} of the calls to record. */
	public int getCalls() throws RemoteException;

	public void setCalls(int callType) throws RemoteException;

	/** Ordinal of the {@link CallType} of the calls the recording numbers apply to. */
	public int getRecordingNumbersApplyFor() throws RemoteException;

	/** The recording numbers, a JSON array of contact entries. */
	public String getRecordingNumbersJson() throws RemoteException;

	/** True to record only the recording numbers, false to skip them. */
	public boolean isRecordingNumbersRecordSelected() throws RemoteException;

	public boolean isHideRecordingStrategyDlg() throws RemoteException;

	public void setHideRecordingStrategyDlg(boolean hide) throws RemoteException;

	public boolean isRecording() throws RemoteException;

	/**
	 * The service's binder; asInterface gives back the service it carries.
	 */
	public static class Stub extends Binder {

		private final ITotalRecallService service;

		public Stub(ITotalRecallService service) {
			this.service = service;
		}

		public static ITotalRecallService asInterface(IBinder binder) {
			return binder == null ? null : ((Stub) binder).service;
		}
	}
}
