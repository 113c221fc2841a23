/*
 * Runs on the UI thread after SendTask and shows the stored result. A result that differs from a
 * decoded value puts the error label on the button, turns the button back on and shows the result
 * text. A match shows the completion text and leaves the button disabled. Either way, progress is
 * hidden and the message is shown.
 */
package com.km.totalrecall.logging;

import android.view.View;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;

class UiUpdateTask implements Runnable {
    final SendTask task;

    UiUpdateTask(SendTask t) {
        task = t;
    }

    @Override
    public void run() {
        if (!task.troubleshoot.sendResult.equals(StringDecoder.decode(""))) {
            task.troubleshoot.sendButton.setText(R.string.error);
            task.troubleshoot.sendButton.setEnabled(true);
            task.troubleshoot.thanksView.setText(task.troubleshoot.sendResult);
        } else {
            task.troubleshoot.sendButton.setText(R.string.complete);
            task.troubleshoot.thanksView.setText(R.string.submitted_successfully_you_will_receive_an_email_reference_shortly_thank_you_);
        }
        task.troubleshoot.sendingProgress.setVisibility(View.INVISIBLE);
        task.troubleshoot.thanksView.setVisibility(View.VISIBLE);
    }
}
