/*
 * Asks the user whether to keep a just-finished recording. The recording event is read from the
 * launching intent; if it cannot be parsed, the activity logs it and closes. Otherwise it shows a
 * shortened file path and the duration, and passes the event id to the confirm and delete
 * listeners. The back key does not close the screen.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.prompt.RecordingEventMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromptSaveActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        final RecordingEventMessage msg = RecordingEventMessage.parse(getIntent());
		if (msg == null) {
			App.log(StringDecoder.decode(""));
			finish();
		} else {
			final long eid = getIntent().getLongExtra(
                    StringDecoder.decode(""), 1);
			setContentView(R.layout.prompt_save);
			ImageView btnAppend = (ImageView) findViewById(R.id.ok_btn);
			ImageView btnDiscard = (ImageView) findViewById(R.id.cancel_btn);
			TextView txt = (TextView) findViewById(R.id.custom_message);
			SimpleDateFormat f = Locale.getDefault().equals(Locale.US) ? new SimpleDateFormat(
					StringDecoder.decode("")) : new SimpleDateFormat(StringDecoder.decode(""));
			String details = msg.getFilePath();
			// Paths longer than 50 characters are cut to their first 50, then a decoded suffix is
			// added.
			if (details.length() > 50) {
				details = details.substring(0, 50) + StringDecoder.decode("");
			}
			// The duration in milliseconds is formatted as a Date since the epoch.
			details += StringDecoder.decode("") + f.format(new Date(msg.getDuration()));
			txt.setText(details);
			btnAppend.setOnClickListener(new PromptSaveConfirmListener(this,
                    eid));
			btnDiscard.setOnClickListener(new PromptDeleteRecordingListener(this,
					eid));
		}
	}

	@Override
	public void onBackPressed() {
		Toast.makeText(App.getApp(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
	}
}
