/*
 * Keeps the duration in a MaxDuration whose parts the six arrow buttons step, and redraws the
 * three text views after every click. onCreate seeds the duration from the launching intent before
 * wiring the buttons. One shared listener serves all eight buttons by switching on the view id.
 */
package com.talvelia.totalrecall.trial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Picks a duration in hours, minutes and seconds with up and down buttons. Takes and returns it in
 * seconds under the DURATION extra; OK returns RESULT_OK.
 */
public class DurationPickerDialog extends Activity {

	/**
	 * Key used both for the starting value read in onCreate and for the value returned on OK.
	 */
	public static final String EXTRA_DURATION = "com.talvelia.totalrecall.DURATION";

	/**
	 * Starts at 0 and is replaced in onCreate; a launching intent without the extra also leaves it
	 * at 0.
	 */
	private final MaxDuration duration = new MaxDuration(0);

	private TextView hours;
	private TextView minutes;
	private TextView seconds;

	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.duration_picker_hour_up:
				duration.incHour();
				break;
			case R.id.duration_picker_hour_down:
				duration.decHour();
				break;
			case R.id.duration_picker_min_up:
				duration.incMin();
				break;
			case R.id.duration_picker_min_down:
				duration.decMin();
				break;
			case R.id.duration_picker_sec_up:
				duration.incSec();
				break;
			case R.id.duration_picker_sec_down:
				duration.decSec();
				break;
			// OK returns the total seconds from getDuration as the result.
			case R.id.duration_picker_ok:
				Intent data = new Intent();
				data.putExtra(EXTRA_DURATION, duration.getDuration());
				setResult(RESULT_OK, data);
				finish();
				break;
			// Cancel sets no result, so the caller receives the default RESULT_CANCELED.
			case R.id.duration_picker_cancel:
				finish();
				break;
			}
			// Runs for every click, including OK and Cancel after finish has been called.
			showDuration();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duration_picker_dialog);

		duration.setDuration(getIntent().getLongExtra(EXTRA_DURATION, 0));
		hours = (TextView) findViewById(R.id.duration_picker_hours);
		minutes = (TextView) findViewById(R.id.duration_picker_minutes);
		seconds = (TextView) findViewById(R.id.duration_picker_seconds);

		int[] buttons = { R.id.duration_picker_hour_up, R.id.duration_picker_hour_down, R.id.duration_picker_min_up,
				R.id.duration_picker_min_down, R.id.duration_picker_sec_up, R.id.duration_picker_sec_down,
				R.id.duration_picker_ok, R.id.duration_picker_cancel };
		// Each id listed must exist in the layout, or findViewById returns null and the call
		// throws.
		for (int id : buttons) {
			findViewById(id).setOnClickListener(clickListener);
		}
		showDuration();
	}

	/**
	 * Needs the three views found in onCreate, so it is only called after they are set.
	 */
	private void showDuration() {
		hours.setText(duration.getHours() + " h");
		minutes.setText(duration.getMinutes() + " m");
		seconds.setText(duration.getSeconds() + " s");
	}
}
