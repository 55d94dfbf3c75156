/*
 * Shows the terms and privacy policy screen, records the user's agreement in shared preferences
 * and sends the user on to the next screen. onCreate and onResume check that a token and guid
 * exist: if not, they request a token, either through a token-request activity or through
 * mSamsungAccountService; if so, they ask mWebViewService for mobile summary data. Local
 * broadcasts drive the rest while the screen is in the foreground: a token update starts the
 * summary fetch, a dashboard-URL update opens the web view, and failures retry the token request
 * or the web view. tempView and mCacheView carry the tapped view across the asynchronous wait
 * behind the progress dialog.
 */
package com.sec.android.app.shealthlite.settings.policy;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.SHealthLiteDashboard;
import com.sec.android.app.shealthlite.SHealthLiteWebView;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteSyncManager;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountActivity;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.service.SHealthLiteWebViewService;
import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBar;
import com.sec.android.app.shealthlite.ui.SHealthLiteBasicPopup;
import com.sec.android.app.shealthlite.util.ConfigUtils;
import com.sec.android.app.shealthlite.util.NetworkUtil;

import java.util.Locale;

/**
 *         Activity class for Privacy Policy screen.
 */
public class PrivacyPolicy extends SHealthLiteActionBar {
    /**
     * Local broadcast action that dismisses the progress dialog and closes this screen, but only
     * when a dialog is showing.
     */
    public static final String INTENT_STOP_PROGRESS_POPUP = "com.sec.android.app.shealthlite.stop_progress_popup";
    /**
     * Local broadcast action meaning dashboard data arrived; the receiver opens the web view only
     * if a Next tap is pending in mCacheView.
     */
    public static final String INTENT_UPDATE_DASHBOARD_URL = "com.sec.android.app.shealthlite.update_dashboard_url";
    /**
     * Local broadcast action carrying an int extra "errorCode", which the receiver maps to a token
     * retry or to another startWebView pass.
     */
    public static final String INTENT_UPDATE_DASHBOARD_FAILED = "com.sec.android.app.shealthlite.update_dashboard_failed";
    private static final String TAG = "PrivacyPolicy";

    private RelativeLayout mCheckLayout = null;
    private CheckBox mAgreeCheck = null;
    /**
     * Mirrors the checkbox; the Next button proceeds only while this is true, and it starts false
     * on every onCreate.
     */
    private boolean isAgreeCheck = false;
    private Context mContext = null;
    private Toast toast = null;
    private LinearLayout nextButtonLayout;
    /**
     * Holds the agreement flag, the initialization and caller flags that choose the next screen,
     * and the two network-consent flags.
     */
    private SharedPreferences prefs_term;
    /**
     * Assigned null in onCreate and onDestroy and never given an instance here.
     */
    public static PrivacyPolicy mPrivacyPolicy = null;
    /**
     * Request code sent with the token-request activity and matched in onActivityResult.
     */
    private final int REQUEST_ID_GET_ACCESSTOKEN = 102;
    private int mClickedView;

    SHealthLiteWebViewService mWebViewService;

    /**
     * True from onServiceConnected until onServiceDisconnected or onStop; onStart binds only while
     * it is false, and onStop unbinds only while it is true.
     */
    boolean mBound = false;
    /**
     * Values of the "do not show again" checkboxes in the roaming and mobile-data popups, saved
     * when OK is pressed; they start false, so OK without a tick stores false.
     */
    boolean mIsAgreeRoaming;
    boolean mIsAgreeNW;

    NetworkUtil mNetworkUtil;
    private SamsungAccountService mSamsungAccountService;
    String nameOfPreviousActivity = "";
    /**
     * Non-null means a Next tap is waiting for data; startWebView copies tempView into it, and the
     * dashboard-URL broadcast consumes it.
     */
    View mCacheView = null;
    View tempView = null;

    /**
     * Progress dialog shown while waiting for a token or data; null means no dialog, and every
     * dismissal also resets it to null.
     */
    SHealthLiteSyncManager mProgress = null;

