/*
 * Stores the app's settings in the default shared preferences and exposes them as typed getters
 * and setters, most of them static calls that reach the store through a lazily created singleton.
 * Some instance methods read the store passed to the constructor instead. Every write goes through
 * its own editor and calls commit(), which writes synchronously before returning. Licence, filter
 * text and contact-sync values go through an EncryptedPreferences wrapper built over the same
 * store, both when reading and when writing. Defaults for a few settings are derived at read time
 * from the device model, recorder setup support, the audio source probe or the OS version.
 */
package com.km.totalrecall;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.km.totalrecall.billing.EncryptedPreferences;
import com.km.totalrecall.callrecorder.CallRecorderService;
import com.km.totalrecall.callrecorder.RecorderSetup;
import com.km.totalrecall.e.License;
import com.km.totalrecall.recording.AudioFormat;
import com.km.totalrecall.recording.CallDirection;
import com.km.totalrecall.recording.RecordingName;
import com.km.strings.StringDecoder;

import java.io.File;
import java.util.Date;

public class AppPreferences {

    /**
     * Shared instance that every static accessor uses; it stays null until the first getInstance
     * call.
     */
    private static AppPreferences instance = null;
    private static final String acceptedTermsKey = StringDecoder.decode(""); /* accepted terms key */
    private static final String lastDateKey = StringDecoder.decode(""); /* last date key */
    /**
     * Fallback for getLastDate when no timestamp has been saved, which is time zero of the epoch.
     */
    private static final Date epochDate = new Date(0); /* epoch date */
    private static final String legacyFlagKey = StringDecoder.decode(""); /* legacy flag key */
    private static final String reservedKey = StringDecoder.decode(""); /* reserved key */
    private static final String recordingStatusKey = StringDecoder.decode(""); /* recording status key */
    private static final String tempKey = StringDecoder.decode(""); /* temp key */
    private static final String recordingInfoKey = StringDecoder.decode(""); /* recording info key */
    private static final String defaultDeviceName = StringDecoder.decode(""); /* default device name */
    /**
     * Built once when the class loads, from the external storage directory plus a separator and a
     * decoded folder name; getStoragePath uses it only below API 18.
     */
    private static final String defaultStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + StringDecoder.decode(""); /* default storage path */

    /**
     * These key constants are public so other classes can address the same preference entries.
     */
    public static final String recordingFormatKey = StringDecoder.decode("");
    public static final String storagePathKey = StringDecoder.decode("");
    public static final String counterKey = StringDecoder.decode("");
    public static final String spamFilterKey = StringDecoder.decode("");
    public static final String serviceActiveKey = StringDecoder.decode("");
    public static final String silentModeKey = StringDecoder.decode("");
    public static final String callRecordingKey = StringDecoder.decode("");
    public static final String hintKey = StringDecoder.decode("");
    public static final String defaultModeKey = StringDecoder.decode("");
    public static final String callFilterKey = StringDecoder.decode("");
    public static final String trialKey = StringDecoder.decode("");
    public static final String playbackKey = StringDecoder.decode("");
    public static final String loggingKey = StringDecoder.decode("");
    public static final String audioSourceKey = StringDecoder.decode("");
    public static final String preferredModeKey = StringDecoder.decode("");
    public static final String subscribedKey = StringDecoder.decode("");

    /**
     * The backing store for the instance methods; static methods use the singleton's copy of this
     * field.
     */
    private final SharedPreferences prefs;
    private static final String deviceKey = StringDecoder.decode(""); /* device key */
    private static final String dropboxTokenKey = StringDecoder.decode(""); /* dropbox token key */
    private static final String dropboxSecretKey = StringDecoder.decode(""); /* dropbox secret key */
    private static final String phoneListKey = StringDecoder.decode(""); /* phone list key */
    private static final String qtTempKey = StringDecoder.decode(""); /* qt temp key */
    private static final String absTempKey = StringDecoder.decode(""); /* abs temp key */

