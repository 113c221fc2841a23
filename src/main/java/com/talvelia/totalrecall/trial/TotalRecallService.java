/*
 * Backs every setting of the bound trial interface with one key in the default shared preferences.
 * Each getter reads its key with a fixed default, and each setter writes the key and commits.
 * onCreate must run before any call, because it is the only place prefs is assigned. onBind hands
 * out a Stub around this object, so binder calls from the screens land on these same methods.
 * isRecording stores nothing and asks the program's recording manager on each call.
 */
package com.talvelia.totalrecall.trial;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.km.totalrecall.App;
import com.km.totalrecall.recording.RecordingState;

/**
 * Bound service of the trial screens. It keeps their recording settings in the default shared
 * preferences; whether a recording is under way comes from the program's recording controller.
 */
public class TotalRecallService extends Service implements ITotalRecallService {

	/**
	 * These strings are the keys the values are saved under. If one changes, the value stored
	 * under the old key is no longer read, and the getter falls back to its default.
	 */
	private static final String KEY_AUDIO_FORMAT = "audio_format";
	private static final String KEY_MAX_DURATION_ENABLED = "max_duration_enabled";
	private static final String KEY_MAX_DURATION = "max_duration";
	private static final String KEY_MIN_DURATION_ENABLED = "min_duration_enabled";
	private static final String KEY_MIN_DURATION = "min_duration";
	private static final String KEY_MAX_SIZE_ENABLED = "max_size_enabled";
	private static final String KEY_MAX_SIZE = "max_size";
	private static final String KEY_DESTINATION = "destination";
	private static final String KEY_RECORDER_AUDIO_SOURCE = "recorder_audio_source";
	private static final String KEY_RECORDING_WAKE_LOCK = "recording_wake_lock";
	private static final String KEY_RECORD_AFTER_CALL_START = "record_after_call_start";
	private static final String KEY_SPEAKER_PHONE = "speaker_phone";
	private static final String KEY_STREAM_SOLO = "stream_solo";
	private static final String KEY_CALLS = "calls";
	private static final String KEY_RECORDING_NUMBERS_APPLY_FOR = "recording_numbers_apply_for";
	private static final String KEY_RECORDING_NUMBERS_JSON = "recording_numbers_json";
	private static final String KEY_RECORDING_NUMBERS_RECORD_SELECTED = "recording_numbers_record_selected";
	private static final String KEY_HIDE_RECORDING_STRATEGY_DLG = "hide_recording_strategy_dlg";

	private SharedPreferences prefs;

	@Override
	public void onCreate() {
		super.onCreate();
		// The preferences need the service's context, which is attached after construction, so
		// this cannot be a field initializer. A getter or setter called before onCreate would hit
		// a null prefs.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each call makes a new Stub, but every Stub wraps this same service, so all clients read
		// and write the same preferences.
		return new ITotalRecallService.Stub(this);
	}

	@Override
	public int getAudioFormat() {
		return prefs.getInt(KEY_AUDIO_FORMAT, MediaRecorder.OutputFormat.THREE_GPP);
	}

	@Override
	public void setAudioFormat(int format) {
		// commit writes synchronously, so the value is saved by the time the setter returns; the
		// boolean it returns is not used.
		prefs.edit().putInt(KEY_AUDIO_FORMAT, format).commit();
	}

	@Override
	public boolean isMaxDurationEnabled() {
		return prefs.getBoolean(KEY_MAX_DURATION_ENABLED, false);
	}

	@Override
	public void setMaxDurationEnabled(boolean enabled) {
		prefs.edit().putBoolean(KEY_MAX_DURATION_ENABLED, enabled).commit();
	}

	@Override
	public long getMaxDuration() {
		return prefs.getLong(KEY_MAX_DURATION, 0);
	}

	@Override
	public void setMaxDuration(long duration) {
		prefs.edit().putLong(KEY_MAX_DURATION, duration).commit();
	}

	@Override
	public boolean isMinDurationEnabled() {
		return prefs.getBoolean(KEY_MIN_DURATION_ENABLED, false);
	}

	@Override
	public void setMinDurationEnabled(boolean enabled) {
		prefs.edit().putBoolean(KEY_MIN_DURATION_ENABLED, enabled).commit();
	}

	@Override
	public long getMinDuration() {
		return prefs.getLong(KEY_MIN_DURATION, 0);
	}

	@Override
	public void setMinDuration(long duration) {
		prefs.edit().putLong(KEY_MIN_DURATION, duration).commit();
	}

	@Override
	public boolean isMaxSizeEnabled() {
		return prefs.getBoolean(KEY_MAX_SIZE_ENABLED, false);
	}

