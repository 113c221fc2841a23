/*
 * Shows call recording controls in the floating overlay: title, format, strategy and status text,
 * plus a record/pause icon and a stop icon. setState maps a status code from outside into the
 * internal state, the icons and the status text. onTouchDown finds which icon a touch landed on,
 * and handleIconPress turns that tap into a request to CallRecorderService. Each service call is
 * skipped when no service is available, and any exception it throws is dropped, so a service error
 * never reaches the overlay.
 */
package com.km.totalrecall.d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.CallFilter;
import com.km.totalrecall.callrecorder.CallRecorderService;

public class RecordOverlay extends BaseOverlay {
	public static int STATE_NONE = -1;
	public static int STATE_ERROR = 0;
	public static int STATE_RECORDING = 1;
	public static int STATE_COMPLETED = 2;
	public static int STATE_PAUSED = 3;
	public static int STATE_IDLE = 4;
	
	private TextView titleView;
	private TextView strategyView;
	private TextView statusView;
	private TextView formatView;
	private ImageView recordButton;
	private ImageView stopButton;
	/**
	 * Internal state holding one of the STATE_ constants; handleIconPress reads it to decide what
	 * a tap does.
	 */
	private int state = STATE_NONE;
	/**
	 * When false, taps on either icon do nothing. The stop tap and setState codes 1 and 2 clear
	 * it.
	 */
	private boolean iconsEnabled = true;
	
	public RecordOverlay(Context context) {
		super(context, R.layout.overlay);
	}
	
	@Override
	protected void onViewInflated() {
		recordButton = (ImageView) findViewById(R.id.CSStop);
		stopButton = (ImageView) findViewById(R.id.CSPause);
		titleView = (TextView) findViewById(R.id.textTitle);
		statusView = (TextView) findViewById(R.id.status);
		formatView = (TextView) findViewById(R.id.format);
		strategyView = (TextView) findViewById(R.id.recstrat);
		
		titleView.setTextColor(Color.rgb(66, 66, 124));
		titleView.setTypeface(null, Typeface.BOLD);
		statusView.setTextColor(Color.rgb(118, 115, 226));
		formatView.setTextColor(Color.rgb(118, 115, 226));
		strategyView.setTextColor(Color.rgb(118, 115, 226));
		
		// Code -1 shows the waiting state with the record icon set from the call filter.
		setState(-1);
	}

	public void showInfo(String format, String title, String strategy) {
		// Titles longer than 30 characters are cut to their first 30 and get a decoded suffix
		// appended. A null title throws here.
		if (title.length() > 30) {
			title = title.substring(0, 30) + StringDecoder.decode("");
		}
		titleView.setText(title);
		formatView.setText(getContext().getString(R.string.format_) + format);
		strategyView.setText(getContext().getString(R.string.strategy_) + strategy);
	}
	
	public void setAllowIconPress(boolean iconPress) {
		iconsEnabled = iconPress;
	}

	public void startRecording() {
		CallRecorderService svc = App.getApp().getCallRecorderService();
		if (svc != null) {
			try {
				svc.requestRecording();
			} catch (Exception e) {}
		}
	}

	public void pauseRecording() {
		CallRecorderService svc = App.getApp().getCallRecorderService();
		if (svc != null) {
			try {
				svc.setPaused(true);
			} catch (Exception e) {}
		}
		// The status text changes even when the service is missing or the call failed.
		statusView.setText(R.string.status_paused);
	}

	public void resumeRecording() {
		CallRecorderService svc = App.getApp().getCallRecorderService();
		if (svc != null) {
			try {
				svc.setPaused(false);
			} catch (Exception e) {}
		}
		statusView.setText(R.string.status_recording);
	}

	public void cancelRecording() {
		CallRecorderService svc = App.getApp().getCallRecorderService();
		if (svc != null) {
			try {
				svc.stopRecording();
			} catch (Exception e) {}
		}
	}


