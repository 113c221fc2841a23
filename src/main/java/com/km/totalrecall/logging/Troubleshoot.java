/*
 * Screen for sending a diagnostics report. onCreate inflates the layout, hides the progress bar
 * and gives the send button a SendClickListener. validateEmail shows a toast and returns false for
 * an empty or malformed address. sendLog runs a SendTask with the email and notes on a new thread,
 * so that work stays off the UI thread.
 */
package com.km.totalrecall.logging;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class Troubleshoot extends Activity {

	ProgressBar sendingProgress;
	TextView thanksView, emailField, notesField;
	Button sendButton;
	String sendResult;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.troubleshoot);

		sendingProgress = (ProgressBar) findViewById(R.id.sendingLog);
		sendButton = (Button) findViewById(R.id.sendlog);
		thanksView = (TextView) findViewById(R.id.thanksSubmission);
		emailField = (TextView) findViewById(R.id.email);
		notesField = (TextView) findViewById(R.id.notes);

		sendingProgress.setVisibility(View.INVISIBLE);

		sendButton.setOnClickListener(new SendClickListener(this));
	}

	final boolean validateEmail() {

		boolean valid = false;
		// An empty field gets its own short toast before any parsing is tried.
		if (emailField.getText().length() == 0) {
			Toast.makeText(App.getApp(), R.string.email_field_cannot_be_empty_,
					Toast.LENGTH_SHORT).show();

		} else {
			try {
				// The constructor parses the address and validate applies further checks; if
				// either throws AddressException, valid stays false and the longer toast is shown.
				InternetAddress email = new InternetAddress(emailField.getText().toString());
				email.validate();
				valid = true;
			} catch (AddressException e) {
				Toast
						.makeText(
								App.getApp(),
								R.string.email_address_does_not_appear_to_be_a_valid_one_,
								Toast.LENGTH_LONG).show();
			}
		}
		return valid;
	}

	final void sendLog(String email, String notes) {
	
		Thread t = new Thread(new SendTask(this, email, notes));
		t.start();
	}
}