    public static final String lastUploadTimeKey = StringDecoder.decode("");
    public static final String crashReportKey = StringDecoder.decode("");
    public static final String licenseKey = StringDecoder.decode("");
    public static final String filterTextKey = StringDecoder.decode("");
    public static final String lastPingTimeKey = StringDecoder.decode("");
    public static final String startCountKey = StringDecoder.decode("");
    public static final String passwordKey = StringDecoder.decode("");
    public static final String sequenceCountKey = StringDecoder.decode("");
    public static final String serviceStateKey = StringDecoder.decode("");
    public static final String notificationShownKey = StringDecoder.decode("");
    public static final String bannerShownKey = StringDecoder.decode("");
    public static final String boxEnabledKey = StringDecoder.decode("");
    public static final String showCallerNameKey = StringDecoder.decode("");
    public static final String autoDeleteKey = StringDecoder.decode("");
    public static final String overlayKey = StringDecoder.decode("");
    public static final String extraFlagKey = StringDecoder.decode("");
    public static final String autoUploadKey = StringDecoder.decode("");
    public static final String wifiOnlyKey = StringDecoder.decode("");
    public static final String extraSettingKey = StringDecoder.decode("");
    public static final String extraOptionKey = StringDecoder.decode("");
    public static final String sortOrderKey = StringDecoder.decode("");

    /**
     * A store passed here affects only the instance methods on this object, because the static
     * accessors always go through getInstance.
     */
    public AppPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Gets the AppPreferences instance
     *
     * @return the AppPreferences instance
     */
    public static AppPreferences getInstance() {
        // Creates the instance on first use from the default shared preferences of
        // App.getInstance(), so App must already exist by then.
        if (instance == null) {
            instance = new AppPreferences(PreferenceManager.getDefaultSharedPreferences(App.getInstance()));
        }
        return instance;
    }

    /**
     * A null default is read as time 0, so a missing key yields the epoch instead of throwing.
     */
    private static Date readDate(SharedPreferences prefs, String key, Date defaultDate) {
        long time = defaultDate == null ? 0 : defaultDate.getTime();
        return new Date(prefs.getLong(key, time));
    }

    /**
     * The token accessors below decode their key at each call instead of using a field; the
     * getters fall back to a decoded default string when nothing is stored.
     */
    public static void setBoxRefreshToken(String value) {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.prefs.edit().putString(StringDecoder.decode(""), value).commit();
    }

    public static void setBoxAccessToken(String value) {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.prefs.edit().putString(StringDecoder.decode(""), value).commit();
    }

    public static String getBoxRefreshToken() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String getBoxAccessToken() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Checks for default flag
     *
     * @return true if it is the default flag, false otherwise
     */
    public static boolean isDefaultFlag() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Sets the flag in recording mode
     *
     * @param value The flag is on if true; otherwise, off
     */
    public static void setRecordingFlag(boolean value) {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.prefs.edit().putBoolean(StringDecoder.decode(""), value).commit();
    }

