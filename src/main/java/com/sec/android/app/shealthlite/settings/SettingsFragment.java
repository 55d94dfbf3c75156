/*
 * Settings screen activity that opens the account, update, terms, privacy, about and profile
 * screens and keeps its rows in step with sign-in and Bluetooth state. onCreate wires the click
 * rows once. Each onResume rereads the stored account email, refreshes the profile row, registers
 * a local receiver and starts a monitor thread. onPause undoes the receiver and the monitor, and
 * onStart/onStop bind and unbind SHealthService. A profile tap only broadcasts a request; the
 * monitor's handler then reads the shared SyncStatus to show progress, open the profile view or
 * report failure.
 */
package com.sec.android.app.shealthlite.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.SHealthLiteApplication;
import com.sec.android.app.shealthlite.SamsungAppsUpdate;
import com.sec.android.app.shealthlite.SamsungAppsUpdateManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteSyncManager;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountActivity;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.samsungaccount.SamsungSignInActivity;
import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.service.SyncStatus;
import com.sec.android.app.shealthlite.settings.policy.PrivacyPolicy;
import com.sec.android.app.shealthlite.settings.terms.InitSetTermsOfUse;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBar;
import com.sec.android.app.shealthlite.ui.SHealthLiteBasicPopup;
import com.sec.android.app.shealthlite.ui.SHealthLiteMonitorThread;
import com.sec.android.app.shealthlite.util.NetworkUtil;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;

public class SettingsFragment extends SHealthLiteActionBar implements View.OnClickListener {

    public static final String TAG = "SHealthLite(SettingsFragment)";
    private Context mContext = null;
    /**
     * Account service, stored email and preferences file are fetched again on every onResume, so
     * they reflect sign-in changes made in screens launched from here.
     */
    private SamsungAccountService mSamsungAccountService;
    private String prefer_email;
    private SharedPreferences prefs_term;
    /**
     * Progress dialog for the update check; it is cleared either by the update result listener or
     * by the stop_progress_popup broadcast, whichever comes first.
     */
    SHealthLiteSyncManager mSyncProgress = null;
    /**
     * Profile-download dialog; null whenever nothing is showing, which the show and remove methods
     * rely on.
     */
    ProgressDialog mProgress = null;
    /**
     * Monitor thread and its handler exist only between onResume and onPause; both are null
     * otherwise.
     */
    SHealthLiteMonitorThread mMonitor = null;
    SendMessageHandler mMsgHandler = null;
    NetworkUtil mNetworkUtil;
    /**
     * Agreement flags that follow the checkbox in createNetworkPopup until OK persists them.
     */
    boolean mIsAgreeRoaming = false;
    boolean mIsAgreeNW = false;
    /**
     * Set true as soon as bindService is called in onStart, and also by the connection callbacks.
     */
    boolean mBound = false;

    /*
     * This function will start profile_view screen
     */
    void enter_profile_view() {
        // Reached from the handler when a profile download finishes with status 200.
        startNextActivity(SHealthLiteProfileMainActivity.class);
    }

    /*
     * This function will show the pop-up for waiting while getting profile data from server.
     */
    void show_progress_get_profile() {
        // The handler can fire many times while the status stays below 200; this null check keeps
        // it to a single dialog.
        if (mProgress == null) {
            mProgress = ProgressDialog.show(this, null, getString(R.string.getting_profiles));
        }
    }

