package com.km.totalrecall.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.communication.UploadService;

/**
 * Starts the upload of fresh recordings again a while after an upload found no usable network.
 */
public class UploadRetryBroadcastReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent upload = new Intent(context, UploadService.class);
		upload.putExtra(StringDecoder.decode(""), true);
		context.startService(upload);
	}

	/**
	 * Sets an alarm that brings this receiver in fifteen minutes.
	 */
	public static void scheduleRetry() {
		App app = App.getInstance();
		PendingIntent retry = PendingIntent.getBroadcast(app, 0,
				new Intent(app, UploadRetryBroadcastReciever.class), 0);
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, retry);
	}
}