	@Override
	public void setMaxSizeEnabled(boolean enabled) {
		prefs.edit().putBoolean(KEY_MAX_SIZE_ENABLED, enabled).commit();
	}

	@Override
	public long getMaxSize() {
		return prefs.getLong(KEY_MAX_SIZE, 0);
	}

	@Override
	public void setMaxSize(long size) {
		prefs.edit().putLong(KEY_MAX_SIZE, size).commit();
	}

	@Override
	public String getDestination() {
		// With no saved destination, the default is worked out on each call from the external
		// storage directory, so it follows that directory and is never saved itself.
		return prefs.getString(KEY_DESTINATION, Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	@Override
	public void setDestination(String destination) {
		prefs.edit().putString(KEY_DESTINATION, destination).commit();
	}

	@Override
	public int getRecorderAudioSource() {
		// The int is kept exactly as given by the setter; only when nothing is saved does the
		// voice-call source apply.
		return prefs.getInt(KEY_RECORDER_AUDIO_SOURCE, MediaRecorder.AudioSource.VOICE_CALL);
	}

	@Override
	public void setRecorderAudioSource(int audioSource) {
		prefs.edit().putInt(KEY_RECORDER_AUDIO_SOURCE, audioSource).commit();
	}

	@Override
	public boolean isRecordingWakeLock() {
		return prefs.getBoolean(KEY_RECORDING_WAKE_LOCK, false);
	}

	@Override
	public void setRecordingWakeLock(boolean wakeLock) {
		prefs.edit().putBoolean(KEY_RECORDING_WAKE_LOCK, wakeLock).commit();
	}

	@Override
	public boolean isRecordAfterCallStart() {
		return prefs.getBoolean(KEY_RECORD_AFTER_CALL_START, false);
	}

	@Override
	public void setRecordAfterCallStart(boolean afterStart) {
		prefs.edit().putBoolean(KEY_RECORD_AFTER_CALL_START, afterStart).commit();
	}

	@Override
	public boolean isSpeakerPhone() {
		return prefs.getBoolean(KEY_SPEAKER_PHONE, false);
	}

	@Override
	public void setSpeakerPhone(boolean speakerPhone) {
		prefs.edit().putBoolean(KEY_SPEAKER_PHONE, speakerPhone).commit();
	}

	@Override
	public boolean isStreamSolo() {
		return prefs.getBoolean(KEY_STREAM_SOLO, false);
	}

	@Override
	public void setStreamSolo(boolean streamSolo) {
		prefs.edit().putBoolean(KEY_STREAM_SOLO, streamSolo).commit();
	}

	@Override
	public int getCalls() {
		// When unset, this reads as the ordinal of CallType.BOTH. Because plain ints are stored,
		// the order of CallType's constants decides what each saved number means.
		return prefs.getInt(KEY_CALLS, CallType.BOTH.ordinal());
	}

	@Override
	public void setCalls(int callType) {
		prefs.edit().putInt(KEY_CALLS, callType).commit();
	}

	@Override
	public int getRecordingNumbersApplyFor() {
		// When unset, this reads as CallType.NONE's ordinal, unlike getCalls, which defaults to
		// BOTH.
		return prefs.getInt(KEY_RECORDING_NUMBERS_APPLY_FOR, CallType.NONE.ordinal());
	}

	@Override
	public String getRecordingNumbersJson() {
		// When unset, the value is the text of an empty JSON array, so a parser gets zero entries
		// rather than null.
		return prefs.getString(KEY_RECORDING_NUMBERS_JSON, "[]");
	}

	@Override
	public boolean isRecordingNumbersRecordSelected() {
		return prefs.getBoolean(KEY_RECORDING_NUMBERS_RECORD_SELECTED, false);
	}

	@Override
	public boolean isHideRecordingStrategyDlg() {
		return prefs.getBoolean(KEY_HIDE_RECORDING_STRATEGY_DLG, false);
	}

	@Override
	public void setHideRecordingStrategyDlg(boolean hide) {
		prefs.edit().putBoolean(KEY_HIDE_RECORDING_STRATEGY_DLG, hide).commit();
	}

	/**
	 * True while the program records, paused or not.
	 */
	@Override
	public boolean isRecording() {
		// Reads the state through the static App of this process on every call. The result is true
		// for RECORDING and RECORDING_PAUSE and false for every other state, STOP included.
		RecordingState state = App.getApp().getRecordingManager().getState();
		return state == RecordingState.RECORDING || state == RecordingState.RECORDING_PAUSE;
	}
}
