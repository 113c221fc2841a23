/*
 * Runs the main screen's start-up chain, then keeps the recording buttons and the list in step
 * with broadcasts. On first start it opens the agreement screen for a result; once that is
 * accepted, or when the stored flag skips it, billing is initialized with a StatusUpdateCallback.
 * The licence path continues through showLicenseDialog, checkLicenseAndStart and
 * showHintAndLoadList. The receivers live only between onResume and onPause. The list adapter
 * exists only after the first loadRecordingList, so code that touches recordingAdapter checks it
 * for null.
 */
package com.km.totalrecall.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.billing.BillingManager;
import com.km.totalrecall.billing.CompletionListener;
import com.km.totalrecall.billing.LoadListener;
import com.km.totalrecall.billing.ToggleListener;
import com.km.totalrecall.e.License;
import com.km.totalrecall.e.LicenseType;
import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.StatusBroadcast;
import com.km.totalrecall.recording.CallDirection;
import com.km.totalrecall.recording.RecordingRecord;
import com.km.totalrecall.recording.RecordingState;
import com.km.totalrecall.recording.StoreRecordsInDatabase;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.elvezo.ui.ThemedListActivity;

/**
 * The main screen: the recordings list with its bottom bar, and the record, pause and stop
 * buttons. It opens behind the licence agreement, the licence check and the start password.
 */
public class MainActivity extends ThemedListActivity {

	/**
	 * Request code that marks the agreement screen's result in onActivityResult; any other code is
	 * passed to the billing helper.
	 */
	private static final int eulaRequest = 1;

	RecordingListAdapter recordingAdapter;
	int savedScrollPosition;
	View dialogView;
	AlertDialog passwordDialog;
	/**
	 * Set before the password dialog shows, so a repeated call to checkLicenseAndStart does not
	 * stack a second dialog.
	 */
	boolean passwordDialogShowing;
	/**
	 * When true, checkLicenseAndStart skips the password prompt.
	 */
	boolean passwordShown;
	AlertDialog hintDialog;
	AlertDialog expiredDialog;
	ProgressDialog uploadDialog;
	BillingManager billingHelper;
	/**
	 * The billing callbacks are built once with this activity so they can call back into it.
	 */
	final CompletionListener errorListener = new RetryCheckCallback(this);
	final LoadListener purchaseListener = new ConnectivityCallback(this);
	final ToggleListener restoreListener = new PurchaseCheckCallback(this);

