/*
 * Holds the process-wide state. onCreate stores the single instance in a static field, then builds
 * the file logger, the database helper and the recording controller, and binds the player service;
 * the static accessors read that field. Recording starts through startCallRecording, which both
 * starts and binds the recorder service, and ends through stopCallRecording, which unbinds and
 * then stops it. The two connection objects fill in callRecorderService and player once each
 * binding connects, so both stay null until then and again after an unbind.
 */
package com.km.totalrecall;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.km.totalrecall.callrecorder.CallRecorderService;
import com.km.totalrecall.db.DatabaseHelper;
import com.km.totalrecall.logging.FileLogger;
import com.km.totalrecall.logging.LogCollector;
import com.km.totalrecall.recording.Player;
import com.km.totalrecall.recording.RecordingController;
import com.talvelia.totalrecall.trial.TotalRecallApplication;

/**
 * The application object: log, database, recording controller and the bound recorder and player services.
 */
public class App extends TotalRecallApplication {

	/**
	 * The one instance, set first thing in onCreate. Until then getApp and getInstance return
	 * null, and log throws NullPointerException because it dereferences this field.
	 */
	private static App app;

	private FileLogger logger;
	private DatabaseHelper databaseHelper;
	private RecordingController recordingManager;
	private final CallServiceConnection callServiceConnection = new CallServiceConnection(this);
	private final PlayerServiceConnection playerServiceConnection = new PlayerServiceConnection(this);
	private boolean callServiceBound;
	private boolean playerServiceBound;
	private boolean visible;
	/**
	 * Written only by CallServiceConnection: null until the bound recorder service connects, and
	 * null again after stopCallRecording or a disconnect.
	 */
	CallRecorderService callRecorderService;
	Player player;

	public static App getApp() {
		return app;
	}

	public static App getInstance() {
		return app;
	}

	public static void log(String text) {
		app.logger.log(text);
	}

	public static long currentTimestamp() {
		return System.currentTimeMillis();
	}

	@Override
	public void onCreate() {
		app = this;
		// The logger is created and switched on or off from the preferences before super.onCreate
		// runs, so an App.log call made while the parent class starts already finds a logger
		// instead of a null field.
		logger = new FileLogger();
		logger.setEnabled(AppPreferences.getInstance().isLoggingEnabled());
		super.onCreate();
		new LogCollector().installCrashHandler();
		databaseHelper = new DatabaseHelper(this);
		recordingManager = new RecordingController();
		recordingManager.registerReceiver(this);
		// Only the player service is bound at start-up. The flag records whether the bind was
		// accepted, and stopPlayerService unbinds only when it is true.
		playerServiceBound = bindService(new Intent(this, Player.class), playerServiceConnection, BIND_AUTO_CREATE);
	}

	public FileLogger getLogger() {
		return logger;
	}

	public SQLiteDatabase writableDatabase() {
		return databaseHelper.getWritableDatabase();
	}

	public SQLiteDatabase readableDatabase() {
		return databaseHelper.getReadableDatabase();
	}

	public RecordingController getRecordingManager() {
		return recordingManager;
	}

	public boolean isCallServiceBound() {
		return callServiceBound;
	}

	public CallRecorderService getCallRecorderService() {
		return callRecorderService;
	}

	/**
	 * Starts the call recorder service in the given recording mode and binds to it.
	 */
	public void startCallRecording(int mode) {
		Intent intent = new Intent(this, CallRecorderService.class);
		intent.putExtra(CallRecorderService.EXTRA_MODE, mode);
		startService(intent);
		// Starting the service delivers the mode extra to onStartCommand, which is where recording
		// begins. Binding as well gives the application the service object for pause and stop
		// calls. The flag guards the unbind in stopCallRecording.
		callServiceBound = bindService(intent, callServiceConnection, BIND_AUTO_CREATE);
	}

	public void stopCallRecording() {
		// Only an accepted binding is unbound, because unbindService throws for a connection that
		// is not registered. The service is then stopped by its class whether or not it was bound.
		if (callServiceBound) {
			unbindService(callServiceConnection);
			callServiceBound = false;
			callRecorderService = null;
		}
		stopService(new Intent(this, CallRecorderService.class));
	}

	public Player getPlayer() {
		return player;
	}

	public void stopPlayerService() {
		if (playerServiceBound) {
			unbindService(playerServiceConnection);
			playerServiceBound = false;
			player = null;
		}
		stopService(new Intent(this, Player.class));
	}

	/**
	 * Marks whether the application is busy with visible work (an upload under way).
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
