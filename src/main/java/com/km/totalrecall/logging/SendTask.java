package com.km.totalrecall.logging;

import com.km.totalrecall.App;

class SendTask implements Runnable {
    final Troubleshoot troubleshoot;
    private final String subject;
    private final String body;


    SendTask(Troubleshoot t, String s, String b) {
        troubleshoot = t;
        subject = s;
        body = b;
    }

    @Override
    public void run() {
        ErrorReport er = new ErrorReport(null);
        troubleshoot.pendingLog = er.sendReport(subject, body, App.getApp().getLogger().getFile());
        er.deleteTempFiles();
        troubleshoot.runOnUiThread(new UiUpdateTask(this));
    }
}
