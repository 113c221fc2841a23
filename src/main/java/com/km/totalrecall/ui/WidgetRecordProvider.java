/*
 * Drives the home-screen recording widget. Its buttons send broadcasts back to this provider, and
 * onReceive turns each one into a call on the app's recording manager or opens MainActivity; a
 * RecordingEventMessage broadcast redraws the widgets. Each redraw builds fresh RemoteViews,
 * reattaches the four click intents and sets a boolean on each button from the manager's current
 * state.
 */
package com.km.totalrecall.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.recording.CallDirection;

public class WidgetRecordProvider extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive runs first so the standard widget broadcasts still reach onUpdate; the
		// custom actions are matched after it.
		super.onReceive(context, intent);
		// Public and static, it holds the context of the latest broadcast until the next one
		// arrives.
		lastContext = context;

		if (intent.getAction().equals(RecordingEventMessage.ACTION)) {
			updateWidgets(context, null);
		}
		else if(intent.getAction().equals(openAppAction)){
			// The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
			// start one from it.
			Intent mainIntent = new Intent(App.getApp(), MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			App.getApp().startActivity(mainIntent);
		}else if(intent.getAction().equals(recordAction)){
			App.getInstance().getRecordingManager().startRecording(0, null, CallDirection.USER);
		}else if(intent.getAction().equals(stopAction)){
			App.getInstance().getRecordingManager().stopRecording();
		}else if(intent.getAction().equals(pauseAction)){
			App.getInstance().getRecordingManager().pauseRecording();
		}
	}

	public static Context lastContext;

    private static final String openAppAction = StringDecoder.decode("");
    private static final String recordAction = StringDecoder.decode("");
    private static final String stopAction = StringDecoder.decode("");
    private static final String pauseAction = StringDecoder.decode("");
    public static final String refreshAction = StringDecoder.decode("");
    
	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
		updateWidgets(context, appWidgetIds);
	}

	/**
	 * A null or empty id array updates every widget of this provider, as on a
	 * RecordingEventMessage; otherwise only the given ids are updated.
	 */
	private void updateWidgets(Context context, int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_record);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// All four PendingIntents use request code 0, so the system tells them apart only by their
		// Intent actions.
		remoteViews.setOnClickPendingIntent(R.id.widget_record_rec, PendingIntent.getBroadcast(context, 0, new Intent(recordAction), 0)); 
		remoteViews.setOnClickPendingIntent(R.id.widget_record_stop, PendingIntent.getBroadcast(context, 0, new Intent(stopAction), 0));
		remoteViews.setOnClickPendingIntent(R.id.widget_record_pause, PendingIntent.getBroadcast(context, 0, new Intent(pauseAction), 0));		
		remoteViews.setOnClickPendingIntent(R.id.widget_icon, PendingIntent.getBroadcast(context, 0, new Intent(openAppAction), 0));

		// updateViews already pushes these views to every widget of this provider; the calls below
		// push them again to the chosen ids.
		updateViews(remoteViews, context);
		if (appWidgetIds != null && appWidgetIds.length != 0){
			for (int widgetId : appWidgetIds) {
				manager.updateAppWidget(widgetId, remoteViews);
			}
			return;
		}
		manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, WidgetRecordProvider.class)),
				remoteViews);
	}


	/**
	 * Sets a decoded boolean property on the record, stop and pause buttons according to state:
	 * STOP gives true to record only, RECORDING to stop and pause, RECORDING_PAUSE to record and
	 * stop, and PLAYING to none. Any other state sets nothing, so fresh views from updateWidgets
	 * keep the layout's defaults.
	 */
	public void updateViews(RemoteViews remoteViews, Context context) {
		switch (App.getInstance().getRecordingManager().getState()) {
		case STOP:
			remoteViews.setBoolean(R.id.widget_record_rec, StringDecoder.decode(""), true);
			remoteViews.setBoolean(R.id.widget_record_stop, StringDecoder.decode(""), false);
			remoteViews.setBoolean(R.id.widget_record_pause, StringDecoder.decode(""), false);
			break;
		case RECORDING:
			remoteViews.setBoolean(R.id.widget_record_rec, StringDecoder.decode(""), false);
			remoteViews.setBoolean(R.id.widget_record_stop, StringDecoder.decode(""), true);
			remoteViews.setBoolean(R.id.widget_record_pause, StringDecoder.decode(""), true);
			break;
		case RECORDING_PAUSE:
			remoteViews.setBoolean(R.id.widget_record_rec, StringDecoder.decode(""), true);
			remoteViews.setBoolean(R.id.widget_record_stop, StringDecoder.decode(""), true);
			remoteViews.setBoolean(R.id.widget_record_pause, StringDecoder.decode(""), false);
			break;
		case PLAYING:
			remoteViews.setBoolean(R.id.widget_record_rec, StringDecoder.decode(""), false);
			remoteViews.setBoolean(R.id.widget_record_stop, StringDecoder.decode(""), false);
			remoteViews.setBoolean(R.id.widget_record_pause, StringDecoder.decode(""), false);
			break;
		default:
			break;
		}
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, WidgetRecordProvider.class)),
				remoteViews);
	}
	

}
