/*
 * Appends timestamped lines to one file in the app's files directory and echoes each line to
 * Android's warning log, but only while enabled, which starts out false. Every log call first
 * deletes the file once it grows past 512 KB and then recreates it if absent, so the file exists
 * after any call, even when logging is disabled. getFile exposes the file for upload.
 */
package com.km.totalrecall.logging;

import android.util.Log;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {
    private String path;
    private File file;
    private boolean enabled;

    public FileLogger() {
        path = App.getApp().getFilesDir().getAbsolutePath() + StringDecoder.decode("");
        file = new File(path);
        enabled = false;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    private void trimIfLarge() {
        // 512 * 1024 is 524288 bytes. The whole file is dropped, not trimmed, so all earlier lines
        // are lost.
        if (file.exists() && file.length() > 512 * 1024) {
            file.delete();
        }
    }

    public File getFile() {
        return file;
    }

    private void createFileIfMissing() {
        if (!file.exists()) {
            try {
                // A createNewFile failure is printed and ignored; opening the FileWriter below
                // still creates the file when the directory exists.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void log(String text) {
        trimIfLarge();
        createFileIfMissing();
        if (enabled) {
            String now = String.valueOf(App.currentTimestamp());
            String s = now + StringDecoder.decode("") + text;
            Log.w(StringDecoder.decode(""), s);

            // Append mode keeps earlier lines, and the writer is closed after every line.
            try (FileWriter fw = new FileWriter(path, true)) {
                // The suffix is added after Log.w, so only the file copy carries it.
                s += StringDecoder.decode("");
                fw.write(s);
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
