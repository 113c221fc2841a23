/*
 * Hosts the main tabbed screen, asks for an optional startup password, and runs a license or trial
 * check each time the screen resumes. onCreate builds the tabs and the registering progress
 * dialog. It then calls onNewIntent to run the password check once, and fixCallRecording to offer
 * a device-specific recording fix. onResume starts a background thread that runs checkTrial.
 * checkTrial reads a cached License from the application singleton or fetches one over the
 * network, posts the matching dialog to the UI thread and caches the result. checkFull and
 * requestTrialReset clear that cache so the next check goes back to the network.
 */
package com.talvelia.totalrecall.trial;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelia.NoteCallRec;
import com.talvelia.Root;
import com.talvelia.S2CallRec;
import com.km.totalrecall.ui.RecordingPreference;
import com.km.totalrecall.e.License;
import com.talvelia.regchecks.RegChecksAPI;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.elvezo.ui.DialogBuilder;
import org.elvezo.ui.ThemedDialog;
import org.elvezo.ui.ThemedViews;

public class MainActivity extends TabActivity {

    /**
     * Request code that routes onActivityResult back to the password screen, whether
     * checkForPassword started it or a wrong-password retry did.
     */
    private static final int REQUEST_PASSWORD = 100;
    /**
     * Whether we already checked for startup password
     */
    private boolean checkedPass = false;
    /**
     * Bundle key under which checkedPass survives recreation, so a rotation does not prompt for
     * the password a second time.
     */
    private static final String KEY_PASS_CHECKED = "KEY_PASS_CHECKED";