    /**
     * The function get AccessToken using Samsung Account Activity.
     */
    void startGetTokenWithActivity() {

        // The token activity is launched only when at least one account of type
        // "com.osp.app.signin" exists; with none, nothing is started and no result comes back.
        AccountManager accMng = AccountManager.get(this);
        Account[] accounts = null;

        if (accMng != null) {
            accounts = accMng.getAccountsByType("com.osp.app.signin");
            if (accounts.length > 0) {
                // These option names ask for the extras that onActivityResult later reads as
                // "user_id", "mcc" and "cc".
                String[] options = {"user_id", "mcc", "cc"};
                Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");

                intent.putExtra("client_id", "YOUR_CLIENT_ID");
                intent.putExtra("client_secret", "YOUR_CLIENT_SECRET");
                intent.putExtra("additional", options);

                startActivityForResult(intent, REQUEST_ID_GET_ACCESSTOKEN);
            }
        }
    }

    /**
     * Does nothing without a network; the connectivity-change branch of the receiver calls it
     * again. isSupportAidlorActivityOnly chooses between the activity path and the service's own
     * request.
     */
    void startGetAccessTokenInThis() {

        if (mNetworkUtil.checkNetworkState()) {
            if (mSamsungAccountService.isSupportAidlorActivityOnly()) {
                startGetTokenWithActivity();
            } else {
                mSamsungAccountService.startGetAccessToken();
            }
        }

    }

