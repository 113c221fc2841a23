/*
 * Works out whether a block message should be shown, using a root file check, the chosen recorder
 * and three preferences that the constructor reads once. getBlockMessage returns the message for
 * the first case that matches, or null when neither matches, and changes stored preferences along
 * the way.
 */
package com.km.totalrecall.logging;

import android.os.Build;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.callrecorder.RecorderHelper;
import com.km.totalrecall.shell.FileCheck;

public class BlockStatus {
    private boolean rooted;
    private boolean recorderActive;
    private boolean supported;
    private boolean flagged;
    private boolean firstRun;

    public BlockStatus() {
        rooted = FileCheck.checkFiles();
        recorderActive = RecorderHelper.isRootRecorderChosen();
        supported = AppPreferences.isSyncEnabled();
        flagged = AppPreferences.isOverlayEnabled();
        firstRun = true;
        // firstRun stays true only while the stored retry count is 2 or less: counts 0, 1 and 2
        // keep it, and 3 clears it.
        if (AppPreferences.getRetryCount() > 2) {
            firstRun = false;
        }
    }

    public String getBlockMessage() {
        String message = null;

        // Each time this branch runs it raises the retry count by one, so a count of 2 becomes 3
        // and the next BlockStatus built gets firstRun false.
        if (firstRun && flagged) {
            AppPreferences.setRetryCount(AppPreferences.getRetryCount() + 1);
            AppPreferences.setAutoStartFlag(false);
            message = App.getApp().getString(R.string.lastblocked);

        } else if (supported && !rooted && recorderActive) {
            AppPreferences.setCallRecordFlag(false);
            message = App.getApp().getString(R.string.non_root_blocked, Build.MANUFACTURER.toUpperCase(), Build.MODEL.toUpperCase());
        }

        return message;
    }
}