	/**
	 * Registered in onResume and unregistered in onPause; the two must stay paired, because
	 * unregistering a receiver that is not registered throws.
	 */
	private final BroadcastReceiver stateReceiver = new RecordingStateReceiver(this);
	private final BroadcastReceiver uploadReceiver = new UploadStatusReceiver(this);
	private View recordButton, pauseButton, stopButton;
	private TextView processingText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_list);
		recordButton = findViewById(R.id.activity_main_record);
		pauseButton = findViewById(R.id.activity_main_pause);
		stopButton = findViewById(R.id.activity_main_stop);
		processingText = (TextView) findViewById(R.id.activity_main_processing);
		getListView().setOnScrollListener(new ListScrollListener(this));
		uploadDialog = new ProgressDialog(this);
		uploadDialog.setMessage(getString(R.string.sending_));
		// The billing helper must exist before onActivityResult or onDestroy run, since both call
		// it without a null check.
		billingHelper = new BillingManager(this);
		// With the flag set, the agreement is skipped and start-up goes straight to the update
		// check and billing; otherwise the agreement screen opens and start-up waits for its
		// result.
		if (AppPreferences.getInstance().isLegacyFlagSet()) {
			// Posting to a handler runs the check after onCreate has returned.
			new Handler().post(new AlsaUpdateCheckRunnable(this));
			billingHelper.initialize(new StatusUpdateCallback(this));
		} else {
			startActivityForResult(new Intent(this, EulaActivity.class), eulaRequest);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are passed to the billing helper unchanged.
		if (requestCode != eulaRequest) {
			billingHelper.handleActivityResult(requestCode, resultCode, data);
		} else if (resultCode == RESULT_OK) {
			new Handler().post(new RecorderSetupCheckTask(this));
			billingHelper.initialize(new StatusUpdateCallback(this));
		} else {
			// Any result other than RESULT_OK, such as leaving the agreement with back, closes
			// this screen.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(stateReceiver, new IntentFilter(RecordingEventMessage.ACTION));
		registerReceiver(uploadReceiver, new IntentFilter(StatusBroadcast.ACTION));
		// Buttons and the processing text are refreshed here because the receivers were off while
		// the screen was paused and may have missed broadcasts.
		updateRecordingButtons();
		updateProcessingText();
		// A null adapter means the list has not been loaded yet, so there is nothing to refresh.
		if (recordingAdapter != null) {
			// Posting to the list view runs the refresh on the UI thread after onResume returns.
			getListView().post(new MainRefreshRunnable(this));
		}
	}

	@Override
	protected void onPause() {
		unregisterReceiver(stateReceiver);
		unregisterReceiver(uploadReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The billing helper created in onCreate is detached before the activity is destroyed.
		billingHelper.detach();
		super.onDestroy();
	}

	/**
	 * Click handler of the buttons of the screen and of the list rows (android:onClick).
	 */
	public void onClick(View v) {
		// The screen's own buttons are handled here. Any other view id, such as a row control,
		// goes to the adapter and is ignored until the adapter exists.
		switch (v.getId()) {
		case R.id.activity_main_record:
			App.getInstance().getRecordingManager().startRecording(0, null, CallDirection.USER);
			break;
		case R.id.activity_main_pause:
			App.getInstance().getRecordingManager().pauseRecording();
			break;
		case R.id.activity_main_stop:
			App.getInstance().getRecordingManager().stopRecording();
			break;
		case R.id.activity_main_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		default:
			if (recordingAdapter != null) {
				recordingAdapter.onClick(v);
			}
			break;
		}
	}

	/**
	 * Starts the screen once the licence check let it through: asks for the start password
	 * first when one is set.
	 */
	void checkLicenseAndStart() {
		// An empty stored password, or passwordShown already set, skips the prompt and goes
		// straight to the hint and the list.
		if (passwordShown || AppPreferences.getPassword().length() == 0) {
			showHintAndLoadList();
		} else if (!passwordDialogShowing) {
			dialogView = getLayoutInflater().inflate(R.layout.dialog_input, null);
			((TextView) dialogView.findViewById(R.id.title)).setText(R.string.password);
			((EditText) dialogView.findViewById(R.id.edit_input)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			dialogView.findViewById(R.id.ok_btn).setOnClickListener(new PasswordVerifyClickListener(this));
			// setCancelable(false) below stops back presses and outside touches from closing the
			// dialog, so it ends only through one of these two buttons.
			dialogView.findViewById(R.id.cancel_btn).setOnClickListener(new ExitClickListener(this));
			passwordDialog = new AlertDialog.Builder(this).create();
			// Zero spacing lets the inflated layout fill the dialog.
			passwordDialog.setView(dialogView, 0, 0, 0, 0);
			passwordDialog.setCancelable(false);
			passwordDialogShowing = true;
			passwordDialog.show();
		}
	}

	/**
	 * Answers the licence the check found: a lifetime licence starts the screen, a trial one is
	 * shown with its end date before the screen starts, an expired one closes the screen.
	 */
	void showLicenseDialog(License license) {
		// A lifetime licence needs no dialog and goes straight to the password step.
		if (license.getType() == LicenseType.LIFETIME) {
			checkLicenseAndStart();
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
		TextView message = (TextView) view.findViewById(R.id.custom_message);
		expiredDialog = new AlertDialog.Builder(this).create();
		expiredDialog.setView(view, 0, 0, 0, 0);
		expiredDialog.setCancelable(false);
		if (license.getType() == LicenseType.TRIAL) {
			// The end date is the licence expiry, taken as milliseconds and formatted in the
			// device's default date style.
			message.setText(getString(R.string.trial_until_) + DateFormat.getDateInstance().format(new Date(license.getExpiry())));
			view.findViewById(R.id.ok_btn).setOnClickListener(new TrialDialogDismissListener(this));
			view.findViewById(R.id.retry_btn).setOnClickListener(new MainDialogDismissRefreshListener(this));
			expiredDialog.setOnDismissListener(new MainDismissRefreshListener(this));
		} else {
			message.setText(R.string.licence_expired);
			view.findViewById(R.id.ok_btn).setOnClickListener(new MainDialogDismissListener(this));
			view.findViewById(R.id.retry_btn).setOnClickListener(new MainDialogDismissRefreshClickListener(this));
			// Dismissing the expired dialog, whichever way, runs FinishOnDismissListener.
			expiredDialog.setOnDismissListener(new FinishOnDismissListener(this));
		}
		expiredDialog.show();
	}

	/**
	 * Opens the main screen anew in place of this one, so that the licence check runs again.
	 */
	void reopenScreen() {
		Intent intent = new Intent(this, MainActivity.class);
		// If an instance is already in the task, CLEAR_TOP finishes it and every activity above
		// it, so a fresh screen starts and runs onCreate again.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	void showHintAndLoadList() {
		// The hint shows on top of the list, but loading does not wait for it to be closed.
		if (AppPreferences.getInstance().isHintEnabled()) {
			View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
			((TextView) view.findViewById(R.id.custom_message)).setText(R.string.main_hint);
			view.findViewById(R.id.ok_btn).setOnClickListener(new MainDismissClickListener(this));
			view.findViewById(R.id.retry_btn).setVisibility(View.GONE);
			hintDialog = new AlertDialog.Builder(this).create();
			hintDialog.setView(view, 0, 0, 0, 0);
			hintDialog.show();
		}
		loadRecordingList();
		// The stored-records check runs on its own thread so it does not block the UI thread.
		new Thread(new StoredRecordsCheckTask(this)).start();
	}

	/**
	 * Reads the recordings from the database into the list.
	 */
	void loadRecordingList() {
		SQLiteDatabase database = App.getInstance().readableDatabase();
		List<RecordingRecord> records = RecordingRecord.loadAll(database, database);
		// The first load creates the adapter. Later loads keep it and swap in the new entries,
		// storing the first visible row in savedScrollPosition beforehand.
		if (recordingAdapter == null) {
			recordingAdapter = new RecordingListAdapter(this, records, this);
		} else {
			savedScrollPosition = getListView().getFirstVisiblePosition();
			recordingAdapter.setEntries(records);
		}
		// The adapter refresh is handed to the UI thread, so this method can be called from
		// another thread.
		runOnUiThread(new ListAdapterRefreshTask(this));
	}

	/**
	 * Binds the row of the list at the given position again, if it is showing.
	 */
	void refreshItem(int position) {
		ListView listView = getListView();
		// Child views are indexed from the first visible row: position 12 with first visible 10
		// gives child 2. An off-screen position gives null, and nothing is bound.
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (row != null && recordingAdapter != null) {
			// Passes the existing row as the convert view, so only that row is bound again.
			recordingAdapter.getView(position, row, listView);
		}
	}

	void updateRecordingButtons() {
		RecordingState state = App.getInstance().getRecordingManager().getState();
		// Record is on when stopped or paused, pause only while recording, stop while recording or
		// paused. In RECORDING_PAUSE, for example, record and stop are on and pause is off.
		recordButton.setEnabled(state == RecordingState.STOP || state == RecordingState.RECORDING_PAUSE);
		pauseButton.setEnabled(state == RecordingState.RECORDING);
		stopButton.setEnabled(state == RecordingState.RECORDING || state == RecordingState.RECORDING_PAUSE);
	}

	void updateProcessingText() {
		// Shows the processing text only while the shared processing flag is set.
		processingText.setVisibility(StoreRecordsInDatabase.processing.get() ? View.VISIBLE : View.GONE);
	}
}
