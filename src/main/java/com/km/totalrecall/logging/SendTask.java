/*
 * Runs one support submission off the UI thread. It sends the logger's file with email and notes
 * through ErrorReport, stores the reply in Troubleshoot.sendResult, deletes the temporary files,
 * then posts UiUpdateTask to the UI thread.
 */
package com.km.totalrecall.logging;

import com.km.totalrecall.App;

class SendTask implements Runnable {
    final Troubleshoot troubleshoot;
    private final String email;
    private final String notes;


    SendTask(Troubleshoot t, String email, String notes) {
        troubleshoot = t;
        this.email = email;
        this.notes = notes;
    }

    @Override
    public void run() {
        // A null throwable is enough here, because sendReport never reads it.
        ErrorReport er = new ErrorReport(null);
        troubleshoot.sendResult = er.sendReport(email, notes, App.getApp().getLogger().getFile());
        er.deleteTempFiles();
        troubleshoot.runOnUiThread(new UiUpdateTask(this));
    }
}