    /*
     * This function will remove the pop-up for waiting while getting profile data from server
     */
    void remove_progress_get_profile() {
        // Safe to call when nothing is showing; resetting to null lets the next download create a
        // new dialog.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    /*
     * Broadcast receiver.
     * Update profile setting view.
     */
    BroadcastReceiver mSettingReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Only two of the four actions registered in registerReceiver are handled here;
            // update_token and connectivity intents reach this method and have no effect.
            if (intent.getAction().equals("com.sec.android.app.shealthlite.bt.intentstatechange")) {
                update_profile_setting();
            } else if (intent.getAction().equals("com.sec.android.app.shealthlite.stop_progress_popup")) {
                // The dialog may already be gone through remove_progress_checking_for_update, so
                // the null check avoids a second dismiss.
                if (mSyncProgress != null) {
                    Log.d(TAG, "Progress is dismiss(3)");
                    mSyncProgress.dismiss();
                    mSyncProgress = null;
                }
            }
        }
    };

    /*
     * This function will stop handler thread.
     */
    void stop_status_monitor () {
        // Depends on start_status_monitor having run in the matching onResume, since mMonitor is
        // null before that.
        mMonitor.stopThread();
        mMonitor.unregister_handler();
        mMsgHandler = null;
        mMonitor = null;
    }

    /*
     * This function will start handler thread.
     */
    void start_status_monitor () {
        // A no-argument Handler binds to the looper of the calling thread; onResume runs on the UI
        // thread, so messages from the monitor are handled where dialogs can be shown.
        mMsgHandler = new SendMessageHandler();
        mMonitor = new SHealthLiteMonitorThread();
        mMonitor.register_handler(mMsgHandler);
        mMonitor.start();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_screen);
        setActionBarIcon(ACTION_ICON_NONE);
        setActionBarTitle(getTitle());

        // The profile row R.id.basic is not wired here; update_profile_setting attaches its
        // listener only while it is enabled.
        findViewById(R.id.setting_samsung_account).setOnClickListener(this);
        findViewById(R.id.update).setOnClickListener(this);
        findViewById(R.id.consent).setOnClickListener(this);
        findViewById(R.id.privacy_and_policy).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);

        // mContext is this activity itself, which is why it can later be cast to Activity for the
        // sync progress dialog.
        mContext = this;
        mNetworkUtil = new NetworkUtil(mContext);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     *
     * This function is required for updating prefer email.
     */
    @Override
    public void onResume() {
        super.onResume();
        mSamsungAccountService = SamsungAccountService.getInstance(mContext);
        prefer_email = mSamsungAccountService.getPrefSamsungAccountEmail();
        prefs_term = mContext.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);

        // Refreshes the profile row before the receiver is registered, so the row is correct even
        // if no Bluetooth broadcast arrives.
        update_profile_setting();
        registerReceiver();

        // The privacy row and its divider appear only when a signed-in email is stored.
        if (prefer_email != null) {
            TextView textview = (TextView) findViewById(R.id.samsung_account_address_value);
            textview.setText(prefer_email);
            findViewById(R.id.privacy_and_policy).setVisibility(View.VISIBLE);
            findViewById(R.id.privacy_policy_divider).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.privacy_and_policy).setVisibility(View.GONE);
            findViewById(R.id.privacy_policy_divider).setVisibility(View.GONE);
        }

        // Started last and stopped in onPause, so each visible period has exactly one monitor.
        start_status_monitor();
    }

    /*
     * This function will update profile setting.
     * The profile item is disabled while the Bluetooth util reports DISCONNECTED.
     */
    private void update_profile_setting() {
        // A listener attached while enabled stays attached after the row is disabled, but a
        // disabled view does not receive taps.
        if (ShealthBTUtil.getInstance().getState(mContext) == ShealthBTUtil.DISCONNECTED)  {
            findViewById(R.id.basic).setEnabled(false);
            findViewById(R.id.basic).setAlpha(0.4f);
        } else {
            findViewById(R.id.basic).setEnabled(true);
            findViewById(R.id.basic).setAlpha(1f);
            findViewById(R.id.basic).setOnClickListener(this);
        }
    }

    private void startNextActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        // CLEAR_TOP and SINGLE_TOP reuse an existing instance of the target activity instead of
        // stacking a new one, and NO_ANIMATION suppresses the transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /*
     * Click listener for settings_screen
     * Start specific activity corresponding to the selected menu item
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.basic:
                Log.d(TAG, "Edit profile will be started...");
                // Sends the request without any network check when the account is not signed in;
                // when it is signed in, checkNetworkStatus must pass. If it fails it has already
                // shown a popup. Short-circuit evaluation means a signed-out user never sees a
                // network popup.
                if (!check_samsung_account_connect() || checkNetworkStatus()) {
                    // The result is not returned here; it arrives through SyncStatus, which the
                    // monitor thread's handler polls.
                    Intent intent = new Intent("com.sec.android.app.shealthlite.syncstartgetprofile");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
                break;
            case R.id.setting_samsung_account:
                if (prefer_email != null) {
                    startNextActivity(SamsungAccountActivity.class);
                } else {
                    // commit writes the flag synchronously, so it is stored before the sign-in
                    // activity starts.
                    prefs_term.edit().putBoolean("isCalledByDashboard", false).commit();
                    startNextActivity(SamsungSignInActivity.class);
                }
                break;
            case R.id.update :
                checkForUpdate();
                break;
            case R.id.consent:
                startNextActivity(InitSetTermsOfUse.class);
                break;
            case R.id.privacy_and_policy:
                startNextActivity(PrivacyPolicy.class);
                break;
            case R.id.about:
                startNextActivity(AboutShealthActivity.class);
                break;
            // Closes the screen without an exit animation, matching onBackPressed.
            case R.id.actionbar_title_layout:
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations after the back handling removes the closing transition.
        overridePendingTransition(0, 0);
    }

    /*
     * This function will register broadcast receiver
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sec.android.app.shealthlite.update_token");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.sec.android.app.shealthlite.stop_progress_popup");
        filter.addAction("com.sec.android.app.shealthlite.bt.intentstatechange");

        // LocalBroadcastManager delivers only intents sent through it within this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSettingReceiver, filter);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     * This function will unregister broadcast receiver in onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause registered unreceiver");
        // Unregistering here pairs with registration in onResume, so the receiver is never
        // registered twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSettingReceiver);
        // Stops polling while the screen is hidden, so no dialog is shown on a paused activity.
        stop_status_monitor();
    }

    public void showUpdatePopup() {
        SHealthLiteBasicPopup update = new SHealthLiteBasicPopup();
        update.setTitle(getResources().getString(R.string.information));
        update.setBody(getResources().getString(R.string.new_update));
        update.setOkButton();
        update.setCancelButton();
        // OK opens the store deep link; the cancel listener is empty and only lets the popup
        // close.
        update.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
            @Override
            public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
                SamsungAppsUpdateManager.getInstance(mContext).moveToDeepLink();
            }
        });
        update.setCancelButtonListener(new SHealthLiteBasicPopup.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Activity parentActivity, View content, Dialog dialog) {}
        });
        update.show(getSupportFragmentManager(), "");
    }

    /**
     * Shown by the handler when a profile download ends with status 401 or 404.
     */
    public void showReceiveProfileFailPopup() {
        SHealthLiteBasicPopup update = new SHealthLiteBasicPopup();
        update.setTitle(getResources().getString(R.string.information));
        update.setBody(getResources().getString(R.string.unable_to_complete_request));
        update.setOkButton();
        update.show(getSupportFragmentManager(), "");
    }

    /*
     * This function will show "Checking for update" during checking update
     */
    void show_progress_checking_for_update() {
        if (mSyncProgress == null) {
            // The cast holds because mContext was set to this activity in onCreate.
            mSyncProgress = new SHealthLiteSyncManager((Activity) mContext, 30000L, R.string.checking_updates, true);
            mSyncProgress.showProgress();
        }
    }

    /*
     * This function will remove "Checking for update" dialog after checking update
     */
    void remove_progress_checking_for_update() {
        if (mSyncProgress != null) {
            mSyncProgress.dismiss();
            mSyncProgress = null;
        }
    }

    private void showNWFailedPopup(String title, String body) {
        SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();
        popup.setTitle(title);
        popup.setBody(body);
        popup.setOkButton();

        // An empty OK listener; the popup only informs.
        popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
            @Override
            public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
            }
        });
        popup.show(getSupportFragmentManager(), "");
    }

    /*
     * This function will check network status and show corresponding popup
     */
    private boolean checkNetworkStatus() {
        // Wi-Fi connected returns true at once. Otherwise flight mode fails first and then no
        // network fails. For example, Wi-Fi off with mobile data on passes both checks and returns
        // true, while Wi-Fi off in flight mode shows the flight-mode popup and returns false.
        if (!mNetworkUtil.isWifiConnected()) {
            if (mNetworkUtil.isFlightModeOn()) {
                showNWFailedPopup(getString(R.string.no_network_connection), getString(R.string.connect_fail_flightmode_on));
                return false;
            } else if (!mNetworkUtil.isNetworkConnected()) {
                showNWFailedPopup(getString(R.string.data_disabled), getString(R.string.connect_fail_data_disabled));
                return false;
            }
        }
        return true;
    }

    /**
     * @param index = 1 show network roaming popup
     * @param index == 2 show network popup
     */
    private void createNetworkPopup(int index) {
        // For any index other than 1 or 2, title and body stay null, no buttons are set, and the
        // popup is still shown.
        String title = null;
        String body = null;
        SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();

        if (index == 1) {
            title = getResources().getString(R.string.data_raoming_connection);
            body = getResources().getString(R.string.mobile_network_roaming_warning);
            popup.setOkButton(getResources().getString(R.string.connect));
            popup.setCancelButton(getResources().getString(R.string.cancel));
            // OK in the roaming popup forces the flag true and persists it, whatever the checkbox
            // state.
            popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
                @Override
                public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
                    mIsAgreeRoaming = true;
                    prefs_term.edit().putBoolean("isAgreeUsingRoamingkData", mIsAgreeRoaming).commit();
                }
            });
            // The checkbox changes only the field; nothing is saved unless OK is pressed
            // afterwards.
            popup.setCheckChangedListener(new SHealthLiteBasicPopup.OnCheckChangedListener() {
                @Override
                public void onCheckChanged(Activity parentActivity, View content, Dialog dialog, boolean isChecked) {
                    mIsAgreeRoaming = isChecked;
                }
            });
        } else if (index == 2) {
            title = getResources().getString(R.string.data_connection);
            body = getResources().getString(R.string.mobile_network_warning);
            popup.setOkButton();
            popup.setCancelButton();
            popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
                @Override
                public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
                    // Unlike the roaming case, OK persists the current checkbox state, so pressing
                    // OK with the box unchecked stores false.
                    prefs_term.edit().putBoolean("isAgreeUsingNetworkData", mIsAgreeNW).commit();
                }
            });
            popup.setCheckChangedListener(new SHealthLiteBasicPopup.OnCheckChangedListener() {
                @Override
                public void onCheckChanged(Activity parentActivity, View content, Dialog dialog, boolean isChecked) {
                    mIsAgreeNW = isChecked;
                }
             });
        }
        popup.setTitle(title);
        // The message text is set with setCbText rather than setBody, and the checkbox label is
        // set below.
        popup.setCbText(body);
        popup.setCbButtonText(getResources().getString(R.string.do_not_show_again));
        popup.show(getSupportFragmentManager(), "");
    }

    /*
     * This function will show the update for SHealthLite apk
     */
    private void checkForUpdateProgress () {

        // The progress dialog goes up before the listener is registered and the thread starts, so
        // it covers the whole check.
        show_progress_checking_for_update();

        SamsungAppsUpdate.OnAppUpdateListener appUpdateListener = new SamsungAppsUpdate.OnAppUpdateListener() {
            @Override
            public void onResult(Integer resultCode) {
                // The dialog is removed before either result popup or the deep link is shown.
                remove_progress_checking_for_update();
                // Only a result code of 2 leads to the store deep link; any other code shows the
                // latest-version popup.
                if (resultCode.intValue() == 2) {
                    SamsungAppsUpdateManager.getInstance(mContext).moveToDeepLink();
                } else {
                    SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();
                    popup.setTitle(getResources().getString(R.string.app_name));
                    popup.setBody(getResources().getString(R.string.latest_version));
                    popup.setOkButton();

                    popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
                        @Override
                        public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
                        }
                    });
                    popup.show(getSupportFragmentManager(), "");
                }
                // Removes the listener after one result, so each check registers a new listener
                // and later results do not reach this one.
                SamsungAppsUpdateManager.getInstance(mContext).mUpdate.unregisterAppUpdateListener();
            }
        };
        // Registering before starting the thread ensures the result cannot arrive before a
        // listener is in place.
        SamsungAppsUpdateManager.getInstance(mContext).mUpdate.registerAppUpdateListener(appUpdateListener);
        SamsungAppsUpdateManager.getInstance(mContext).startUpdateAppThread();
    }

    /*
     * This function will launch app update function
     */
    private void checkForUpdate() {
        // On failure checkNetworkStatus has already shown its popup, and no progress dialog or
        // update thread is started.
        if (checkNetworkStatus()) {
            checkForUpdateProgress();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        // mBound turns true once onStart has bound the service, so the binding is released even
        // before the connection was reported.
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The guard prevents a second bind while already bound, and the flag is set without
        // waiting for onServiceConnected.
        if (!mBound) {
            mContext.bindService(new Intent(mContext, SHealthService.class), mConnection, Context.BIND_AUTO_CREATE);
            mBound = true;
        }
    }

    /*
     * This function will receive message from the communication thread.
     */
    class SendMessageHandler extends Handler {
        /**
         * Message contents are ignored; the decision rests only on the SyncStatus singleton's
         * status and mode. Statuses of 0 or below do nothing.
         */
        @Override
        public void handleMessage(Message mMessage) {
            super.handleMessage(mMessage);
            SyncStatus temp_status = SyncStatus.getInstance();
            // Statuses 1 to 199 mean a profile download is still running, which shows the dialog.
            // Repeated messages are harmless because of the null guard in
            // show_progress_get_profile.
            if (temp_status.get_status() > 0 && temp_status.get_status() < 200) {
                if (temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_GET_PROFILE)  {
                    show_progress_get_profile();
                }
            } else if (temp_status.get_status() >= 200) {
                // A final status in any other mode is not acted on here, but it is still reset
                // below.
                if ((temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_GET_PROFILE))  {
                    remove_progress_get_profile();
                    // For example, a final status of 200 closes the dialog and opens the profile
                    // view, 401 or 404 closes it and shows the failure popup, and 500 only closes
                    // it.
                    if (temp_status.get_status() == 200) {
                        enter_profile_view();
                    } else if (temp_status.get_status() == 404 || temp_status.get_status() == 401) {
                        showReceiveProfileFailPopup();
                    }
                }
            }
            // Resetting after any final status keeps one result from being handled again on the
            // next message.
            if (temp_status.get_status() >= 200) {
                temp_status.reset();
            }
        }
    }

    /*
     * Tracks the bound state and sets the application's check-data flag once the service is connected.
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "mService is called.");
            SHealthLiteApplication temp_app = (SHealthLiteApplication) getApplicationContext();
            mBound = true;
            // The flag only ever moves from false to true here; an already-true value is left
            // alone.
            if (!temp_app.mCheckData) {
                temp_app.mCheckData = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the flag lets the next onStart bind again, and makes onStop skip
            // unbindService.
            mBound = false;
            Log.d(TAG, "mService is null..");
        }
    };

    /*
     * This function will return samsung account status is login or logout.
     */
    public boolean check_samsung_account_connect() {
        // A local variable that shadows the field, so the check works even before onResume has set
        // that field.
        SamsungAccountService mSamsungAccountService = SamsungAccountService.getInstance(mContext);
        // Counts as signed in only when an email is stored and the device also reports a Samsung
        // account sign-in; either alone returns false.
        return (mSamsungAccountService.getPrefSamsungAccountEmail() != null
                && mSamsungAccountService.isDeviceSignInSamsungAccount());
    }
}