	/**
	 * The argument is a code separate from the STATE_ constants: 0 becomes STATE_RECORDING, 1 and
	 * 2 become STATE_ERROR with an error or a completed label, -1 becomes STATE_NONE, and anything
	 * else becomes STATE_ERROR with an unknown label. Each case appends its label to the status
	 * prefix; for example, code 0 shows the prefix followed by the recording string.
	 */
	public void setState(int state) {
		String status = getContext().getString(R.string.status_);
		switch (state) {
		case 0:
			this.state = RecordOverlay.STATE_RECORDING;
			setAllowIconPress(true);
			recordButton.setImageResource(R.drawable.widget_record_pause);
			stopButton.setImageResource(R.drawable.widget_record_stop);
			status += getContext().getString(R.string.recording);
			break;
		case 1:
			// Both error-like codes block icon taps and draw both icons as disabled.
			iconsEnabled = false;
			this.state = RecordOverlay.STATE_ERROR;
			recordButton.setImageResource(R.drawable.widget_record_record_disabled);
			stopButton.setImageResource(R.drawable.widget_record_stop_disabled);
			status += getContext().getString(R.string.error);
			break;
		case 2:
			iconsEnabled = false;
			this.state = RecordOverlay.STATE_ERROR;
			recordButton.setImageResource(R.drawable.widget_record_record_disabled);
			stopButton.setImageResource(R.drawable.widget_record_stop_disabled);
			status += getContext().getString(R.string.completed);
			break;
		case -1:
			this.state = RecordOverlay.STATE_NONE;
			CallFilter pf = AppPreferences.getCallFilter();
			// The record icon is active only when the call filter is MANUAL or unset; otherwise it
			// is drawn disabled. iconsEnabled is left unchanged in this case.
			boolean manual = pf == null || pf.ordinal() == CallFilter.MANUAL.ordinal();
			if (manual) {
				recordButton.setImageResource(R.drawable.widget_record_record);
			} else {
				recordButton.setImageResource(R.drawable.widget_record_record_disabled);
			}
			stopButton.setImageResource(R.drawable.widget_record_stop_disabled);
			status += getContext().getString(R.string.waiting);
			break;
		default:
			this.state = RecordOverlay.STATE_ERROR;
			// Unknown codes change only the state and the label, leaving the icons and
			// iconsEnabled as they were.
			status += getContext().getString(R.string.unknown);
			break;
		}
		statusView.setText(status);
	}

	@Override
	protected void onTouchUp(MotionEvent event) {}
	@Override
	protected void onTouchMove(MotionEvent event) {}

	@Override
	protected void onTouchDown(MotionEvent event) {
		// event.getX and getY are relative to the overlay, which is the root of its own window, so
		// they can be compared with the icons' window coordinates.
		boolean stopHit = isTouchInside(event.getX(), event.getY(), stopButton);
		boolean playHit = isTouchInside(event.getX(), event.getY(), recordButton);
		handleIconPress(stopHit, playHit);
	}

	/**
	 * A record tap starts a recording from NONE, pauses from RECORDING and resumes from PAUSED.
	 * From NONE the state itself is left for a later setState call. A stop tap works only while
	 * recording or paused, and it blocks further taps until setState(0) enables them again.
	 */
	public void handleIconPress(boolean stopHit, boolean playHit) {
		if (iconsEnabled && playHit) {
			if (state == RecordOverlay.STATE_NONE) {
				startRecording();
			} else if (state == RecordOverlay.STATE_RECORDING) {
				recordButton.setImageResource(R.drawable.widget_record_record);
				state = RecordOverlay.STATE_PAUSED;
				pauseRecording();
			} else if (state == RecordOverlay.STATE_PAUSED) {
				state = RecordOverlay.STATE_RECORDING;
				recordButton.setImageResource(R.drawable.widget_record_pause);
				resumeRecording();
			}
		}
		// The state is checked after the record branch has run, so this test sees any change that
		// branch just made.
		if (iconsEnabled && stopHit && (state == RecordOverlay.STATE_RECORDING ||
			state == RecordOverlay.STATE_PAUSED)) {
			iconsEnabled = false;
			stopButton.setImageResource(R.drawable.widget_record_stop_disabled);
			cancelRecording();
		}
	}

	@Override
	public boolean onLongPress() {
		// Consumes every long click so that no further long-press handling follows.
		return true;
	}

	private boolean isTouchInside(float x, float y, View view) {
		int[] iconCoord = new int[2];
		view.getLocationInWindow(iconCoord);
		int iconX = iconCoord[0];
		int iconY = iconCoord[1];
		// Edges are excluded: an icon at window x 10 with width 40 accepts only x strictly between
		// 10 and 50.
		return x > iconX && x < iconX + view.getWidth() &&
				   y > iconY && y < iconY + view.getHeight();
	}

}