    /**
     * Handle Activity result of starting Samsung Account Activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the token request is handled; any other request code falls through unchanged.
        switch (requestCode) {
            case REQUEST_ID_GET_ACCESSTOKEN:
                if (resultCode == RESULT_OK) {
                    Intent i;

                    // Token, guid, MCC and country are stored before the update_token broadcast
                    // goes out, so whatever handles that broadcast reads the new values.
                    mSamsungAccountService.setToken(data.getStringExtra("access_token"));
                    mSamsungAccountService.setGuid(data.getStringExtra("user_id"));
                    mSamsungAccountService.setMCC(data.getStringExtra("mcc"));
                    mSamsungAccountService.setCountry(data.getStringExtra("cc"));

                    i = new Intent("com.sec.android.app.shealthlite.update_token");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(i);

                    mSamsungAccountService.setLatestResult(SamsungAccountService.LatestResult.SUCCESS);

                } else if (resultCode == RESULT_CANCELED && data != null) {
                    data.getStringExtra("error_code");
                    data.getStringExtra("error_message");
                }

                // The dialog is dismissed for any result code, so it does not stay on screen after
                // the token activity returns.
                if (mProgress != null) {
                    Log.d(TAG, "Progress is dismiss(1)");
                    mProgress.dismiss();
                    mProgress = null;
                }

                break;
            default:
                break;
        }
    }

    /**
     * The function to register broadcast receivers.
     */
    private void registerReceiver() {
        // Collects the five actions the receiver dispatches on.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sec.android.app.shealthlite.update_token");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction(INTENT_UPDATE_DASHBOARD_URL);
        intentFilter.addAction(INTENT_STOP_PROGRESS_POPUP);
        intentFilter.addAction(INTENT_UPDATE_DASHBOARD_FAILED);

        // Registered in onResume and unregistered in onPause, so the receiver only acts while this
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPrivacyPolicyReceiver, intentFilter);
    }

    /**
     * Broadcast receiver object.
     */
    BroadcastReceiver mPrivacyPolicyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Branches on the action string; only the five registered actions reach this method.
            if (intent.getAction().equals("com.sec.android.app.shealthlite.update_token")) {

                mWebViewService.connectWebServer("getMobileSummaryData");

            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Resets the latest result to NONE before asking for a token again.
                mSamsungAccountService.setLatestResult(SamsungAccountService.LatestResult.NONE);
                startGetAccessTokenInThis();
            } else if (intent.getAction().equals(INTENT_UPDATE_DASHBOARD_URL)) {
                // finish() does not return early, so the mCacheView branch below still runs after
                // the dialog is dismissed.
                if (mProgress != null) {
                    Log.d(TAG, "Progress is dismiss(2)");
                    mProgress.dismiss();
                    mProgress = null;
                    finish();
                }
                if (mCacheView != null) {
                    // Forwards the "id" extra from the intent that launched this screen; this
                    // assumes that intent carried extras.
                    Intent mIntent = new Intent(getApplicationContext(),
                            SHealthLiteWebView.class);
                    mIntent.putExtra("id", getIntent().getExtras().getInt("id"));
                    startActivity(mIntent);
                    overridePendingTransition(0, 0);
                    mCacheView = null;
                    // Repeats saveSamsungAccount's work, because this path reaches the web view
                    // without going back through the Next handler.
                    mSamsungAccountService.savePrefSamsungAccountEmail(mSamsungAccountService
                            .getSamsungAccountEmailFromSamsungAccount());
                    prefs_term.edit().putBoolean("setPrivacyPolicyAgree", true).commit();
                    finish();
                } else {
                    Log.e(TAG, "mCacheView is null(0)");
                }
            } else if (intent.getAction().equals(INTENT_STOP_PROGRESS_POPUP)) {
                if (mProgress != null) {
                    Log.d(TAG, "Progress is dismiss(3)");
                    mProgress.dismiss();
                    mProgress = null;
                    finish();

                }
            } else if (intent.getAction().equals(INTENT_UPDATE_DASHBOARD_FAILED)) {
                // A bundle without "errorCode" gives getInt's default of 0, which falls into the
                // token-retry case.
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    int errorCode = intent.getExtras()
                            .getInt("errorCode");

                    switch (errorCode) {
                        case 0:
                        case 2:
                        case 3:

                            // For codes 0, 2 and 3, marks the result FAILED and requests a new
                            // token.
                            mSamsungAccountService.setLatestResult(SamsungAccountService.LatestResult.FAILED);
                            startGetAccessTokenInThis();

                            break;
                        case 4:
                        case 5:
                        case 6:
                            // For codes 4, 5 and 6, runs startWebView again, which re-checks the
                            // token and the cached data.
                            startWebView();

                            break;
                        default:
                            break;
                    }
                }

            }
        }
    };

    /**
     * Tracks only whether the binding is live; the binder object itself is not kept.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            Log.d(TAG, "mService is called.");
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mBound = false;
            Log.d(TAG, "mService is null..");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself serves as the context for the singletons, preferences and service
        // binding.
        mContext = PrivacyPolicy.this;
        mPrivacyPolicy = null;
        mSamsungAccountService = SamsungAccountService.getInstance(mContext);
        prefs_term = mContext.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences",
                Activity.MODE_PRIVATE);
        mWebViewService = SHealthLiteWebViewService.getInstance(mContext);
        mNetworkUtil = new NetworkUtil(mContext);
        // For example, on a first launch with no guid stored, the result is set to FAILED and a
        // token is requested; with both values stored, the summary data is fetched directly.
        if (mSamsungAccountService.getToken() == null || mSamsungAccountService.getGuid() == null) {
            Log.i(TAG, "token is null");
            mSamsungAccountService.setLatestResult(SamsungAccountService.LatestResult.FAILED);
            startGetAccessTokenInThis();
        } else {
            Log.i(TAG, "try to get information form webserver");
            mWebViewService.connectWebServer("getMobileSummaryData");
        }

        // Must run before the listeners below, because it assigns mCheckLayout, mAgreeCheck and
        // nextButtonLayout.
        initLayout();

        setActionBarIcon(SHealthLiteActionBar.ACTION_ICON_NONE);
        setActionBarTitle(getTitle());

        mCheckLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap anywhere on the row flips the checkbox, which then fires the change
                // listener below.
                mAgreeCheck.setChecked(!mAgreeCheck.isChecked());
            }
        });

        mAgreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                // setChecked with the value the box already has does not fire the listener again,
                // so this does not recurse.
                mAgreeCheck.playSoundEffect(SoundEffectConstants.CLICK);
                mAgreeCheck.setChecked(isCheck);
                isAgreeCheck = isCheck;
            }
        });
        nextButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is saved before navigating, so the next screen and initLayout see
                // setPrivacyPolicyAgree as true.
                if (isAgreeCheck) {
                    saveSamsungAccount();
                    setNextActivity(v);
                } else {
                    // A single Toast is reused, so repeated taps update one message instead of
                    // stacking several.
                    if (toast == null) {
                        toast = Toast
                                .makeText(PrivacyPolicy.this,
                                        getString(R.string.ts_select_i_agree_tickbox_to_use_s_health_tpop),
                                        Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(R.string.ts_select_i_agree_tickbox_to_use_s_health_tpop);
                    }
                    toast.show();
                }
            }

        });

    }

    /**
     * Save login data using Samsung Account in preference.
     */
    private void saveSamsungAccount() {
        // Stores the account email and the agreement flag; initLayout reads that flag to switch to
        // the read-only view.
        mSamsungAccountService.savePrefSamsungAccountEmail(
                mSamsungAccountService.getSamsungAccountEmailFromSamsungAccount());
        prefs_term.edit().putBoolean("setPrivacyPolicyAgree", true).commit();
    }

    /**
     * Set the next activity to start.
     */
    private void setNextActivity(View v) {
        Intent intent = null;

        Log.d(TAG, "setNextActivity()");
        // isInitializationNeeded defaults to true, so a missing key goes to the dashboard; a
        // dashboard caller goes through the network checks; anything else goes to the account
        // activity.
        if (prefs_term.getBoolean("isInitializationNeeded", true)) {
            Log.d(TAG, "InitializationNeeded");

            intent = new Intent(getApplicationContext(), SHealthLiteDashboard.class);

            startActivity(intent);
            finish();
        } else if (prefs_term.getBoolean("isCalledByDashboard", false)) {
            Log.d(TAG, "calledByDashboard");
            tryConnectWebView(v);
        } else {
            Log.d(TAG, "calledBySamsungSignIn");
            intent = new Intent(getApplicationContext(), SamsungAccountActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Three outcomes: with no token or guid, it requests one and waits; with no cached response,
     * it fetches and waits; otherwise it opens the web view and finishes.
     */
    private void startWebView() {
        Log.d(TAG, "startWebView");

        if (mSamsungAccountService.getToken() == null || mSamsungAccountService.getGuid() == null) {

            mSamsungAccountService.setLatestResult(SamsungAccountService.LatestResult.FAILED);
            startGetAccessTokenInThis();

            // The dialog is created only when none is showing, so repeated calls do not stack
            // dialogs.
            if (mProgress == null) {
                mProgress = new SHealthLiteSyncManager(PrivacyPolicy.this,
                        30000L,
                        R.string.network_unstable,
                        true);
                mProgress.showProgress();
            }
            // Marks the tap as pending, so the dashboard-URL broadcast can finish the navigation
            // later.
            mCacheView = tempView;

        } else if (mWebViewService.mobileDataResponse == null) {

            mWebViewService.connectWebServer("getMobileSummaryData");

            if (mProgress == null) {
                mProgress = new SHealthLiteSyncManager(PrivacyPolicy.this,
                        30000L,
                        R.string.network_unstable,
                        true);
                mProgress.showProgress();
            }
            mCacheView = tempView;

        } else {
            Intent intent = new Intent(getApplicationContext(),
                    SHealthLiteWebView.class);
            // Passes the same "id" extra received by this screen on to the web view.
            mClickedView = getIntent().getExtras().getInt("id");
            intent.putExtra("id", mClickedView);
            startActivity(intent);
            overridePendingTransition(0, 0);
            // Clears both pending-view fields, because the navigation has completed here.
            mCacheView = null;
            tempView = null;
            finish();

        }
    }

    private void tryConnectWebView(View v) {
        Log.d(TAG, "tryConnectWebView");
        // Wi-Fi skips all checks. On roaming: if data roaming is disabled, a failure popup is
        // shown; if roaming consent has not been saved, popup 1 is shown. Off roaming: with no
        // connection, a failure popup is shown; without saved consent, popup 2 is shown.
        if (!mNetworkUtil.isWifiConnected()) {
            if (mNetworkUtil.isNetworkRoaming()) {
                if (!mNetworkUtil.isDataRoamingEnabled()) {
                    showNWFailedPopup(getString(R.string.data_disabled),
                            getString(R.string.connect_fail_roaming_disabled));
                    return;
                } else if (!prefs_term.getBoolean("isAgreeUsingRoamingkData", false)) {
                    createNetworkPopup(1, v);
                    return;
                }

            } else if (!mNetworkUtil.isNetworkConnected()) {
                showNWFailedPopup(getString(R.string.data_disabled),
                        getString(R.string.connect_fail_data_disabled));
                return;
            } else if (!prefs_term.getBoolean("isAgreeUsingNetworkData", false)) {
                createNetworkPopup(2, v);
                return;
            }
        }

        // Stored so startWebView can move it into mCacheView if it has to wait.
        tempView = v;
        startWebView();
    }


    private void initLayout() {
        setContentView(R.layout.privacy_policy);
        findViewById(R.id.next_btn_divider).setVisibility(View.VISIBLE);
        mCheckLayout = (RelativeLayout) findViewById(R.id.checkAgreeLayout);
        mAgreeCheck = (CheckBox) findViewById(R.id.checkAgree);
        nextButtonLayout = (LinearLayout) findViewById(R.id.next_btn);
        Locale systemLocale;
        systemLocale = getResources().getConfiguration().locale;

        String strLanguage = systemLocale.getLanguage();
        // The Korean terms views appear only when both conditions hold; for example, a Korea model
        // set to English shows the open views.
        if (ConfigUtils.isKoreaModel() && strLanguage != null && strLanguage.equals("ko")) {
            findViewById(R.id.term_kor).setVisibility(View.VISIBLE);
            findViewById(R.id.privacy_kor).setVisibility(View.VISIBLE);
            findViewById(R.id.term_open).setVisibility(View.GONE);
            findViewById(R.id.privacy_open).setVisibility(View.GONE);
        } else {
            findViewById(R.id.term_kor).setVisibility(View.GONE);
            findViewById(R.id.privacy_kor).setVisibility(View.GONE);
            findViewById(R.id.term_open).setVisibility(View.VISIBLE);
            findViewById(R.id.privacy_open).setVisibility(View.VISIBLE);
        }
        // An initialized user who has already agreed gets a read-only screen: the checkbox, Next
        // button and first scroll view are hidden, and the second scroll view is shown.
        if (!prefs_term.getBoolean("isInitializationNeeded", true)
                && prefs_term.getBoolean("setPrivacyPolicyAgree", false)) {

            mCheckLayout.setVisibility(View.GONE);
            mAgreeCheck.setVisibility(View.GONE);
            nextButtonLayout.setVisibility(View.GONE);
            findViewById(R.id.next_btn_divider).setVisibility(View.GONE);
            findViewById(R.id.policy_bottom).setVisibility(View.GONE);
            findViewById(R.id.policy_scrollView).setVisibility(View.GONE);
            findViewById(R.id.policy_scrollView2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the action bar title closes the screen without a transition animation.
        switch (v.getId()) {
            case R.id.actionbar_title_layout:
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mPrivacyPolicy = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume registered receiver");
        registerReceiver();

        // Refetches only when no response is cached; on a fresh start, onCreate and onResume can
        // each issue this request.
        if (mWebViewService.mobileDataResponse == null) {
            if (mSamsungAccountService.getToken() == null || mSamsungAccountService.getGuid() == null) {
                mSamsungAccountService.setLatestResult(SamsungAccountService.LatestResult.FAILED);
                startGetAccessTokenInThis();
            } else {
                Log.i(TAG, "try to get information form webserver");
                mWebViewService.connectWebServer("getMobileSummaryData");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bind to SHealthService
        if (!mBound) {
            // BIND_AUTO_CREATE starts SHealthService if needed; mBound becomes true only once
            // onServiceConnected runs.
            mContext.bindService(new Intent(mContext, SHealthService.class),
                    mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbind from the service
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause registered unreceiver");
        // Paired with registerReceiver in onResume; broadcasts sent while paused are not delivered
        // to this receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPrivacyPolicyReceiver);
    }

    /**
     * netType 1 is the roaming warning, 2 the mobile-data warning and 3 the connection-error
     * message; any other value leaves title and body null. tryConnectWebView passes only 1 or 2.
     */
    private void createNetworkPopup(int netType, View v) {
        Log.d(TAG, "createNetworkPopup");
        String title = null;
        String body = null;
        SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();

        if (netType == 1) {
            tempView = v;

            title = getResources().getString(
                    R.string.data_raoming_connection);
            body = getResources()
                    .getString(
                            R.string.mobile_network_roaming_warning);

            popup.setOkButton(getResources()
                    .getString(R.string.connect));
            popup.setCancelButton(getResources()
                    .getString(R.string.cancel));

            popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {

                @Override
                public void onOkButtonClick(Activity parentActivity, View content, Dialog popup) {

                    // OK saves the checkbox value and continues through startWebView; leaving the
                    // box unticked stores false, so the popup appears again next time.
                    prefs_term.edit().putBoolean("isAgreeUsingRoamingkData",
                            mIsAgreeRoaming).commit();

                    startWebView();
                }

            });

            popup.setCheckChangedListener(new SHealthLiteBasicPopup.OnCheckChangedListener() {
                @Override
                public void onCheckChanged(Activity parentActivity, View content, Dialog popup, boolean isChecked) {
                    mIsAgreeRoaming = isChecked;
                }
            });
        } else if (netType == 2) {
            tempView = v;
            title = getResources().getString(
                    R.string.data_connection);
            body = getResources()
                    .getString(
                            R.string.mobile_network_warning);
            // The no-argument setters leave the button labels to the popup class, unlike the
            // roaming case.
            popup.setOkButton();
            popup.setCancelButton();

            popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
                @Override
                public void onOkButtonClick(Activity parentActivity, View content, Dialog popup) {
                    prefs_term.edit().putBoolean("isAgreeUsingNetworkData",
                            mIsAgreeNW).commit();

                    startWebView();

                }
            });

            popup.setCheckChangedListener(new SHealthLiteBasicPopup.OnCheckChangedListener() {
                @Override
                public void onCheckChanged(Activity parentActivity, View content, Dialog popup, boolean isChecked) {
                    mIsAgreeNW = isChecked;
                }
            });
        } else if (netType == 3) {
            tempView = v;
            title = getResources().getString(
                    R.string.error);
            body = getResources()
                    .getString(
                            R.string.ss_your_device_has_not_been_connected_it_will_try_to_connect_again);
            popup.setOkButton();
            popup.setCancelButton();

            popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
                @Override
                public void onOkButtonClick(Activity parentActivity, View content, Dialog popup) {
                    // Type 3 writes the same network-data flag as type 2.
                    prefs_term.edit().putBoolean("isAgreeUsingNetworkData",
                            mIsAgreeNW).commit();

                    startWebView();

                }
            });

            popup.setCheckChangedListener(new SHealthLiteBasicPopup.OnCheckChangedListener() {
                @Override
                public void onCheckChanged(Activity parentActivity, View content, Dialog popup, boolean isChecked) {
                    mIsAgreeNW = isChecked;
                }
            });
        }
        // Cancel in every popup type closes the whole screen rather than returning to it.
        popup.setCancelButtonListener(new SHealthLiteBasicPopup.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Activity parentActivity, View content, Dialog popup) {
                finish();

            }
        });

        popup.setTitle(title);
        // The body goes in as checkbox-popup text, paired with the "do not show again" label
        // below.
        popup.setCbText(body);
        popup.setCbButtonText(
                getResources()
                        .getString(
                                R.string.do_not_show_again));

        popup.show(getSupportFragmentManager(), "");
    }

    /**
     * Shows a popup with only an OK button, and OK closes the screen, so the user cannot retry
     * from here.
     */
    private void showNWFailedPopup(final String title, final String msg) {
        Log.d(TAG, "showNWFailedPopup");
        SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();

        popup.setTitle(title);
        popup.setBody(msg);
        popup.setOkButton();
        popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
            @Override
            public void onOkButtonClick(Activity parentActivity, View content, Dialog popup) {
                finish();
            }
        });
        popup.show(getSupportFragmentManager(), "");
    }

}
