/*
 * Handles a tap on the send button. When Troubleshoot accepts the email, it hides the thanks text,
 * disables the button, shows progress and passes the email and notes text to sendLog; an invalid
 * email does nothing.
 */
package com.km.totalrecall.logging;

import android.view.View;

import com.talvelia.totalrecall.trial.R;

class SendClickListener implements View.OnClickListener {
    final Troubleshoot troubleshoot;

    SendClickListener(Troubleshoot t) {
        troubleshoot = t;
    }

    @Override
    public void onClick(View v) {
        if (troubleshoot.validateEmail()) {
            troubleshoot.thanksView.setVisibility(View.INVISIBLE);
            // The button is disabled before sendLog runs, so a second tap cannot start another
            // send; UiUpdateTask turns it back on only on error.
            troubleshoot.sendButton.setEnabled(false);
            troubleshoot.sendButton.setText(R.string.sending_);
            troubleshoot.sendingProgress.setVisibility(View.VISIBLE);
            troubleshoot.sendLog(troubleshoot.emailField.getText().toString(), troubleshoot.notesField.getText().toString());
        }
    }
}