    /**
     * Remote service handle fetched in onResume; wizardPopup and the strategy dialog's checkbox
     * call through it, so they rely on onResume having run first.
     */
    private ITotalRecallService iTotalRecallService;
    /**
     * Limits the recording strategy dialog to one showing per activity instance, even though
     * several checkTrial branches call wizardPopup.
     */
    private boolean showedRecStrategiesDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        TabHost tabHost = getTabHost();
        // The tab host and the tab content view go into the application's temporary store under
        // this class and these keys, so code elsewhere can reach them; onDestroy calls
        // getTempStuff on both keys again.
        TotalRecallApplication.getInstance().addTempStuff(MainActivity.class, KEY_TAB_HOST, tabHost);
        TotalRecallApplication.getInstance().addTempStuff(MainActivity.class, KEY_TAB_CONTENT, findViewById(android.R.id.tabcontent));
        // Each tab hosts a whole activity through an intent, and the tab ids are the public TAB_
        // constants declared below.
        tabHost.addTab(tabHost.newTabSpec(TAB_SERVICE).setIndicator(setupTab("Service")).setContent(new Intent(this, ServiceSettings.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_AUDIO).setIndicator(setupTab("Audio")).setContent(new Intent(this, AudioSettings.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_RECORDS).setIndicator(setupTab("Records")).setContent(new Intent(this, RecordsActivity.class)));
        // The theme is applied here to the first tab's view and to the tab strip, and the listener
        // reapplies both on every switch, so whichever tab view becomes current is themed.
        ThemedViews.setCurrentTheme((ViewGroup) tabHost.getCurrentView(), ThemedViews.currentTheme);
        ThemedViews.changeThemedTabs(tabHost, ThemedViews.currentTheme);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                ThemedViews.changeViewGroupTheme((ViewGroup) tabHost.getCurrentView(), ThemedViews.currentTheme, true);
                ThemedViews.changeThemedTabs(tabHost, ThemedViews.currentTheme);
            }
        });

        // Created once here and shown or hidden from checkTrial through runOnUiThread; it is not
        // cancelable, so the user waits for the check to answer.
        busyRegistering = new ProgressDialog(this);
        busyRegistering.setIndeterminate(true);
        busyRegistering.setMessage("Registering...");
        busyRegistering.setCancelable(false);

        // Restoring checkedPass before the onNewIntent call below keeps checkForPassword from
        // prompting again after recreation.
        if (savedInstanceState != null) {
            checkedPass = savedInstanceState.getBoolean(KEY_PASS_CHECKED);
        }

        // The launching intent is not delivered to onNewIntent by the framework, so it is called
        // by hand here to run the password check on first start.
        onNewIntent(getIntent());
        // Passing true lets a matching device show its fix UI right away on launch.
        fixCallRecording(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_PASS_CHECKED, checkedPass);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the first delivery prompts, because checkForPassword sets checkedPass; later
        // intents to the running activity skip the prompt.
        checkForPassword();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PASSWORD:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the entered text is compared with the stored preference string,
                    // which defaults to empty. A mismatch shows a toast and relaunches the prompt,
                    // so the loop ends only on a match or a non-OK result.
                    String passwordEntered = data.getStringExtra(RequirePassword.EXTRA_PASSWORD);
                    String passwordPersisted = PreferenceManager.getDefaultSharedPreferences(this).getString(PasswordPreference.KEY_PASSWORD, "");
                    if (!passwordPersisted.equals(passwordEntered)) {
                        Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show();
                        startActivityForResult(new Intent(this, RequirePassword.class), REQUEST_PASSWORD);
                    }
                } else {
                    // Any non-OK result from the password screen, such as backing out of it,
                    // finishes this activity.
                    finish();
                }
                break;
        }
    }

    /**
     * Check if password protection is enabled and if yes displays a password
     * dialog.
     */
    private void checkForPassword() {
        // checkedPass is set before the preferences are read, so an absent password or a thrown
        // exception still counts as checked for this activity instance.
        if (!checkedPass) {
            checkedPass = true;

            // A null stored value means no password was set; a stored value that decrypts to an
            // empty string also skips the prompt.
            String password = PreferenceManager.getDefaultSharedPreferences(this).getString(PasswordPreference.KEY_PASSWORD, null);
            if (password != null) {
                try {
                    String decryptedPass = PasswordPreference.decrypt(password);
                    if (decryptedPass.length() > 0) {
                        startActivityForResult(new Intent(getApplicationContext(), RequirePassword.class), REQUEST_PASSWORD);
                    }
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a tab indicator from the shared tab layout with the given caption, inflated without a
     * parent because TabHost attaches it.
     */
    private View setupTab(String txt) {
        View v = View.inflate(this, R.layout.tab, null);
        ((TextView) v.findViewById(R.id.tab_caption)).setText(txt);
        return v;
    }

    /**
     * Public tab ids, so other classes can select a tab on the host stored under KEY_TAB_HOST.
     */
    public static final String TAB_SERVICE = "tab_service";
    public static final String TAB_AUDIO = "tab_audio";
    public static final String TAB_RECORDS = "tab_records";
    public static final String TAB_WIZARD = "tab_wizard";

    /**
     * Keys into the application's temporary store for the tab host and tab content view registered
     * in onCreate.
     */
    public static final String KEY_TAB_HOST = "tab_host";
    public static final String KEY_TAB_CONTENT = "tab_content";

    /**
     * Clears the preferences kept by both fix helpers, then reruns the device check with UI, so a
     * matching device is offered its fix again.
     */
    private void performRecordingFix() {
        S2CallRec.cleanPrefs(this);
        NoteCallRec.cleanPrefs(this);
        fixCallRecording(true);
    }

    /**
     * Clears both helpers' preferences as the fix path does, then asks S2CallRec to restore the
     * recording libraries and shows a toast saying whether it reported success.
     */
    private void performRecordingRestore() {
        S2CallRec.cleanPrefs(this);
        NoteCallRec.cleanPrefs(this);

        if (S2CallRec.restoreCallRecording(this)) {
            Toast.makeText(this, "Libraries restored", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Failed to restore libraries", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks whether the device (S2, S3 on Jelly Bean or Note, rooted) needs a
     * call recording fix and, if showUI is set, shows the matching fix UI.
     */
    private boolean fixCallRecording(boolean showUI) {
        // result starts true and is cleared only in the final branch, so the return value says
        // whether this device matched any fix case; onCreateOptionsMenu relies on this.
        boolean result = true;
        // Lowercasing lets the substring checks below match whatever case the build reports.
        final String lowerCaseModel = Build.MODEL.toLowerCase();

        // First case: one of three model substrings, API level 14 or 15 (Ice Cream Sandwich), and
        // a rooted device.
        if ((lowerCaseModel.contains("gt-i9100") || lowerCaseModel.contains("sph-d710") || lowerCaseModel.contains("777"))
                && (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                && Root.isDeviceRooted()) {
            if (showUI) {
                S2CallRec.showUI(this);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && lowerCaseModel.contains("i9300")
                && Root.isDeviceRooted()) {
            // This case, an i9300 model on API 16 or later with root, only shows a root warning
            // rather than a fix UI.
            if (showUI) {
                RecordingPreference.showRootWarning(this);
            }
        } else if ((lowerCaseModel.contains("galaxy") && lowerCaseModel.contains("note") || lowerCaseModel.contains("sgh-i717") || lowerCaseModel.contains("sgh-i717m")
                || lowerCaseModel.contains("gt-n7000") || lowerCaseModel.contains("gt-n7003") || lowerCaseModel.contains("p6800") || lowerCaseModel.contains("i9220"))
                && (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                && Root.isDeviceRooted()) {
            // Third case: && binds tighter than ||, so "galaxy" together with "note" counts as one
            // alternative among the listed model substrings; it also needs API 14 or 15 and root.
            if (showUI) {
                NoteCallRec.showUI(this);
            }
        } else {
            // No case matched, so the method returns false and shows nothing.
            result = false;
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recording_fix_trial, menu);
        // Returning false keeps the menu from being displayed, so the menu appears only on devices
        // that fixCallRecording matches; false here also suppresses any fix UI during this check.
        return fixCallRecording(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not handled here fall through to the superclass, and its result is returned.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.recording_fix_fix:
                performRecordingFix();
                break;
            case R.id.recording_fix_restore:
                performRecordingRestore();
                break;
            case R.id.menu_trial:
                checkFull();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Shown while checkTrial works; it is touched from worker threads only through runOnUiThread.
     */
    private ProgressDialog busyRegistering;
    /**
     * Last License read or fetched by checkTrial. The posted dialogs read it later on the UI
     * thread, and checkFull sets it to null before restarting the check.
     */
    private License checkResult;
    /**
     * Set for the whole of a checkTrial run so onResume does not start a second check while one is
     * in flight; volatile because a worker thread writes it and the UI thread reads it.
     */
    private volatile boolean ongoingCheck = false;

    @Override
    protected void onResume() {
        super.onResume();

        // get service
        iTotalRecallService = TotalRecallApplication.getInstance().getService();


        // The service is fetched again on every resume, and a check thread starts unless one is
        // still running; with a cached license that check makes no network call.
        if (!ongoingCheck) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkTrial();
                }
            }).start();
        }
    }

    /**
     * Dialog id for the recording strategy prompt, used by onCreateDialog, onPrepareDialog,
     * showDialog and dismissDialog.
     */
    private static final int DIALOG_RECORDING_STRATEGY = 8;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every id gets a ThemedDialog, but only DIALOG_RECORDING_STRATEGY gets a title, content
        // and listeners.
        Dialog dialog = new ThemedDialog(this);
        switch (id) {
            case DIALOG_RECORDING_STRATEGY:

                dialog.setTitle(R.string.dialog_recording_settings_title);
                dialog.setContentView(R.layout.dialog_recording_strategy);

                Button btnRecordingStrategy = (Button) dialog.findViewById(R.id.dialog_recording_settings_choose_strategy);
                btnRecordingStrategy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismissing by id keeps the managed dialog for reuse; the recording
                        // settings wizard then opens.
                        dismissDialog(DIALOG_RECORDING_STRATEGY);
                        startActivity(new Intent(MainActivity.this, RecordingSettingsWizard.class));
                    }
                });

                final CheckBox checkBoxHideDialog = (CheckBox) dialog.findViewById(R.id.dialog_recording_settings_do_not_show_again);
                checkBoxHideDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            // The checkbox state goes straight to the service, which wizardPopup
                            // queries before showing this dialog.
                            iTotalRecallService.setHideRecordingStrategyDlg(isChecked);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        // Runs before each showing, so a theme changed after the dialog was first created is still
        // applied.
        if (dialog instanceof ThemedDialog) {
            ThemedViews.changeDialogTheme((ThemedDialog) dialog, ThemedViews.currentTheme);
        }
    }

    private void wizardPopup() {
        // The flag is set before the service call, so a RemoteException also stops further
        // attempts in this instance.
        if (!showedRecStrategiesDialog) {
            showedRecStrategiesDialog = true;
            // ask user to choose recording strategy
            try {
                // Every caller posts this through runOnUiThread, and it needs iTotalRecallService
                // from onResume.
                if (!iTotalRecallService.isHideRecordingStrategyDlg()) {
                    showDialog(DIALOG_RECORDING_STRATEGY);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestTrialReset() {
        // Reached from dialog click handlers; the confirmation dialog is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                new DialogBuilder.AlertDialog(MainActivity.this).setMsg("Note that you can request a new trial only once. Click OK to proceed.").setPositiveButton("Ok", new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(MainActivity.this, "Requesting, please wait...", Toast.LENGTH_SHORT).show();

                        // The network request runs on its own thread, and its toasts are posted
                        // back to the UI thread.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    RegChecksAPI.requestNewTrial(TotalRecallApplication.IMEI);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(MainActivity.this, "Checking for trial...", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    // Clearing the cached license makes checkTrial, run here on
                                    // this same worker thread, fetch the new state from the
                                    // network instead of reusing the old one.
                                    TotalRecallApplication.getInstance().setExpiration(null);
                                    checkTrial();
                                } catch (IOException e) {
                                    // An IOException is reported as a connectivity problem; any
                                    // other exception is logged and reported with a generic
                                    // message.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(MainActivity.this, "An error occurred, please make sure that you have Internet connectivity", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(MainActivity.this, "An error occured", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        }).start();

                    }
                }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Calls getTempStuff with a true flag for both keys registered in onCreate, as part of
        // teardown.
        TotalRecallApplication.getInstance().getTempStuff(MainActivity.class, KEY_TAB_HOST, true);
        TotalRecallApplication.getInstance().getTempStuff(MainActivity.class, KEY_TAB_CONTENT, true);
        super.onDestroy();
        // Dismissing here keeps the progress dialog from staying attached to the window of a
        // destroyed activity.
        if (busyRegistering != null) {
            busyRegistering.dismiss();
        }
        try {
            c.close();
        } catch (Exception e) {
        }
    }

    private Cursor c;

    /**
     * Runs on a worker thread (started from onResume, checkFull or requestTrialReset), and all UI
     * work goes through runOnUiThread. With a cached License it skips the network and shows a
     * dialog only for a TRIAL past its expiry or an EXPIRED type. Without one it fetches by IMEI,
     * shows a dialog for the returned type and caches the result. Always returns true.
     */
    private boolean checkTrial() {
        ongoingCheck = true;

        runOnUiThread(new Runnable() {
            public void run() {
                busyRegistering.show();
            }
        });

        // A null result means no check has succeeded yet in this process, or checkFull or
        // requestTrialReset cleared the cache.
        checkResult = TotalRecallApplication.getInstance().getExpiration();

        if (checkResult == null) {
            try {
                checkResult = RegChecksAPI.get(TotalRecallApplication.IMEI);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The spinner is hidden here, once the fetch has returned.
                        busyRegistering.hide();
                    }
                });

                // On a fresh result, LIFETIME and TRIAL only inform the user, while EXPIRED adds a
                // button to request a new trial.
                switch (checkResult.getType()) {
                    case LIFETIME: {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                wizardPopup();
                                DialogBuilder.AlertDialog dlg = new DialogBuilder.AlertDialog(MainActivity.this).setMsg("This copy is registered").setPositiveButton(R.string.ok, null);
                                dlg.setCancelable(false);
                                dlg.show();
                            }
                        });
                        break;
                    }

                    case TRIAL: {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                wizardPopup();
                                DialogBuilder.AlertDialog dlg = new DialogBuilder.AlertDialog(MainActivity.this);
                                // The doubled single quotes print a literal apostrophe before the
                                // two-digit year.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy, h:mm a");


                                String expireMessage = "This trial copy has been registered. It will expire on ";
                                // getExpiry is treated as epoch milliseconds, here and in
                                // checkExpired.
                                expireMessage += dateFormat.format(new Date(checkResult.getExpiry()));
                                expireMessage += ". After that all recordings will be limited to 1 minute.";

                                dlg.setMsg(expireMessage);
                                dlg.setPositiveButton(R.string.ok, null);
                                dlg.setCancelable(false);
                                dlg.show();
                            }
                        });


                        break;
                    }

                    case EXPIRED: {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                wizardPopup();

                                DialogBuilder.AlertDialog dlg = new DialogBuilder.AlertDialog(MainActivity.this).setMsg("You have already used your demo period. All recordings will be limited to 1 minute.").setPositiveButton(R.string.ok, null).setNeutralButton("Request new trial", new View.OnClickListener() {
                                    public void onClick(View v) {
                                        requestTrialReset();
                                    }
                                });
                                dlg.setCancelable(false);
                                dlg.show();
                            }
                        });
                        break;
                    }
                }
                // The result is cached only when the fetch and the switch finish without an
                // exception, so a failed check is retried on the next resume.
                TotalRecallApplication.getInstance().setExpiration(checkResult);
            } catch (IOException e1) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        busyRegistering.hide();
                        // The error toast and finish happen only while the clock reads earlier
                        // than the fixed date built here; after that, an IOException just hides
                        // the spinner and the screen stays open.
                        if (System.currentTimeMillis() < new Date(112, 7, 20).getTime()) {
                            Toast.makeText(MainActivity.this, "An error occurred, please make sure that you have Internet connectivity", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                // Any other failure logs the error and finishes the activity; the spinner is left
                // for onDestroy to dismiss.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MainActivity.this, "An error occured", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        } else {
            // On the cached path there is no network call, so the spinner shown above is hidden
            // right away.
            runOnUiThread(new Runnable() {
                public void run() {
                    busyRegistering.hide();
                }
            });

            switch (checkResult.getType()) {
                case TRIAL: {
                    // A cached TRIAL prompts only once its expiry has passed; a LIFETIME license
                    // or an unexpired trial shows nothing here.
                    if (checkExpired()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                wizardPopup();
                                DialogBuilder.AlertDialog dlg = new DialogBuilder.AlertDialog(MainActivity.this).setMsg("You have already used your demo period. All recordings will be limited to 1 minute.").setPositiveButton("Check for full", new View.OnClickListener() {
                                    public void onClick(View v) {
                                        checkFull();
                                    }
                                }).setNegativeButton("Cancel", null).setNeutralButton("Request new trial", new View.OnClickListener() {
                                    public void onClick(View v) {
                                        requestTrialReset();
                                    }
                                });
                                dlg.setCancelable(false);
                                dlg.show();
                            }
                        });
                    }
                    break;
                }

                case EXPIRED: {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            wizardPopup();
                            // Same prompt as the expired-trial case above, except the negative
                            // button reads Ok instead of Cancel.
                            DialogBuilder.AlertDialog dlg = new DialogBuilder.AlertDialog(MainActivity.this).setMsg("You have already used your demo period. All recordings will be limited to 1 minute.").setPositiveButton("Check for full", new View.OnClickListener() {
                                public void onClick(View v) {
                                    checkFull();
                                }
                            }).setNegativeButton("Ok", null).setNeutralButton("Request new trial", new View.OnClickListener() {
                                public void onClick(View v) {
                                    requestTrialReset();
                                }
                            });
                            dlg.setCancelable(false);
                            dlg.show();
                        }
                    });
                    break;
                }
            }

        }

        // Every Exception is caught above, so this line runs after each normal or failed check and
        // lets the next onResume start a new one.
        ongoingCheck = false;

        return true;
    }

    private void checkFull() {
        // Clearing both the field and the application cache makes the next checkTrial query the
        // network; it runs on a new thread because checkTrial blocks on that call.
        checkResult = null;
        TotalRecallApplication.getInstance().setExpiration(null);
        new Thread(new Runnable() {
            public void run() {
                checkTrial();
            }
        }).start();
    }

    private boolean checkExpired() {
        // True once the current time is strictly past the expiry in milliseconds; it reads
        // checkResult, so the license must be non-null.
        return System.currentTimeMillis() > checkResult.getExpiry();
    }
}