    /**
     * Gets the sequence count
     *
     * @return the sequence count
     */
    public static int getSequenceCount() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getInt(StringDecoder.decode(""), 0);
    }

    /**
     * Increments the sequence counter
     */
    public static void incrementSequenceCount() {
        // Reads the current value, defaulting to 0, and stores one more, so the first call on a
        // fresh install leaves 1; at Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
        AppPreferences appPrefs = AppPreferences.getInstance();
        int sequenceNumber = appPrefs.prefs.getInt(StringDecoder.decode(""), 0);
        appPrefs.prefs.edit().putInt(StringDecoder.decode(""), sequenceNumber + 1).commit();
    }

    /**
     * Gets the count of completed recordings
     *
     * @return the counter value
     */
    public static int getCompletedCount() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getInt(StringDecoder.decode(""), 0);
    }

    /**
     * Increments the count of completed recordings
     */
    public static void incrementCompletedCount() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        // Same read-then-write pattern as the sequence counter: an absent counter starts at 0 and
        // becomes 1.
        int counter = appPrefs.prefs.getInt(StringDecoder.decode(""), 0);
        appPrefs.prefs.edit().putInt(StringDecoder.decode(""), counter + 1).commit();
    }

    /**
     * Defaults to true, so sync counts as on until it is explicitly turned off.
     */
    public static boolean isSyncEnabled() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getBoolean(StringDecoder.decode(""), true);
    }

    /**
     * Sets the flag in call recording mode
     *
     * @param value The flag is on if true; otherwise, off
     */
    public static void setCallRecordFlag(boolean value) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putBoolean(StringDecoder.decode(""), value).commit();
    }

    /**
     * Sets the retry count
     *
     * @param count the retry count
     */
    public static void setRetryCount(int count) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putInt(StringDecoder.decode(""), count).commit();
    }

    /**
     * Gets the retry count
     *
     * @return the retry count
     */
    public static int getRetryCount() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getInt(StringDecoder.decode(""), 0);
    }

    public static boolean isOverlayEnabled() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Sets the auto start flag
     *
     * @param value True to enable auto start, false otherwise
     */
    public static void setAutoStartFlag(boolean value) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putBoolean(StringDecoder.decode(""), value).commit();
    }

    /**
     * Gets the previously saved call number
     *
     * @return The last call number
     */
    public static String getLastNumber() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Sets the current call number
     *
     * @param value The current calling number
     */
    public static void setLastNumber(String value) {
        // A null number is ignored, so the previous value stays stored.
        if (value != null) {
            AppPreferences prefs = AppPreferences.getInstance();
            prefs.prefs.edit().putString(StringDecoder.decode(""), value).commit();
        }
    }

    public static boolean isMuted() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Mute the recording
     *
     * @param value Mute recording if true, resume normal operation otherwise
     */
    public static void setMutedFlag(boolean value) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putBoolean(StringDecoder.decode(""), value).commit();
    }

    /**
     * Sets the number of recordings that can be saved
     *
     * @param recordingCount Number of recordings that can be saved
     */
    public static void setMaxFileCount(int recordingCount) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putInt(StringDecoder.decode(""), recordingCount).commit();
    }

    public static int getPreferredMode() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        // The fallback is computed on every call, even when a mode is stored, so the model check,
        // the recorder setup checks and any logging run each time.
        int defaultMode = computeDefaultMode(false);
        return appPrefs.prefs.getInt(StringDecoder.decode(""), defaultMode);
    }

    /**
     * Sets the preferred mode
     *
     * @param mode preferred mode
     */
    public static void setPreferredMode(int mode) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putInt(StringDecoder.decode(""), mode).commit();
    }

    public static int getDefaultMode() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        // Passes true, which drops the model-specific result of 10: here a model match gives 1
        // just like recorder setup support does.
        int defaultMode = computeDefaultMode(true);
        return appPrefs.prefs.getInt(StringDecoder.decode(""), defaultMode);
    }

    /* Picks the default mode from the device model and the recorder setup support. */
    private static int computeDefaultMode(boolean isDefault) {
        int mode;
        boolean motMode = false;
        boolean supported = false;
        // Lowercasing Build.MODEL makes the two substring checks ignore the case the model name is
        // reported in; either match sets the model flag.
        if (Build.MODEL.toLowerCase().contains(StringDecoder.decode(""))) {
            motMode = true;
        } else if (Build.MODEL.toLowerCase().contains(StringDecoder.decode(""))) {
            motMode = true;
        }

        // Support requires both that the device is supported and that the recorder setup is
        // configured; either check failing leaves supported false.
        if (RecorderSetup.checkDeviceSupported() && RecorderSetup.isConfigured()) {
            supported = true;
        }
        // Default branch: model match or support gives 1, otherwise 3. For example, a matching
        // model without configured setup yields 1 here.
        if (isDefault) {
            if (motMode || supported) {
                App.log(StringDecoder.decode(""));
                mode = 1;
            } else
                mode = 3;
        } else {
            // Preferred branch: the model flag takes priority with 10, then support gives 1,
            // otherwise 3. So a matching model that is also supported yields 10, not 1.
            if (motMode) {
                App.log(StringDecoder.decode(""));
                mode = 10;
            } else if (supported) {
                App.log(StringDecoder.decode(""));
                mode = 1;
            } else
                mode = 3;
        }
        return mode;
    }

    /**
     * Sets the default mode for call recording
     *
     * @param mode The default mode for call recording
     */
    public static void setDefaultMode(int mode) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putInt(StringDecoder.decode(""), mode).commit();
    }

    public static int getMinCallDuration() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getInt(StringDecoder.decode(""), 0);
    }

    public boolean isLegacyFlagSet() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public void markLegacyFlagSet() {
        prefs.edit().putBoolean(StringDecoder.decode(""), true).commit();
    }

    public boolean isTermsAccepted() {
        return prefs.getBoolean(acceptedTermsKey, false);
    }

    public void setTermsAccepted(boolean value) {
        // Only true is accepted and false throws IllegalArgumentException, so this method cannot
        // withdraw an acceptance once it is stored.
        if (!value) throw new IllegalArgumentException(StringDecoder.decode(""));
        prefs.edit().putBoolean(acceptedTermsKey, value).commit();
    }

    public Date getLastDate() {
        // Returns the epoch time-zero date when no date has been stored.
        return readDate(prefs, lastDateKey, epochDate);
    }

    public static boolean isDeleteConfirmOn() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getBoolean(StringDecoder.decode(""), true);
    }

    public boolean isHintEnabled() {
        return prefs.getBoolean(hintKey, true);
    }

    public void setHintEnabled(boolean value) {
        prefs.edit().putBoolean(hintKey, value).commit();
    }

    public static void setOverlayX(int value) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putInt(StringDecoder.decode(""), value).commit();
    }

    public static int getOverlayX() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getInt(StringDecoder.decode(""), 0);
    }

    public static void setOverlayY(int value) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putInt(StringDecoder.decode(""), value).commit();
    }

    public static int getOverlayY() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getInt(StringDecoder.decode(""), 0);
    }

    public static void setLastRecordTime(long time) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putLong(StringDecoder.decode(""), time).commit();
    }

    /**
     * Returns -1 when nothing is stored, so callers can tell "never" apart from time 0.
     */
    public static long getLastSyncTime() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getLong(StringDecoder.decode(""), -1);
    }

    public static long getLastUploadTime() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getLong(StringDecoder.decode(""), -1);
    }

    public static void setLastBackupTime(long time) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putLong(StringDecoder.decode(""), time).commit();
    }

    /**
     * Unlike the sync and upload times, a missing backup time reads as 0, not -1.
     */
    public static long getLastBackupTime() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getLong(StringDecoder.decode(""), 0);
    }

    public boolean isNotificationShown() {
        return prefs.getBoolean(notificationShownKey, false);
    }

    public void setNotificationShown(boolean value) {
        prefs.edit().putBoolean(notificationShownKey, value).commit();
    }

    public boolean isBannerShown() {
        return prefs.getBoolean(bannerShownKey, false);
    }

    public void setBannerShown(boolean value) {
        prefs.edit().putBoolean(bannerShownKey, value).commit();
    }

    public static boolean isBoxEnabled() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getBoolean(boxEnabledKey, false);
    }

    public static void setBoxEnabled(boolean value) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.prefs.edit().putBoolean(boxEnabledKey, value).commit();
    }

    public boolean isShowCallerName() {
        return prefs.getBoolean(showCallerNameKey, false);
    }

    public void setShowCallerName(boolean value) {
        prefs.edit().putBoolean(showCallerNameKey, value).commit();
    }

    public boolean isAutoDelete() {
        return prefs.getBoolean(autoDeleteKey, false);
    }

    public void setAutoDelete(boolean value) {
        prefs.edit().putBoolean(autoDeleteKey, value).commit();
    }

    public void setAutoUpload(boolean value) {
        prefs.edit().putBoolean(autoUploadKey, value).commit();
    }

    public void setWifiOnly(boolean value) {
        prefs.edit().putBoolean(wifiOnlyKey, value).commit();
    }

    /**
     * Both upload flags default to true when unset.
     */
    public boolean isAutoUpload() {
        return prefs.getBoolean(autoUploadKey, true);
    }

    public boolean isWifiOnly() {
        return prefs.getBoolean(wifiOnlyKey, true);
    }

    public boolean isSilentMode() {
        return prefs.getBoolean(silentModeKey, false);
    }

    public boolean isLoggingEnabled() {
        return prefs.getBoolean(loggingKey, false);
    }

    public int getSortOrder() {
        // An unset sort order reads as 2.
        return prefs.getInt(sortOrderKey, 2);
    }

    public void setSortOrder(int order) {
        prefs.edit().putInt(sortOrderKey, order).commit();
    }

    public void setRecordingInfo(RecordingName recordingInfo) {
        // A null recording info is written as null, which in SharedPreferences removes the entry.
        prefs
                .edit()
                .putString(
                        recordingInfoKey,
                        recordingInfo == null ? null : recordingInfo
                                .toString()).commit();
    }

    public CallDirection getRecordingStatus() {
        // A missing entry reads as the ordinal of NONE.
        int status = prefs.getInt(recordingStatusKey, CallDirection.NONE
                .ordinal());
        // Any stored ordinal above NONE's, or below 0, is clamped to NONE before indexing, so
        // values() is never indexed out of range. For example, if NONE's ordinal were 2, a stored
        // 3 or -1 gives NONE and a stored 1 gives values()[1].
        if (status > CallDirection.NONE.ordinal() || status < 0) {
            return CallDirection.NONE;
        }
        return CallDirection.values()[status];
    }

    public void setRecordingStatus(CallDirection status) {
        SharedPreferences.Editor edit = prefs.edit();
        // Null clears the entry instead of storing an ordinal, and getRecordingStatus then reports
        // NONE.
        if (status == null) {
            edit.remove(recordingStatusKey);
        } else {
            edit.putInt(recordingStatusKey, status.ordinal());
        }
        edit.commit();
    }

    public static boolean isCallRecordingOn() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getBoolean(callRecordingKey, false);
    }

    public static String getPassword() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        // Falls back to a decoded default string when no password is stored.
        return appPrefs.prefs.getString(passwordKey, StringDecoder.decode(""));
    }

    public static void setPassword(String password) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        edit.putString(passwordKey, password);
        edit.commit();
    }

    public static boolean isServiceActive() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getBoolean(serviceActiveKey, false);
    }

    public static boolean isPlaybackEnabled() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getBoolean(playbackKey, false);
    }

    public static boolean isUploadEnabled() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        return appPrefs.prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public static String getDefaultDevice() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getString(deviceKey, defaultDeviceName);
    }

    public static void setDefaultDevice(String deviceName) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        edit.putString(deviceKey, deviceName);
        edit.commit();
    }

    public static void setContactSyncEnabled(boolean value) {
        // Writes through secureEdit on a fresh wrapper over the shared store; isContactSyncEnabled
        // reads it back through the same kind of wrapper, defaulting to false.
        EncryptedPreferences prefs = new EncryptedPreferences(App.getApp(), AppPreferences.getInstance().prefs);
        prefs.secureEdit().putSecureBoolean(StringDecoder.decode(""), value).commit();
    }

    public static boolean isContactSyncEnabled() {
        EncryptedPreferences prefs = new EncryptedPreferences(App.getApp(), AppPreferences.getInstance().prefs);
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public static String[] getDropboxTokens() {
        AppPreferences prefs = AppPreferences.getInstance();
        String token = prefs.prefs.getString(dropboxTokenKey, null);
        String secret = prefs.prefs.getString(dropboxSecretKey, null);
        // Returns the token and secret as a two-element array only when both are stored; if either
        // is missing, the result is null.
        if (token != null && secret != null) {
            return new String[]{token, secret};
        } else {
            return null;
        }
    }

    public static void setDropboxTokens(String token, String secret) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        // Both values go into one editor and one commit. Passing null for either removes that
        // entry, after which getDropboxTokens returns null.
        edit.putString(dropboxTokenKey, token);
        edit.putString(dropboxSecretKey, secret);
        edit.commit();
    }

    public static CallFilter getCallFilter() {
        AppPreferences prefs = AppPreferences.getInstance();
        // An unset filter reads as 0, which is ALL; an out-of-range stored int makes fromOrdinal
        // return null, so callers can receive null.
        return CallFilter.fromOrdinal(prefs.prefs.getInt(callFilterKey, 0));
    }

    public static void setCallFilter(int filter) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        // Stores the raw int without range checking; getCallFilter does the validation when it
        // reads the value back.
        edit.putInt(callFilterKey, filter);
        edit.commit();
    }

    public static String getPhoneList() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getString(phoneListKey, StringDecoder.decode(""));
    }

    public static void setPhoneList(String json) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        edit.putString(phoneListKey, json);
        edit.commit();
    }

    @SuppressLint("SdCardPath")
    public static String getStoragePath() {
        AppPreferences prefs = AppPreferences.getInstance();
        // The migration flag defaults to true, so on API 18 and above the first call overwrites
        // the stored path with a decoded value and then clears the flag. Later calls skip this
        // step, and below API 18 it never runs.
        boolean migrate = prefs.prefs.getBoolean(StringDecoder.decode(""), true);
        if (migrate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            App.log(StringDecoder.decode(""));
            prefs.prefs.edit().putBoolean(StringDecoder.decode(""), false).commit();
            prefs.prefs.edit().putString(storagePathKey, StringDecoder.decode("")).commit();
        }

        // The fallback depends on the OS level: a decoded path on API 18 and above, otherwise the
        // external-storage path built at class load.
        String defaultPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? StringDecoder.decode("") : defaultStoragePath;
        return prefs.prefs.getString(storagePathKey, defaultPath);
    }

    public static void setStoragePath(String path) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        edit.putString(storagePathKey, path);
        edit.commit();
    }

    public static int getRecordingType() {
        AppPreferences prefs = AppPreferences.getInstance();
        // This shares recordingFormatKey with getRecordingFormat, which maps the same int to an
        // AudioFormat.
        return prefs.prefs.getInt(recordingFormatKey, 0);
    }

    public static void setRecordingType(int type) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        edit.putInt(recordingFormatKey, type);
        edit.commit();
    }

    public static int getAudioSource() {
        AppPreferences prefs = AppPreferences.getInstance();
        // The audio source probe runs on every call, even when a source is already stored.
        int defaultAudioSource = CallRecorderService.detectAudioSource();
        return prefs.prefs.getInt(audioSourceKey, defaultAudioSource);
    }

    public static void setAudioSource(int type) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        edit.putInt(audioSourceKey, type);
        edit.commit();
    }

    public boolean isDebugMode() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public void setDebugMode(boolean value) {
        prefs.edit().putBoolean(StringDecoder.decode(""), value).commit();
    }

    public static AudioFormat getRecordingFormat() {
        AppPreferences prefs = AppPreferences.getInstance();
        return AudioFormat.fromOrdinal(prefs.prefs.getInt(recordingFormatKey, 0));
    }

    public static License getLicense() {
        EncryptedPreferences prefs = new EncryptedPreferences(App.getApp(), AppPreferences.getInstance().prefs);
        // Reads through the EncryptedPreferences wrapper, which is also what setLicense writes
        // through.
        String json = prefs.getString(licenseKey, StringDecoder.decode(""));
        License l = null;
        try {
            // Any exception while parsing is caught, so a malformed or empty stored value yields
            // null instead of propagating.
            l = License.fromJson(json);
        } catch (Exception e) {
        }
        return l;
    }

    public static void setLicense(License lic) {
        // A null licence is stored as a decoded default string instead of removing the entry.
        String json = lic == null ? StringDecoder.decode("") : lic.toJson();
        EncryptedPreferences prefs = new EncryptedPreferences(App.getApp(), AppPreferences.getInstance().prefs);
        prefs.secureEdit().putSecureString(licenseKey, json).commit();
    }

    public static void setFilterText(String text) {
        // A null text is replaced by a decoded default before the secure write, so the entry is
        // always written.
        String t = text == null ? StringDecoder.decode("") : text;
        EncryptedPreferences prefs = new EncryptedPreferences(App.getApp(), AppPreferences.getInstance().prefs);
        prefs.secureEdit().putSecureString(filterTextKey, t).commit();
    }

    public static String getFilterText() {
        EncryptedPreferences prefs = new EncryptedPreferences(App.getApp(), AppPreferences.getInstance().prefs);
        return prefs.getString(filterTextKey, StringDecoder.decode(""));
    }

    public static void setLastPingTime(long time) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        edit.putLong(lastPingTimeKey, time);
        edit.commit();
    }

    public static boolean isSpamFilterOn() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getBoolean(spamFilterKey, false);
    }

    public static void setLabel(String label) {
        AppPreferences prefs = AppPreferences.getInstance();
        SharedPreferences.Editor edit = prefs.prefs.edit();
        edit.putString(StringDecoder.decode(""), label);
        edit.commit();
    }

    public static String getLabel() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static long getLastCheck() {
        AppPreferences prefs = AppPreferences.getInstance();
        // Both check times default to -1 when unset.
        return prefs.prefs.getLong(StringDecoder.decode(""), -1);
    }

    public static void setLastCheck(long time) {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.prefs.edit().putLong(StringDecoder.decode(""), time).commit();
    }

    public static long getNextCheck() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getLong(StringDecoder.decode(""), -1);
    }

    public static void setNextCheck(long time) {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.prefs.edit().putLong(StringDecoder.decode(""), time).commit();
    }

    public static boolean isSubscribed() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getBoolean(subscribedKey, false);
    }

    public static boolean isCrashReportEnabled() {
        AppPreferences prefs = AppPreferences.getInstance();
        // Crash reporting defaults to on when the setting is unset.
        return prefs.prefs.getBoolean(crashReportKey, true);
    }

    public static boolean isTrialActive() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs.prefs.getBoolean(trialKey, false);
    }
}
