/*
 * Builds and uploads two kinds of report through ReportSender, made of multipart text and file
 * fields. sendReport posts a support request with email, notes, recording settings, device fields,
 * a gzipped copy of the app log and a gzipped, filtered dump of process output. sendFile posts a
 * crash report that toJson builds from the Throwable, but first asks a second endpoint whether the
 * report's checksum is blocked. Timestamps in AppPreferences throttle both: sendReport waits 60
 * seconds after a successful send, and sendFile waits an hour. The temporary files that sendReport
 * writes stay on disk until deleteTempFiles is called.
 */
package com.km.totalrecall.logging;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.callrecorder.AlsaRecorder;
import com.km.totalrecall.callrecorder.RecorderHelper;
import com.km.totalrecall.callrecorder.RecordingConfig;
import com.km.totalrecall.shell.FileCheck;
import com.km.totalrecall.shell.Hashes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReport {
    /**
     * The endpoint parts are decoded once when the class loads, and each URL is baseUrl followed
     * by one of the other three values.
     */
    private static final String baseUrl = StringDecoder.decode("");
    private static final String sendPath = StringDecoder.decode("");
    private static final String blockedPath = StringDecoder.decode("");
    private static final String urlSuffix = StringDecoder.decode("");

    /**
     * Only sendReport sets these two files, and deleteTempFiles removes them.
     */
    private File compressedLog;
    private File logcatFile;
    private Throwable throwable;
    private DeviceInfo deviceInfo;

    /**
     * Returns a new array of first's runtime type that holds first's elements and then second's,
     * so lengths 3 and 2 give length 5, with second at indexes 3 and 4.
     */
    private <T> T[] concat(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Turns the throwable and its direct cause into one JSON object: type, message, fixed fields,
     * and a stack array in which each frame is a [function, file, line] array. It returns null if
     * putting the type or message fails.
     */
    public JSONObject toJson() {
        JSONArray s = new JSONArray();
        JSONObject root = new JSONObject();

        Throwable inner = throwable.getCause();
        StackTraceElement[] t = throwable.getStackTrace();
        StackTraceElement[] u = null;

        String errorType;
        // The message falls back to toString when there is no localized message, and then to a
        // decoded default.
        String errorMsg = throwable.getLocalizedMessage();
        if (errorMsg == null) {
            errorMsg = throwable.toString();
        }
        if (errorMsg == null) {
            errorMsg = StringDecoder.decode("");
        }

        // errorType comes from the cause's toString, not from the throwable's own, and a decoded
        // default is used when there is no cause.
        errorType = (inner != null && inner.toString() != null) ? inner.toString() : StringDecoder.decode("");

        try {
            root.put(StringDecoder.decode(""), errorType);
            root.put(StringDecoder.decode(""), errorMsg);
        } catch (JSONException e) {
            return null;
        }

        // Only one level of cause is included, and its frames come after the throwable's own, so
        // 10 and 4 frames give 14 entries.
        if (inner != null) {
            u = inner.getStackTrace();
            t = concat(t, u);
        }

        if (t != null) {
            int len = t.length;
            String function;
            String file;
            for (int i = 0; i < len; i++) {
                StackTraceElement ste = t[i];
                JSONArray stackEl = new JSONArray();
                int lineNum = ste.getLineNumber();
                file = ste.getFileName();
                // StackTraceElement.toString puts the file and line in parentheses, so the text
                // before the first '(' is the class and method name.
                function = ste.toString().substring(0, ste.toString().indexOf('('));

                // At most one fallback applies to each frame: an empty function skips the file
                // check, and a line is clamped only when both names are present, so -2 for a
                // native method becomes -1.
                if (TextUtils.isEmpty(function)) {
                    function = StringDecoder.decode("");
                } else if (TextUtils.isEmpty(file)) {
                    file = StringDecoder.decode("");
                } else {
                    if (lineNum < 0) {
                        lineNum = -1;
                    }
                }
                stackEl.put(function).put(file).put(lineNum);
                s.put(stackEl);
            }

            // If a fixed field cannot be added, the error is printed and the report goes on
            // without it.
            try {
                root.put(StringDecoder.decode(""), StringDecoder.decode(""));
                root.put(StringDecoder.decode(""), StringDecoder.decode(""));
                root.put(StringDecoder.decode(""), -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                root.put(StringDecoder.decode(""), s);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return root.length() == 0 ? null : root;
        }
        return null;
    }


    /**
     * The device snapshot is taken here, so it matches the moment the report was created. A null
     * throwable is fine for sendReport, which never calls toJson.
     */
    public ErrorReport(Throwable e) {
        this.throwable = e;
        this.deviceInfo = new DeviceInfo(this);
    }

    /**
     * True when no check is stored (a negative value) or when at least 3600 whole seconds have
     * passed. A check 59 minutes ago gives 3540 and false, and 3599.9 seconds counts as 3599.
     */
    public boolean isHourlyDue() {
        long timeNow = System.currentTimeMillis();
        long lastCheck = AppPreferences.getLastCheck();
        long difference = (timeNow - lastCheck) / 1000;
        return (lastCheck < 0 || difference >= 3600);
    }

    /**
     * Uses the same rule as isHourlyDue with a 60-second window, measured from the time sendReport
     * stores after a successful send.
     */
    public boolean isCooldownElapsed() {
        long timeNow = System.currentTimeMillis();
        long nextCheck = AppPreferences.getNextCheck();
        long difference = (timeNow - nextCheck) / 1000;
        return (nextCheck < 0 || difference >= 60);
    }

    /**
     * Deletes whichever temporary files sendReport managed to create, and ignores the delete
     * results.
     */
    public void deleteTempFiles() {
        if (compressedLog != null) {
            compressedLog.delete();
        }
        if (logcatFile != null) {
            logcatFile.delete();
        }
    }

    public String sendReport(String providedEmail, String providedNotes, File recentHistory) {
        String response;
        // A null or empty email or notes value becomes the localized none-given text, so the
        // server always gets both fields.
        if (providedEmail == null || providedEmail != null && providedEmail.length() == 0) {
            providedEmail = App.getApp().getString(R.string.none_given);
        }
        if (providedNotes == null || providedNotes != null && providedNotes.length() == 0) {
            providedNotes = App.getApp().getString(R.string.none_given);
        }

        // The throttle is checked before any file is written, so a refused request leaves no
        // temporary files behind.
        if (!isCooldownElapsed()) {
            response = App.getApp().getString(R.string.you_recently_sent_a_log_please_wait_a_little_while_before_sending_another_);
            return response;
        }

        ReportSender rs = new ReportSender(App.getApp(), baseUrl + urlSuffix);
        rs.addText(StringDecoder.decode(""), providedEmail);
        rs.addText(StringDecoder.decode(""), providedNotes);

        // The audio source preference maps to one internal code, and both the encoder label and
        // the quality label come from that code.
        int formatInt = RecordingConfig.toInternalQuality(AppPreferences.getAudioSource());
        String fmt = RecordingConfig.encoderLabel(formatInt) + StringDecoder.decode("")
                + RecordingConfig.qualityLabel(formatInt) + StringDecoder.decode("");

        rs.addText(StringDecoder.decode(""), fmt);
        rs.addText(StringDecoder.decode(""), RecordingConfig.formatLabel(AppPreferences.getRecordingFormat().getCode()));
        rs.addText(StringDecoder.decode(""), AppPreferences.isSubscribed() ? StringDecoder.decode("") : StringDecoder.decode(""));
        // The root file check, the AlsaRecorder binary and the recording state are each sent as
        // one of two decoded values.
        rs.addText(StringDecoder.decode(""), FileCheck.checkFiles() ? StringDecoder.decode("") : StringDecoder.decode(""));
        rs.addText(StringDecoder.decode(""), AlsaRecorder.isBinaryInstalled() ? StringDecoder.decode("") : StringDecoder.decode(""));
        rs.addText(StringDecoder.decode(""), RecorderHelper.isAnyRecording() ? StringDecoder.decode("") : StringDecoder.decode(""));
        rs.addText(StringDecoder.decode(""), deviceInfo.deviceId);
        rs.addText(StringDecoder.decode(""), deviceInfo.manufacturer);
        rs.addText(StringDecoder.decode(""), deviceInfo.brand);
        rs.addText(StringDecoder.decode(""), deviceInfo.device);
        rs.addText(StringDecoder.decode(""), deviceInfo.cpuAbi);
        rs.addText(StringDecoder.decode(""), deviceInfo.board);
        rs.addText(StringDecoder.decode(""), deviceInfo.hardware);
        rs.addText(StringDecoder.decode(""), deviceInfo.display);
        rs.addText(StringDecoder.decode(""), deviceInfo.model);
        rs.addText(StringDecoder.decode(""), deviceInfo.osVersion);
        rs.addText(StringDecoder.decode(""), deviceInfo.sdkVersion);
        rs.addText(StringDecoder.decode(""), deviceInfo.product);
        rs.addText(StringDecoder.decode(""), deviceInfo.buildTime);

        // recentHistory is copied into a gzip file in 1 KB chunks, and finish writes the gzip
        // trailer before the streams close. Any failure, including a missing history file, returns
        // error 01 before anything is sent.
        compressedLog = new File(App.getApp().getFilesDir().getAbsolutePath() + StringDecoder.decode(""));
        int len;
        int BUFFER_SIZE = 1024;
        
        try (GZIPOutputStream gzipos = new GZIPOutputStream(new FileOutputStream(compressedLog));
                FileInputStream historyFile = new FileInputStream(recentHistory)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((len = historyFile.read(buffer)) > 0) {
                gzipos.write(buffer, 0, len);
            }
            gzipos.finish();
        } catch (Exception ex) {
            response = App.getApp().getString(R.string.server_is_currently_unavailable_error_01_);
            return response;
        }

        rs.addFile(StringDecoder.decode(""), compressedLog);

        try {
            // Runs a decoded command and keeps only the output lines that contain this process ID
            // as a substring. With PID 123, a line holding 41234 is kept too.
            String[] cmd = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
            Process p = Runtime.getRuntime().exec(cmd);
            int ourPid = android.os.Process.myPid();
            logcatFile = new File(App.getApp().getFilesDir().getAbsolutePath() + StringDecoder.decode(""));
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
            FileOutputStream fos = new FileOutputStream(logcatFile);
            PrintWriter pw = new PrintWriter(new GZIPOutputStream(fos));

            String s;
            while ((s = stdInput.readLine()) != null) {
                // keep only the lines that mention this process
                if (s.contains(String.valueOf(ourPid))) {
                    s += StringDecoder.decode("");
                    pw.write(s);
                }
            }
            stdInput.close();
            // Closing the writer finishes the gzip stream, so the file is complete before it is
            // attached.
            pw.close();
            fos.close();
            p.destroy();
        } catch (Exception ex) {
            response = App.getApp().getString(R.string.server_is_currently_unavailable_error_02_);
            return response;
        }
        rs.addFile(StringDecoder.decode(""), logcatFile);
        // The timestamp is sent in whole seconds since the epoch.
        rs.addText(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis() / 1000L));

        PackageInfo info;
        try {
            // A failed lookup of the app's own package reuses the error 02 message.
            info = App.getApp().getPackageManager().getPackageInfo(App.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            response = App.getApp().getString(R.string.server_is_currently_unavailable_error_02_);
            return response;
        }

        rs.addText(StringDecoder.decode(""), info.versionName);
        String packageName = App.getApp().getPackageName();
        rs.addText(StringDecoder.decode(""), packageName);
        // response is reused as a scratch value here: first a decoded constant sent as a field,
        // then reset before the send.
        response = StringDecoder.decode("");
        rs.addText(StringDecoder.decode(""), response);
        response = StringDecoder.decode("");
        
        try {
            response = rs.send();
            // The cooldown time is stored only after send returns without throwing, so a failed
            // send does not start the 60-second wait.
            AppPreferences.setNextCheck(System.currentTimeMillis());
        } catch (Exception ex) {
          ex.printStackTrace();
          response = App.getApp().getString(R.string.could_not_contact_server_please_try_later_error_05_);
          return response;  
        }
        // The server reply shrinks to a decoded value when it contains a decoded marker, and to
        // the error 04 text otherwise. Callers never see the raw reply.
        response = (response.contains(StringDecoder.decode("")) ? StringDecoder.decode("") : App.getApp().getString(R.string.could_not_contact_server_please_try_later_error_04_));
        
        return response;
    }

    /**
     * Sends nothing until an hour has passed since the last stored check. It builds the main
     * request from device fields and f, and then, only if toJson gives a report, asks the blocked
     * endpoint about a checksum. A null reply or any exception returns one decoded value, a reply
     * without the marker returns another, and only otherwise does the main request go out with the
     * JSON and the hash.
     */
    public String sendFile(File f) {
        String response;
        if (!isHourlyDue()) {
            response = StringDecoder.decode("");
            return response;
        }

        ReportSender rs = new ReportSender(App.getApp(), baseUrl + sendPath);
        rs.addText(StringDecoder.decode(""), deviceInfo.deviceId);
        rs.addText(StringDecoder.decode(""), deviceInfo.manufacturer);
        rs.addText(StringDecoder.decode(""), deviceInfo.brand);
        rs.addText(StringDecoder.decode(""), deviceInfo.device);
        rs.addText(StringDecoder.decode(""), deviceInfo.cpuAbi);
        rs.addText(StringDecoder.decode(""), deviceInfo.board);
        rs.addText(StringDecoder.decode(""), deviceInfo.hardware);
        rs.addText(StringDecoder.decode(""), deviceInfo.display);
        rs.addText(StringDecoder.decode(""), deviceInfo.model);
        rs.addText(StringDecoder.decode(""), deviceInfo.osVersion);
        rs.addText(StringDecoder.decode(""), deviceInfo.sdkVersion);
        rs.addText(StringDecoder.decode(""), deviceInfo.product);
        rs.addText(StringDecoder.decode(""), deviceInfo.buildTime);
        rs.addFile(StringDecoder.decode(""), f);
        rs.addText(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis() / 1000L));

        PackageInfo info = null;
        try {
            info = App.getApp().getPackageManager().getPackageInfo(App.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        rs.addText(StringDecoder.decode(""), info.versionName);
        String packageName = App.getApp().getPackageName();
        rs.addText(StringDecoder.decode(""), packageName);
        
        rs.addText(StringDecoder.decode(""), StringDecoder.decode(""));
        response = StringDecoder.decode("");
        rs.addText(StringDecoder.decode(""), response);

        JSONObject json = null;
        if ((json = toJson()) != null) {
            String hash = null;
            try {
                // The checksum covers the app version and the report JSON, so the same crash in
                // another version gives a different hash.
                String payload = info.versionName + json.toString();
                hash = Hashes.stringChecksum(payload);
                ReportSender rs2 = new ReportSender(App.getApp(), baseUrl + blockedPath);
                rs2.addText(StringDecoder.decode(""), hash);
                
                String blocked = rs2.send();
                if (blocked == null) {
                    throw new Exception(StringDecoder.decode(""));
                } else if (!blocked.contains(StringDecoder.decode(""))) {
                    response = StringDecoder.decode("");
                    return response;
                }
            } catch (Exception e) {
                response = StringDecoder.decode("");
                return response;
            }
            rs.addText(StringDecoder.decode(""), json.toString());
            rs.addText(StringDecoder.decode(""), hash);
            response = StringDecoder.decode("");
            // The hourly time is stored only after a send that does not throw; if the send throws,
            // the method returns the decoded value set just above it.
            try {
                response = rs.send();
                AppPreferences.setLastCheck(System.currentTimeMillis());
                App.log(StringDecoder.decode("") + response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            response = StringDecoder.decode("");
            return response;
        }

        return response;
    }
}
