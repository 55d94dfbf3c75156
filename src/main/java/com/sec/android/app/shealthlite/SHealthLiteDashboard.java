/*
 * Shows a health dashboard with pedometer, exercise, heart-rate and, for most sales codes, sleep
 * tiles, filled from singleton data managers, and opens a web detail screen when a tile is tapped.
 * onCreate and onResume ask SHealthLiteWebViewService for summary data once mSamsungaccount holds
 * a token and GUID; otherwise they start token retrieval. The results come back as local
 * broadcasts, and mDashBoardReceiver turns them into another fetch, a dismissed progress popup, or
 * a replay of the tapped tile held in mCacheView. While the screen is resumed, a monitor thread
 * posts to SendMessageHandler, which reads the shared SyncStatus, shows or removes a progress
 * dialog, and redraws through updateDashboard when a sync ends. onStart and onStop bind and unbind
 * SHealthService, and the first connection in an application process starts a device sync.
 */
package com.sec.android.app.shealthlite;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.shealthlite.datamanager.SHealthLiteExerciseManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteHeartRateManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLitePedometerManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteSleepManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteSyncManager;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.samsungaccount.SamsungSignInActivity;
import com.sec.android.app.shealthlite.service.SHealthLiteWebViewService;
import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.service.SyncStatus;
import com.sec.android.app.shealthlite.settings.SettingsFragment;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBar;
import com.sec.android.app.shealthlite.ui.SHealthLiteBasicPopup;
import com.sec.android.app.shealthlite.ui.SHealthLiteMonitorThread;
import com.sec.android.app.shealthlite.util.NetworkUtil;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;
import com.sec.android.app.shealthlite.util.ShealthSummaryData;
import com.sec.android.app.shealthlite.widget.CircleProgressDrawer;
import com.sec.android.app.shealthlite.widget.SHealthLiteWidgetProvider;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The action bar comes from SHealthLiteActionBar; this class overrides onClick to handle taps on
 * the action bar title and on the overflow icon.
 */
public class SHealthLiteDashboard extends SHealthLiteActionBar {
    private static final String TAG = "SHealthLiteDashboard";
    public static final String INITIALIZED_DASHBOARD =
        "com.sec.android.app.shealthlite_initialized_dashboard";
    /**
     * Local broadcast action handled by mDashBoardReceiver. It dismisses mProgress and replays the
     * cached tile tap through mOnClick.
     */
    public static final String INTENT_UPDATE_DASHBOARD_URL =
        "com.sec.android.app.shealthlite.update_dashboard_url";
    /**
     * Local broadcast action that only dismisses mProgress, with no replay of the cached tap.
     */
    public static final String INTENT_STOP_PROGRESS_POPUP =
            "com.sec.android.app.shealthlite.stop_progress_popup";
    /**
     * Local broadcast action carrying an int "errorCode" extra that mDashBoardReceiver maps to a
     * token retry or a web view retry.
     */
    public static final String INTENT_UPDATE_DASHBOARD_FAILED =
            "com.sec.android.app.shealthlite.update_dashboard_failed";
    /**
     * Request code passed to startActivityForResult by startGetTokenWithActivity and matched again
     * in onActivityResult.
     */
    private final int REQUEST_ID_GET_ACCESSTOKEN                    = 101;
    /**
     * Set to true only when the user cancels an update that is not a major change. onCreate skips
     * checkForUpdate while it is true, but each new activity instance starts with it false.
     */
    private  boolean isUpdateChecked   = false;
    public  static boolean isAgreeMobileNetwork   = false;
    public  static boolean isAgreeDataRoaming     = false;
    /**
     * Checkbox state from the roaming popup (index 1). It is written to preferences only when that
     * popup's OK button is pressed.
     */
    boolean mIsAgreeRoaming = false;
    /**
     * Checkbox state from the mobile-network popup (index 2). It is stored under
     * "isAgreeUsingNetworkData" when OK is pressed.
     */
    boolean mIsAgreeNW = false;
    /**
     * The tile view whose tap is waiting for a token, summary data or network consent. It is
     * replayed by the URL broadcast or by a network popup's OK button, and it is cleared once the
     * web view activity is started.
     */
    View mCacheView = null;
    ImageView actionbarBackIcon;
    private CustomActivityManager mAm;
    /**
     * Progress popup created by startWebView with 30000L and the network_unstable string. It is
     * dismissed and set back to null by the receiver's URL and stop actions and by
     * onActivityResult, and the null checks keep at most one of them open.
     */
    SHealthLiteSyncManager mProgress = null;
    /**
     * True from the bindService call in onStart until onStop unbinds or the service reports a
     * disconnect.
     */
    boolean mBound = false;
    /**
     * One dialog shared by both show methods. The null check means repeated handler messages while
     * a sync runs open at most one dialog.
     */
    ProgressDialog mSyncProgress = null;
    /**
     * Created in onResume and discarded in onPause, so a fresh thread and handler pair exists for
     * each resumed period.
     */
    SHealthLiteMonitorThread mMonitor = null;
    SendMessageHandler mMsgHandler = null;
    SHealthLiteWebViewService mWebViewService;
    NetworkUtil mNetworkUtil;
    public static URL mURL;
    /**
     * Opened in onCreate on the shared "com.sec.android.app.shealthlite_common_preferences" file.
     * The popup listeners and mOnClick read it, so it must be assigned before any of them runs.
     */
    private SharedPreferences prefs_term;
    private SamsungAccountService mSamsungaccount;
    Context mContext;
    Handler mPostHandler;
    static String mHandlerCommand;

    public SHealthLiteDashboard() {
        super();
    }

    /**
     * Registered in onResume and unregistered in onPause through LocalBroadcastManager, so it
     * reacts only while the dashboard is in the foreground.
     */
    BroadcastReceiver mDashBoardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            android.util.Log.i(TAG, "Dashboard action : " + intent.getAction());
            if (intent.getAction().equals("com.sec.android.app.shealthlite.update_token")) {
                // A new token has been stored, so the summary fetch that needed it is started.
                mWebViewService.connectWebServer("getMobileSummaryData");
            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // network state changed --> start log in process ( in case of token is not ready )
                mSamsungaccount.setLatestResult(SamsungAccountService.LatestResult.NONE);
                // The result is set to NONE rather than FAILED before the retry, so the account
                // service sees a neutral state. The retry itself does nothing without a network.
                startGetAccessTokenInThis();
            } else if (intent.getAction().equals("com.sec.android.app.shealthlite.update_app")) {
                showUpdatePopup();
            // Update Dashboard with URL
            } else if (intent.getAction()
                    .equals(SHealthLiteDashboard.INTENT_UPDATE_DASHBOARD_URL)) {
                // The popup is dismissed before the replay, because mOnClick can lead to
                // startWebView, which creates a new mProgress only when the field is null.
                if (mProgress != null) {
                    android.util.Log.d(TAG, "Progress is dismiss(2)");
                    mProgress.dismiss();
                    mProgress = null;
                }
                if (mCacheView != null) {
                    // mOnClick runs the network checks again for the cached tile. The result can
                    // be another consent popup, a further wait in startWebView, or the web view
                    // opening.
                    mOnClick(mCacheView);
                    mCacheView = null;
                } else {
                    android.util.Log.e(TAG, "mCacheView is null(0)");
                }
            // Stop progress popup
            } else if (intent.getAction()
                    .equals(SHealthLiteDashboard.INTENT_STOP_PROGRESS_POPUP)) {
                if (mProgress != null) {
                    android.util.Log.d(TAG, "Progress is dismiss(3)");
                    mProgress.dismiss();
                    mProgress = null;
                }
            } else if (intent.getAction().equals(SHealthLiteDashboard.INTENT_UPDATE_DASHBOARD_FAILED)) {
                // An intent without extras is ignored. When extras exist but lack "errorCode",
                // getInt returns 0, which falls into the first group, so the token is marked
                // FAILED and requested again.
                Bundle extra = intent.getExtras();
                if (extra != null) {
                    int errorCode = intent.getExtras().getInt("errorCode");
                    switch (errorCode) {
                        case 0:
                        case 2:
                        case 3:
                            mSamsungaccount.setLatestResult(SamsungAccountService.LatestResult.FAILED);
                            startGetAccessTokenInThis();
                            break;
                        case 4:
                        case 5:
                        case 6:
                            // Codes 4 to 6 retry with the cached tile. If mCacheView is null and
                            // both token and data are ready, startWebView only logs "v is null".
                            startWebView(mCacheView);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Builds a two-button update popup. OK follows the update manager's deep link and clears the
     * stored update flag. Cancel clears the flag too, then either forces an exit for a major
     * change or just marks the update as seen.
     */
    void showUpdatePopup() {
        SHealthLiteBasicPopup updatePopup = new SHealthLiteBasicPopup();
        String title = getResources().getString(R.string.upgrade);
        String body = getResources().getString(R.string.update_new_version);
        updatePopup.setOkButton(getResources().getString(R.string.ok) );
        updatePopup.setCancelButton(getResources().getString(R.string.cancel) );

        try {
            mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        updatePopup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
            public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
                SamsungAppsUpdateManager.getInstance(mContext).moveToDeepLink();
                SamsungAppsUpdateManager.getInstance(mContext).initUpdateAppPreference();
            }
        });

        updatePopup.setCancelButtonListener(new SHealthLiteBasicPopup.OnCancelButtonClickListener() {
            public void onCancelButtonClick(Activity parentActivity, View content, Dialog dialog) {
                SamsungAppsUpdateManager.getInstance(mContext).initUpdateAppPreference();

                if (SamsungAppsUpdateManager.getInstance(mContext).isMajorChange()) {
                    // commit writes synchronously, so "isForceUpdate" is stored before
                    // finishAllActivity closes every activity tracked by CustomActivityManager.
                    prefs_term.edit().putBoolean("isForceUpdate", true).commit();
                    mAm = CustomActivityManager.getInstance();
                    mAm.finishAllActivity();
                } else {
                    prefs_term.edit().putBoolean("isForceUpdate", false).commit();
                    // Prevents onCreate of this same instance from checking for updates again. A
                    // newly created dashboard checks again.
                    isUpdateChecked = true;
                }
            }
        });

        updatePopup.setTitle(title);
        updatePopup.setBody(body);
        updatePopup.show(getSupportFragmentManager(), "");
    }

    /**
     * Called by SendMessageHandler for MODE_INIT_PROFILE while the status is between 1 and 199. It
     * shows the same refreshing text as show_progress_refresh.
     */
    void show_progress_connecting_to_server() {
        if (mSyncProgress == null) {
            mSyncProgress = ProgressDialog.show(this, null, getString(R.string.progress_refreshing));
        }
    }

    void remove_progress_connecting_to_server() {
        if (mSyncProgress != null) {
            mSyncProgress.dismiss();
            mSyncProgress = null;
        }
    }

    /**
     * Called by SendMessageHandler for MODE_LATEST_DATA while the status is between 1 and 199.
     * Repeated calls are no-ops while the dialog is showing.
     */
    void show_progress_refresh() {
        if (mSyncProgress == null) {
            mSyncProgress = ProgressDialog.show(this, null, getString(R.string.progress_refreshing));
        }
    }

    /**
     * Closes whichever of the two progress dialogs is open, since both share mSyncProgress.
     */
    void remove_progress() {
        if (mSyncProgress != null) {
            mSyncProgress.dismiss();
            mSyncProgress = null;
        }
    }

    /**
     * Called from onPause. It dereferences mMonitor without a null check, so it relies on onResume
     * having called start_status_monitor first.
     */
    void stop_status_monitor() {
        mMonitor.stopThread();
        mMonitor.unregister_handler();
        mMsgHandler = null;
        mMonitor = null;
    }

    void start_status_monitor() {
        // A Handler built with no arguments binds to the current thread's Looper. Created here in
        // onResume, it runs handleMessage on the UI thread, where it can touch views.
        mMsgHandler = new SendMessageHandler();
        mMonitor = new SHealthLiteMonitorThread();
        mMonitor.register_handler(mMsgHandler);
        mMonitor.start();
    }

    /**
     * Does nothing when checkNetworkState is false. Otherwise it uses the activity-based request
     * only when isSupportAidlorActivityOnly is true and an account email is stored, and in every
     * other case it asks the account service to fetch the token.
     */
    void startGetAccessTokenInThis() {
        if (mNetworkUtil.checkNetworkState() == true) {
            if (mSamsungaccount.isSupportAidlorActivityOnly() == true
                    && mSamsungaccount.getPrefSamsungAccountEmail() != null) {
                startGetTokenWithActivity();
            } else {
                mSamsungaccount.startGetAccessToken();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);
        // hideAllDataLayout calls setContentView again with the layout chosen by sales code, and
        // then fills the no-data texts.
        hideAllDataLayout();

        // mContext must be set before the singletons and NetworkUtil below, because each is built
        // from it.
        mContext = this;
        setActionBarIcon(ACTION_ICON_MOREOVER_ICON);
        setActionBarTitle(getTitle());

        actionbarBackIcon = (ImageView) findViewById(R.id.actionbar_back_icon);
        actionbarBackIcon.setVisibility(View.GONE);
        // A disabled view does not deliver clicks, so the actionbar_title_layout branch of
        // onClick, which finishes the activity, is not reached by tapping the title.
        findViewById(R.id.actionbar_title_layout).setEnabled(false);

        mSamsungaccount = SamsungAccountService.getInstance(mContext);
        mWebViewService = SHealthLiteWebViewService.getInstance(mContext);

        mNetworkUtil = new NetworkUtil(mContext);
        // check SamsungAccount whether available or not (token +GUID)
        // if not available case --> start process for getting access token

        if (mSamsungaccount.getToken() != null && mSamsungaccount.getGuid() != null
                || mSamsungaccount.getPrefSamsungAccountEmail() == null) {
            android.util.Log.i(TAG, "try to get information form webserver");
            mWebViewService.connectWebServer("getMobileSummaryData");
        } else {
            android.util.Log.i(TAG, "token is null");
            mSamsungaccount.setLatestResult(SamsungAccountService.LatestResult.FAILED);
            startGetAccessTokenInThis();
        }

        prefs_term = mContext.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences",
                Context.MODE_PRIVATE);

        // Each edit is committed separately. "isInitializationNeeded" is forced to false here, so
        // the log just below always prints false.
        prefs_term.edit().
            putBoolean("isInitializationNeeded", false).commit();
        prefs_term.edit().
            putString("deviceName", getDevice()).commit();

        android.util.Log.d("SHealthLite", "isInitailizationNeeded : "
                + prefs_term.getBoolean("isInitializationNeeded", true));

        // Broadcasts ACTION_APPWIDGET_UPDATE straight to SHealthLiteWidgetProvider with all of its
        // widget ids, so every placed widget redraws from the current data.
        AppWidgetManager mgr = AppWidgetManager.getInstance(mContext);
        Intent update = new Intent(
                AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.setClass(mContext, SHealthLiteWidgetProvider.class);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                mgr.getAppWidgetIds(new ComponentName(mContext,
                        SHealthLiteWidgetProvider.class)));
        sendBroadcast(update);

        // check whether a newer version of this app is available
        if(!isUpdateChecked) {
            SamsungAppsUpdateManager.getInstance(mContext).checkForUpdate();
        }

        // This block runs only on the first launch ever, because of the stored flag. The repeating
        // refresh alarm is set then, and only if the Bluetooth state is CONNECTED.
        if (!prefs_term.getBoolean("isDashboardInitialized", false)) {
            if (ShealthBTUtil.getInstance().getState(mContext) == ShealthBTUtil.CONNECTED) {
                Intent autoRefreshIntent =
                        new Intent("com.sec.android.app.shealthlite.setautorefresh");
                // Request code 0 and flags 0 mean the same intent yields the same PendingIntent.
                // setRepeating with an equal PendingIntent replaces any earlier alarm instead of
                // adding a second one.
                PendingIntent alarmSender =
                        PendingIntent.getBroadcast(mContext, 0, autoRefreshIntent, 0);

                long startTime = System.currentTimeMillis();
                // refresh every 3 hours
                long intervalTime = SHealthReceiver.AUTO_REFRESH_INTERVAL;
                AlarmManager alarmManager =
                        (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                // The RTC type does not wake the device. The first alarm fires one interval from
                // now, not immediately.
                alarmManager.setRepeating(AlarmManager.RTC, startTime + intervalTime,
                        intervalTime, alarmSender);
                android.util.Log.d(TAG, "Refresh alarm is set up....");
            }
            android.util.Log.d(TAG, "INITIALIZED_DASHBOARD is set up as TRUE");
            // The flag is stored even when Bluetooth is not CONNECTED, so this block will not set
            // the alarm on a later launch.
            prefs_term.edit().putBoolean("isDashboardInitialized", true).commit();
        }

        // An empty sales code only logs and keeps the current layout. The six listed codes select
        // the layout without the sleep tile, and any other code selects the full layout.
        String sales_code = SamsungAppsUpdateUtil.getCSC();
        if (sales_code.length() == 0) {
            android.util.Log.d(TAG, "[onCreate] can't get sales code......");
        } else if (sales_code.equals("DCM") || sales_code.equals("KDI") || sales_code.equals("XJP")
                || sales_code.equals("SBM") || sales_code.equals("PNG") || sales_code.equals("VFJ")) {
            android.util.Log.d(TAG, "[onCreate] sales code is : " + sales_code);
            // setContentView inflates a fresh view tree, so the no-data texts filled in by
            // hideAllDataLayout are replaced by layout defaults until onResume calls
            // updateDashboard.
            setContentView(R.layout.dashboard_layout_without_sleep);
        } else {
            android.util.Log.d(TAG, "[onCreate] sales code is : " + sales_code);
            setContentView(R.layout.dashboard_layout);
        }

    }

    /**
     * Requests a token through an external account activity. If AccountManager finds no account of
     * type "com.osp.app.signin", no request is sent and no callback follows.
     */
    void startGetTokenWithActivity() {
        AccountManager am = AccountManager.get(this);
        if (am != null) {
            Account[] accounts   = am.getAccountsByType("com.osp.app.signin");
            if (accounts.length > 0) {
                // These keys ask for extra fields. onActivityResult reads them back as "user_id",
                // "mcc" and "cc".
                String additional[] = {"user_id", "mcc", "cc"};
                Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");
                intent.putExtra("client_id",      "YOUR_CLIENT_ID");
                intent.putExtra("client_secret",  "YOUR_CLIENT_SECRET");
                intent.putExtra("additional",     additional);
                intent.putExtra("progress_theme", "dark");
                startActivityForResult(intent, REQUEST_ID_GET_ACCESSTOKEN);
            }
        }
    }

    /**
     * Handles only REQUEST_ID_GET_ACCESSTOKEN. Every result for that code, including a cancel,
     * ends with mProgress dismissed.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
        final Intent data) {
        switch (requestCode) {
        case REQUEST_ID_GET_ACCESSTOKEN:
            if (resultCode == Activity.RESULT_OK) {
                // data is dereferenced without a null check on RESULT_OK, so a successful result
                // is expected to carry extras. The GUID is taken from the "user_id" field.
                mSamsungaccount.setToken(data.getStringExtra("access_token"));
                mSamsungaccount.setGuid(data.getStringExtra("user_id"));
                mSamsungaccount.setMCC(data.getStringExtra("mcc"));
                mSamsungaccount.setCountry(data.getStringExtra("cc"));
                android.util.Log.i(TAG, mSamsungaccount.getGuid()
                        + mSamsungaccount.getClientID()
                        + mSamsungaccount.getCountry());
                Intent tIntent = new Intent("com.sec.android.app.shealthlite.update_token");
                // Sent locally, so mDashBoardReceiver handles it and starts the summary fetch with
                // the new token.
                LocalBroadcastManager.getInstance(this).sendBroadcast(tIntent);
                // SUCCESS is recorded after the broadcast is queued. LocalBroadcastManager
                // delivers asynchronously, so this line runs before the receiver reacts.
                mSamsungaccount.setLatestResult(SamsungAccountService.LatestResult.SUCCESS);
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                String error_code = data.getStringExtra("error_code");
                String error_message = data.getStringExtra("error_message");
            }
            if (mProgress != null) {
                android.util.Log.d(TAG,"Progress is dismiss(1)");
                mProgress.dismiss();
                mProgress = null;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Called on every onResume and paired with the unregister call in onPause, so the receiver is
     * not registered twice.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sec.android.app.shealthlite.update_token");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction(INTENT_UPDATE_DASHBOARD_URL);
        intentFilter.addAction("com.sec.android.app.shealthlite.update_app");
        intentFilter.addAction(INTENT_STOP_PROGRESS_POPUP);
        intentFilter.addAction("com.sec.android.app.shealthlite.bt.intentstatechange");
        intentFilter.addAction(INTENT_UPDATE_DASHBOARD_FAILED);
        LocalBroadcastManager.getInstance(this).registerReceiver(mDashBoardReceiver,
                intentFilter);
    }

    /**
     * Chooses the layout by sales code in the same way as onCreate, then shows the device-specific
     * no-data text on each tile. The sleep tile is prepared only for codes outside the six-code
     * list, and an empty code leaves the current content view in place.
     */
    public void hideAllDataLayout() {

       String sales_code = SamsungAppsUpdateUtil.getCSC(); // the sleep layout exists only for some sales codes
        if (sales_code.length() == 0) {
            android.util.Log.d(TAG, "[hideAllDataLayout] can't get sales code......");
        } else if (sales_code.equals("DCM") || sales_code.equals("KDI") || sales_code.equals("XJP")
                || sales_code.equals("SBM") || sales_code.equals("PNG") || sales_code.equals("VFJ")) {
            android.util.Log.d(TAG, "[hideAllDataLayout] sales code is : " + sales_code);
            setContentView(R.layout.dashboard_layout_without_sleep);
        } else {
            android.util.Log.d(TAG, "[hideAllDataLayout] sales code is : " + sales_code);
            setContentView(R.layout.dashboard_layout);
            TextView sleep_last_update_time = (TextView) findViewById(R.id.sleep_layout_top_time);
            sleep_last_update_time.setVisibility(View.GONE);
            RelativeLayout sleep_bottom_right = (RelativeLayout) findViewById(R.id.sleep_bottom_right);
            sleep_bottom_right.setVisibility(View.GONE);
            TextView sleep_nodata = (TextView) findViewById(R.id.sleep_nodata);
            sleep_nodata.setVisibility(View.VISIBLE);
            // dashboard_nodata is used as a format string, with getDevice() supplying the device
            // name. getDevice queries PackageManager again on each of the four calls.
            sleep_nodata.setText(String.format(getString(R.string.dashboard_nodata), getDevice()));
        }

        android.util.Log.d(TAG, "[hideAllDataLayout] Wearable device is not connected");
        //update Pedometer
        TextView pedometer_last_update_time =
                (TextView) findViewById(R.id.pedometer_layout_top_time);
        pedometer_last_update_time.setVisibility(View.GONE);
        RelativeLayout pedometer_bottom_right =
                (RelativeLayout) findViewById(R.id.pedometer_bottom_right);
        pedometer_bottom_right.setVisibility(View.GONE);
        TextView pedometer_nodata = (TextView) findViewById(R.id.pedometer_nodata);
        pedometer_nodata.setVisibility(View.VISIBLE);
        pedometer_nodata.setText(String.format(getString(R.string.dashboard_nodata), getDevice()));


        //update Exercise
        TextView exercise_last_update_time =
                (TextView) findViewById(R.id.exercise_layout_top_time);
        exercise_last_update_time.setVisibility(View.GONE);
        RelativeLayout exercise_bottom_right =
                (RelativeLayout) findViewById(R.id.exercise_bottom_right);
        exercise_bottom_right.setVisibility(View.GONE);
        TextView exercise_nodata = (TextView) findViewById(R.id.exercise_nodata);
        exercise_nodata.setVisibility(View.VISIBLE);
        exercise_nodata.setText(String.format(getString(R.string.dashboard_nodata), getDevice()));


        //update HR
        TextView heartrate_last_update_time =
                (TextView) findViewById(R.id.heartrate_layout_top_time);
        heartrate_last_update_time.setVisibility(View.GONE);
        RelativeLayout heartrate_bottom_right =
                (RelativeLayout) findViewById(R.id.heartrate_bottom_right);
        heartrate_bottom_right.setVisibility(View.GONE);
        TextView heartrate_nodata = (TextView) findViewById(R.id.heartrate_nodata);
        heartrate_nodata.setVisibility(View.VISIBLE);
        heartrate_nodata.setText(String.format(getString(R.string.dashboard_nodata), getDevice()));

    }

    /**
     * Blanks the same tiles as hideAllDataLayout, plus sleep, without switching layout. The
     * no-data views are shown with empty text. Because the sleep views are read unconditionally,
     * the current layout must contain them.
     */
    public void hideLayout() {

        android.util.Log.d(TAG, "[hideAllDataLayout] Wearable device is not connected");
        //update Pedometer
        TextView pedometer_last_update_time =
                (TextView) findViewById(R.id.pedometer_layout_top_time);
        pedometer_last_update_time.setVisibility(View.GONE);
        RelativeLayout pedometer_bottom_right =
                (RelativeLayout) findViewById(R.id.pedometer_bottom_right);
        pedometer_bottom_right.setVisibility(View.GONE);
        TextView pedometer_nodata = (TextView) findViewById(R.id.pedometer_nodata);
        pedometer_nodata.setVisibility(View.VISIBLE);
        pedometer_nodata.setText("");


        //update Exercise
        TextView exercise_last_update_time =
                (TextView) findViewById(R.id.exercise_layout_top_time);
        exercise_last_update_time.setVisibility(View.GONE);
        RelativeLayout exercise_bottom_right =
                (RelativeLayout) findViewById(R.id.exercise_bottom_right);
        exercise_bottom_right.setVisibility(View.GONE);
        TextView exercise_nodata = (TextView) findViewById(R.id.exercise_nodata);
        exercise_nodata.setVisibility(View.VISIBLE);
        exercise_nodata.setText("");


        //update HR
        TextView heartrate_last_update_time =
                (TextView) findViewById(R.id.heartrate_layout_top_time);
        heartrate_last_update_time.setVisibility(View.GONE);
        RelativeLayout heartrate_bottom_right =
                (RelativeLayout) findViewById(R.id.heartrate_bottom_right);
        heartrate_bottom_right.setVisibility(View.GONE);
        TextView heartrate_nodata = (TextView) findViewById(R.id.heartrate_nodata);
        heartrate_nodata.setVisibility(View.VISIBLE);
        heartrate_nodata.setText("");

        //update Sleep
        TextView sleep_last_update_time = (TextView) findViewById(R.id.sleep_layout_top_time);
        sleep_last_update_time.setVisibility(View.GONE);
        RelativeLayout sleep_bottom_right = (RelativeLayout) findViewById(R.id.sleep_bottom_right);
        sleep_bottom_right.setVisibility(View.GONE);
        TextView sleep_nodata = (TextView) findViewById(R.id.sleep_nodata);
        sleep_nodata.setVisibility(View.VISIBLE);
        sleep_nodata.setText("");
    }

    /**
     * getDevice returns the longer name only when the host manager package is installed, and the
     * shorter one otherwise.
     */
    String getDevice() {
        String currentDevice = "Gear Fit";

        String hostManagerPackage = "com.samsung.android.wms";
        PackageManager packageManager = this.getPackageManager();
        try {
            // Only whether the lookup succeeds matters; the returned info is discarded.
            // NameNotFoundException selects the shorter name.
            packageManager.getApplicationInfo(hostManagerPackage, PackageManager.GET_META_DATA);

            // host manager is installed
            android.util.Log.i(TAG, "Host manager is installed..");
        } catch (PackageManager.NameNotFoundException e) {
            // host manager is not installed
            android.util.Log.i(TAG, "Host manager is not installed..");
            e.printStackTrace();
            currentDevice = "Gear";
        }

        return currentDevice;
    }

    /**
     * The receiver is registered first so that broadcasts caused by the fetch below are caught.
     * The fetch runs only while no summary response is cached. Unlike onCreate, a missing token or
     * GUID always leads to a token request, even when no email is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        android.util.Log.i(TAG, "onResume registered receiver");
        registerReceiver();
        if (mWebViewService.mobileDataResponse == null) {
            if (mSamsungaccount.getToken() != null && mSamsungaccount.getGuid() != null) {
                android.util.Log.i(TAG, "try to get information form webserver");
                mWebViewService.connectWebServer("getMobileSummaryData");
            } else {
                mSamsungaccount.setLatestResult(SamsungAccountService.LatestResult.FAILED);
                startGetAccessTokenInThis();
            }
        }
        SHealthLiteApplication temp_app = (SHealthLiteApplication) getApplicationContext();
        // Redraws from whatever the managers hold now. The monitor then redraws again when a
        // running sync finishes.
        updateDashboard();
        start_status_monitor();  // to check some data is updating...
        SamsungAppsUpdateManager.getInstance(mContext).hasUpdateAppFromPreferenceThenDo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        android.util.Log.i(TAG, "onPause registered unreceiver");
        // Mirrors onResume. It also stops the monitor, so no handler message can try to update
        // views while the activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDashBoardReceiver);
        stop_status_monitor();
    }

    /**
     * Rebuilds the whole dashboard from the four manager singletons. Each branch shows either a
     * "not synced" tile or values with a timestamp, and the method then refreshes the "last
     * updated" line and the home widgets.
     */
    public void updateDashboard() {
        // In Bluetooth state DISCONNECTED, if any of the four managers has latest_data_received
        // false, every tile shows the no-data layout and nothing else is drawn.
        if (ShealthBTUtil.getInstance().getState(mContext) == ShealthBTUtil.DISCONNECTED) {
            SHealthLitePedometerManager pedoMgr = SHealthLitePedometerManager.getInstance();
            SHealthLiteExerciseManager exerMgr = SHealthLiteExerciseManager.getInstance();
            SHealthLiteHeartRateManager hrmMgr = SHealthLiteHeartRateManager.getInstance();
            SHealthLiteSleepManager sleepMgr = SHealthLiteSleepManager.getInstance();

            if(!pedoMgr.latest_data_received || !hrmMgr.latest_data_received || !exerMgr.latest_data_received ||
                    !sleepMgr.latest_data_received){
                android.util.Log.d(TAG, "received msg to disconnect wearable device");
                //When Wearable device is not connected
                setContentView(R.layout.dashboard_layout);
                hideAllDataLayout();
                return;
            }
        }
        SimpleDateFormat CurDateFormat;
        SimpleDateFormat CurTimeFormat;
        Locale systemLocale = getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();
        // getDateFormatOrder returns the user's order of day, month and year as characters, and
        // only the first one picks the pattern. For example, an order starting with 'd' gives
        // "dd/MM/yyyy"; 'y' or any other character gives "yyyy/MM/dd".
        String format = new String(DateFormat.getDateFormatOrder(this));
        switch (format.charAt(0)) {
            case 'd':
                CurDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                break;
            case 'M':
                CurDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                break;
            case 'y':
            default:
                CurDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                break;
        }
        // The 24-hour setting is checked before the language, so Korean with 24-hour time gets
        // "HH:mm" without a marker.
        if (DateFormat.is24HourFormat(this)) {
            CurTimeFormat = new SimpleDateFormat("HH:mm");
        } else if  (strLanguage.equals("ko")) {
            // For "ko" the AM/PM marker goes before the time. hh prints hours 1 to 12, so 12:30 in
            // the afternoon appears as 12:30 with the PM marker.
            CurTimeFormat = new SimpleDateFormat("a hh:mm");
        } else {
            CurTimeFormat = new SimpleDateFormat("hh:mm a");
        }
        ShealthSummaryData mShealthSummaries = new ShealthSummaryData(this);
        String sales_code = SamsungAppsUpdateUtil.getCSC();
        if (sales_code.length() == 0) {
            android.util.Log.d(TAG, "[updateDashboard] can't get sales code......");
            // setContentView inflates a fresh tree on every redraw. That is why the append calls
            // below for the goal and sleep time do not pile up text from earlier calls.
            setContentView(R.layout.dashboard_layout);
        } else if (sales_code.equals("DCM") || sales_code.equals("KDI") || sales_code.equals("XJP")
                || sales_code.equals("SBM") || sales_code.equals("PNG") || sales_code.equals("VFJ")) {
            android.util.Log.d(TAG, "[updateDashboard] sales code is : " + sales_code);
            setContentView(R.layout.dashboard_layout_without_sleep);
        } else {
            android.util.Log.d(TAG, "[updateDashboard] sales code is : " + sales_code);
            setContentView(R.layout.dashboard_layout);
        }
        SHealthLitePedometerManager pedoMgr = SHealthLitePedometerManager.getInstance();

        //update Pedometer
        if (!pedoMgr.latest_data_received || pedoMgr.pedoResult == null) {
            TextView pedometer_last_update_time =
                    (TextView) findViewById(R.id.pedometer_layout_top_time);
            pedometer_last_update_time.setVisibility(View.GONE);
            RelativeLayout pedometer_bottom_right =
                    (RelativeLayout) findViewById(R.id.pedometer_bottom_right);
            pedometer_bottom_right.setVisibility(View.GONE);
            TextView pedometer_nodata = (TextView) findViewById(R.id.pedometer_nodata);
            pedometer_nodata.setVisibility(View.VISIBLE);
            pedometer_nodata.setText(R.string.dashboard_not_synced);
            pedometer_nodata.setGravity(Gravity.CENTER);
            pedometer_nodata.setTextSize(16);
        } else if (pedoMgr.pedoResult.getTimeStamp() == 0) {
            android.util.Log.d(TAG, "[updateDashboard] TimeStamp is 0. " +
                    "It means no pedometer data in wearable device");
            TextView pedometer_last_update_time =
                    (TextView) findViewById(R.id.pedometer_layout_top_time);
            pedometer_last_update_time.setVisibility(View.GONE);
            RelativeLayout pedometer_bottom_right =
                    (RelativeLayout) findViewById(R.id.pedometer_bottom_right);
            pedometer_bottom_right.setVisibility(View.GONE);
            TextView pedometer_nodata = (TextView) findViewById(R.id.pedometer_nodata);
            pedometer_nodata.setVisibility(View.VISIBLE);
            pedometer_nodata.setText(R.string.dashboard_not_synced);
            pedometer_nodata.setGravity(Gravity.CENTER);
            pedometer_nodata.setTextSize(16);
        } else {
            TextView pedometer_last_update_time =
                    (TextView) findViewById(R.id.pedometer_layout_top_time);
            pedometer_last_update_time.setVisibility(View.VISIBLE);
            RelativeLayout pedometer_bottom_right =
                    (RelativeLayout) findViewById(R.id.pedometer_bottom_right);
            pedometer_bottom_right.setVisibility(View.VISIBLE);
            TextView pedometer_nodata = (TextView) findViewById(R.id.pedometer_nodata);
            pedometer_nodata.setVisibility(View.GONE);

            TextView pedometer_value = (TextView) findViewById(R.id.pedometer_value);
            pedometer_value.setText(pedoMgr.pedoResult.getTotalStep() + "");

            // The singular unit is set only for exactly 1 step. Any other count keeps the unit
            // text from the layout.
            if (pedoMgr.pedoResult.getTotalStep() == 1) {
                TextView pedometer_unit = (TextView) findViewById(R.id.pedometer_unit);
                pedometer_unit.setText(R.string.workout_popup_step);
            }

            TextView pedometer_goal = (TextView) findViewById(R.id.pedometer_goal);
            // The goal is padded with spaces and made bold between the goal label and the steps
            // label. For example, a goal of 10000 gives the goal label, then a bold " 10000 ",
            // then the steps label.
            String strPedoGoal = " " + pedoMgr.pedoResult.getGoal() + " ";
            SpannableStringBuilder spsGoal = new SpannableStringBuilder(strPedoGoal);
            spsGoal.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                    strPedoGoal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            pedometer_goal.append(TextUtils.concat(
                    new SpannableStringBuilder(getString(R.string.goal)),
                    spsGoal, new SpannableStringBuilder(getString(R.string.workout_popup_steps))));
            // The step count and goal are widened to float for the percentage tests in
            // drawPedoCircle.
            drawPedoCircle(pedoMgr.pedoResult.getTotalStep(), pedoMgr.pedoResult.getGoal());

            pedometer_last_update_time =
                    (TextView) findViewById(R.id.pedometer_layout_top_time);
            // The timestamp is read as epoch milliseconds and shown in the user's date and time
            // pattern.
            Date date = new Date(pedoMgr.pedoResult.getTimeStamp());
            String strCurDate = CurDateFormat.format(date);
            String strCurTime = CurTimeFormat.format(date);
            pedometer_last_update_time.setText(strCurDate + " " + strCurTime);
        }
        SHealthLiteExerciseManager exerMgr = SHealthLiteExerciseManager.getInstance();

        //update Exercise
        if (!exerMgr.latest_data_received || exerMgr.exerResult == null) {
            TextView exercise_last_update_time =
                    (TextView) findViewById(R.id.exercise_layout_top_time);
            exercise_last_update_time.setVisibility(View.GONE);
            RelativeLayout exercise_bottom_right =
                    (RelativeLayout) findViewById(R.id.exercise_bottom_right);
            exercise_bottom_right.setVisibility(View.GONE);
            TextView exercise_nodata = (TextView) findViewById(R.id.exercise_nodata);
            exercise_nodata.setVisibility(View.VISIBLE);
            exercise_nodata.setText(R.string.dashboard_not_synced);
            exercise_nodata.setGravity(Gravity.CENTER);
            exercise_nodata.setTextSize(16);
        } else {
            TextView exercise_last_update_time =
                    (TextView) findViewById(R.id.exercise_layout_top_time);
            exercise_last_update_time.setVisibility(View.VISIBLE);
            RelativeLayout exercise_bottom_right =
                    (RelativeLayout) findViewById(R.id.exercise_bottom_right);
            exercise_bottom_right.setVisibility(View.VISIBLE);
            TextView exercise_nodata = (TextView) findViewById(R.id.exercise_nodata);
            exercise_nodata.setVisibility(View.GONE);
            android.util.Log.d(TAG, "Exercise type : " + exerMgr.exerResult.getExerciseType());
            ImageView exeImg = (ImageView) findViewById(R.id.dashboard_exercise_img);
            // Types not listed here keep the image from the layout.
            switch (exerMgr.exerResult.getExerciseType()) {
                case 18002: // walking
                    exeImg.setImageResource(R.drawable.s_health_manager_icon_walking);
                    break;
                case 18003: // running
                    exeImg.setImageResource(R.drawable.s_health_manager_icon_running);
                    break;
                case 18004: // cycling
                    exeImg.setImageResource(R.drawable.s_health_manager_icon_cycling);
                    break;
                case 18005: // hiking
                    exeImg.setImageResource(R.drawable.s_health_manager_icon_hiking);
                    break;
                default:
                    break;
            }
            android.util.Log.d(TAG, "[updateDashboard] Exsercise Data update");
            TextView exercise_value = (TextView) findViewById(R.id.exercise_value);
            // The int cast truncates calories toward zero, so 123.9 shows as "123".
            exercise_value.setText((int) exerMgr.exerResult.getCalorie() + "");

            TextView exercise_time = (TextView) findViewById(R.id.exercise_time);
            // Hours are not capped at 24, while minutes and seconds are remainders. For example,
            // 3,725,000 ms gives 1, 2 and 5, shown as "01:02:05".
            exercise_time.setText(String.format("%02d:%02d:%02d", convertMillisToHours(exerMgr.exerResult.getDuration()),
                    convertMillisToMinutes(exerMgr.exerResult.getDuration()),
                    convertMillisToSeconds(exerMgr.exerResult.getDuration())));

            exercise_last_update_time =
                    (TextView) findViewById(R.id.exercise_layout_top_time);
            Date date = new Date(exerMgr.exerResult.getTimeStamp());
            String strCurDate = CurDateFormat.format(date);
            String strCurTime = CurTimeFormat.format(date);
            exercise_last_update_time.setText(strCurDate + " " + strCurTime);
        }
        SHealthLiteHeartRateManager hrmMgr = SHealthLiteHeartRateManager.getInstance();

        //update HR
        if (!hrmMgr.latest_data_received || hrmMgr.hrmResult == null) {
            TextView heartrate_last_update_time =
                    (TextView) findViewById(R.id.heartrate_layout_top_time);
            heartrate_last_update_time.setVisibility(View.GONE);
            RelativeLayout heartrate_bottom_right =
                    (RelativeLayout) findViewById(R.id.heartrate_bottom_right);
            heartrate_bottom_right.setVisibility(View.GONE);
            TextView heartrate_nodata = (TextView) findViewById(R.id.heartrate_nodata);
            heartrate_nodata.setVisibility(View.VISIBLE);
            heartrate_nodata.setText(R.string.dashboard_not_synced);
            heartrate_nodata.setGravity(Gravity.CENTER);
            heartrate_nodata.setTextSize(16);
        } else {
            TextView heartrate_last_update_time =
                    (TextView) findViewById(R.id.heartrate_layout_top_time);
            heartrate_last_update_time.setVisibility(View.VISIBLE);
            RelativeLayout heartrate_bottom_right =
                    (RelativeLayout) findViewById(R.id.heartrate_bottom_right);
            heartrate_bottom_right.setVisibility(View.VISIBLE);
            TextView heartrate_nodata = (TextView) findViewById(R.id.heartrate_nodata);
            heartrate_nodata.setVisibility(View.GONE);

            TextView heartrate_value = (TextView) findViewById(R.id.heartrate_value);
            // The heart rate value is shown as plain text with no unit handling.
            heartrate_value.setText(hrmMgr.hrmResult.getHeartRate() + "");

            heartrate_last_update_time =
                    (TextView) findViewById(R.id.heartrate_layout_top_time);
            android.util.Log.d(TAG, "Heart rate last update time : "
                    + hrmMgr.hrmResult.getTimeStamp());
            Date date = new Date(hrmMgr.hrmResult.getTimeStamp());
            String strCurDate = CurDateFormat.format(date);
            String strCurTime = CurTimeFormat.format(date);
            heartrate_last_update_time.setText(strCurDate + " " + strCurTime);
        }
        //update sleep data
        SHealthLiteSleepManager sleepMgr = SHealthLiteSleepManager.getInstance();
        // An empty sales code only logs here. It still falls to the else branch below, which fills
        // the sleep tile on the full layout set at the top of this method.
        if (sales_code.length() == 0) {
            android.util.Log.d(TAG, "[updateDashboard_sleep] can't get sales code......");
        }
        if (sales_code.equals("DCM") || sales_code.equals("KDI") || sales_code.equals("XJP")
                || sales_code.equals("SBM") || sales_code.equals("PNG") || sales_code.equals("VFJ")) {
            android.util.Log.d(TAG, "[updateDashboard_sleep] sales code is : " + sales_code);
        } else {
            android.util.Log.d(TAG, "[updateDashboard_sleep] sales code is : " + sales_code);
            if (!sleepMgr.latest_data_received || sleepMgr.sleepResult == null) {
                TextView sleep_last_update_time =
                        (TextView) findViewById(R.id.sleep_layout_top_time);
                sleep_last_update_time.setVisibility(View.GONE);
                RelativeLayout sleep_bottom_right =
                        (RelativeLayout) findViewById(R.id.sleep_bottom_right);
                sleep_bottom_right.setVisibility(View.GONE);
                TextView sleep_nodata = (TextView) findViewById(R.id.sleep_nodata);
                sleep_nodata.setVisibility(View.VISIBLE);
                sleep_nodata.setText(R.string.dashboard_not_synced);
                sleep_nodata.setGravity(Gravity.CENTER);
                sleep_nodata.setTextSize(16);
            } else {
                TextView sleep_last_update_time =
                        (TextView) findViewById(R.id.sleep_layout_top_time);
                sleep_last_update_time.setVisibility(View.VISIBLE);
                RelativeLayout sleep_bottom_right =
                        (RelativeLayout) findViewById(R.id.sleep_bottom_right);
                sleep_bottom_right.setVisibility(View.VISIBLE);
                TextView sleep_nodata = (TextView) findViewById(R.id.sleep_nodata);
                sleep_nodata.setVisibility(View.GONE);
                TextView sleep_value = (TextView) findViewById(R.id.sleep_value);
                // Efficiency is truncated to an int before formatting, so 85.9 shows as 85.
                int value = (int) sleepMgr.sleepResult.getEfficiency();
                String valueStr = this.getResources().getString(R.string.motionless);
                // make the percentage part of the text bold
                int index = valueStr.indexOf("%");
                android.util.Log.d(TAG, "index : " + index);
                android.util.Log.d(TAG, "valueStr.length()" + valueStr.length());
                if (index == 0) {
                    valueStr = "<b>" + valueStr;
                    android.util.Log.d(TAG, "1 " + valueStr);
                } else {
                    valueStr = valueStr.substring(0, index) + "<b>" + valueStr.substring(index);
                    android.util.Log.d(TAG, "2 " + valueStr);
                }
                int lastindex = valueStr.lastIndexOf("%");
                android.util.Log.d(TAG, "lastIndex " + lastindex);
                if (lastindex == valueStr.length()) {
                    valueStr = valueStr + "</b>";
                    android.util.Log.d(TAG, "3 " + valueStr);
                } else {
                    valueStr = valueStr.substring(0, lastindex + 1)
                            + "</b>&nbsp;" + valueStr.substring(lastindex + 1);
                    android.util.Log.d(TAG, "4 " + valueStr);
                }
                // R.string.motionless is used as a format string and must contain at least one
                // '%'. Everything from the first '%' through the last '%' is wrapped in bold,
                // followed by a non-breaking space. Example: "%d%% motionless" becomes
                // "<b>%d%%</b>&nbsp; motionless", which formats to "<b>85%</b>&nbsp; motionless"
                // for 85. With no '%' in the text, indexOf returns -1 and substring(0, -1) throws
                // StringIndexOutOfBoundsException.
                sleep_value.setText(Html.fromHtml(String.format(valueStr, value)));
                // The duration is the end time minus the start time in milliseconds, and it is
                // split with the same helpers as the exercise time.
                long sleep_duration = sleepMgr.sleepResult.getEndTime()
                        - sleepMgr.sleepResult.getStartTime();
                TextView sleep_time_hr = (TextView) findViewById(R.id.sleep_time_hr);
                String strValueHr = convertMillisToHours(sleep_duration) + "";
                String strValueMin = convertMillisToMinutes(sleep_duration) + "";
                String strHr;
                String strMin;
                // The singular label is used only for exactly 1 hour. The two trailing spaces
                // separate the hour part from the minute number.
                if (convertMillisToHours(sleep_duration) == 1) {
                    strHr = " " + getString(R.string.dashboard_hr) + "  ";
                } else {
                    strHr = " " + getString(R.string.dashboard_hrs) + "  ";

                }
                if (convertMillisToMinutes(sleep_duration) == 1) {
                    strMin = " " + getString(R.string.dashboard_min);

                } else {
                    strMin = " " + getString(R.string.dashboard_mins);
                }
                SpannableStringBuilder spsValueHr = new SpannableStringBuilder(strValueHr);
                SpannableStringBuilder spsHr = new SpannableStringBuilder(strHr);
                SpannableStringBuilder spsValueMin = new SpannableStringBuilder(strValueMin);
                SpannableStringBuilder spsMin = new SpannableStringBuilder(strMin);
                // An AbsoluteSizeSpan with true is measured in dip. Screens whose smallest width
                // is 479dp or more get 75dp numbers, and the rest get 55dp.
                if (this.getResources().getConfiguration().smallestScreenWidthDp >= 479) {
                    spsValueHr.setSpan(new AbsoluteSizeSpan(75, true), 0,
                            spsValueHr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spsValueMin.setSpan(new AbsoluteSizeSpan(75, true), 0,
                            spsValueMin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spsValueHr.setSpan(new AbsoluteSizeSpan(55, true), 0,
                            spsValueHr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spsValueMin.setSpan(new AbsoluteSizeSpan(55, true), 0,
                            spsValueMin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spsHr.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, strHr.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spsMin.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, strMin.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // For 7 h 5 min the tile reads "7", the italic hrs label, "5" and the italic mins
                // label, with both numbers enlarged.
                sleep_time_hr.append(TextUtils.concat(spsValueHr, spsHr, spsValueMin, spsMin));
                android.util.Log.d(TAG, "[updateDashboard] Sleep data update");

                sleep_last_update_time =
                        (TextView) findViewById(R.id.sleep_layout_top_time);
                // Sleep uses its end time as the tile timestamp, not a separate timestamp field.
                Date date = new Date(sleepMgr.sleepResult.getEndTime());
                String strCurDate = CurDateFormat.format(date);
                String strCurTime = CurTimeFormat.format(date);
                sleep_last_update_time.setText(strCurDate + " " + strCurTime);
            }
        }
        // Shows the time of this redraw, not the time of any data.
        updateDashboardLastUpdated();

      // update Widget with added data
        AppWidgetManager mgr = AppWidgetManager.getInstance(this);
        Intent update = new Intent(
                AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.setClass(this, SHealthLiteWidgetProvider.class);
        update.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS,
                mgr.getAppWidgetIds(new ComponentName(this,
                        SHealthLiteWidgetProvider.class)));
        sendBroadcast(update);
    }
    /**
     * Chooses the pedometer icon from how far the steps are toward the goal. For a goal of 10000:
     * 0 or 999 steps show the plain icon, 5000 shows the ring bitmap for 0.5, and 10000 or more
     * shows the medal. Negative steps match no branch and leave the icons unchanged.
     */
    void drawPedoCircle(float mPedoStep, float mPedoGoal) {
        ImageView dashboard_pedo_img = (ImageView) findViewById(R.id.dashboard_pedometer_img_origin);
        ImageView dashboard_pedo_circle = (ImageView) findViewById(R.id.dashboard_pedometer_img_circle);
        if (mPedoStep == 0.0f) {
            dashboard_pedo_img.setImageResource(R.drawable.s_health_manager_icon_pedometer01);
            dashboard_pedo_circle.setVisibility(View.GONE);
        } else if (mPedoStep > 0) {
            android.util.Log.d(TAG, "Dashboard_ mPedoStep > 0");
            // With a goal of 0, a positive step count fails this test and the next one, and lands
            // on the medal branch.
            if (mPedoStep < mPedoGoal / 10) {
                dashboard_pedo_img.setImageResource(R.drawable.s_health_manager_icon_pedometer01);
                dashboard_pedo_circle.setVisibility(View.GONE);
                android.util.Log.d(TAG, "[Dashboard-BITMAP] 0~9%");
            } else if (mPedoStep < mPedoGoal) {
                float per = mPedoStep / mPedoGoal;
                dashboard_pedo_img.setImageResource(R.drawable.s_health_manager_icon_pedometer);
                dashboard_pedo_circle.setVisibility(View.VISIBLE);
                // The ring receives the fraction of the goal reached, which is at least 0.1 and
                // below 1 in this branch.
                dashboard_pedo_circle.setImageBitmap(CircleProgressDrawer.
                        getProgressBitmapBurned(mContext, per, 0));
                android.util.Log.d(TAG, "[Dashboard-BITMAP] 10~99%");
            } else if (mPedoStep >= mPedoGoal) {
                float per = mPedoStep / mPedoGoal;
                dashboard_pedo_img.setImageResource(R.drawable.s_health_manager_medal_pedometer);
                dashboard_pedo_circle.setVisibility(View.GONE);
                android.util.Log.d(TAG, "[Dashboard-BITMAP] 100%~");
            } else {
                dashboard_pedo_img.setImageResource(R.drawable.s_health_manager_icon_pedometer01);
                dashboard_pedo_circle.setVisibility(View.GONE);
                float per = mPedoStep / mPedoGoal;
                android.util.Log.d(TAG, "[Dashboard-BITMAP] There's no match in Progress");
            }
        }
    }

    /**
     * Returns whole hours with no 24-hour wrap. For example, 90,061,000 ms gives 25.
     */
    public long convertMillisToHours(long ms) {
        return ms / 3600000;
    }

    /**
     * Returns the minutes left within the current hour. 90,061,000 ms gives 1. A negative input
     * gives a negative result, because Java's % keeps the sign of the dividend.
     */
    public long convertMillisToMinutes(long ms) {
        return ms % (1000 * 60 * 60) / (1000 * 60);
    }

    /**
     * Returns the seconds left within the current minute. 90,061,000 ms gives 1.
     */
    public long convertMillisToSeconds(long ms) {
        return (ms / (1000)) % 60;
    }

    /**
     * Stamps the current clock time on the last_updated view. It uses the same date and time rules
     * as updateDashboard, so both lines follow the user's settings.
     */
    public void updateDashboardLastUpdated() {
        TextView last_updated = (TextView) findViewById(R.id.last_updated);
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat CurDateFormat;
        SimpleDateFormat CurTimeFormat;
        Locale systemLocale = getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();
        String format = new String(DateFormat.getDateFormatOrder(this));
        switch (format.charAt(0)) {
            case 'd':
                CurDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                break;
            case 'M':
                CurDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                break;
            case 'y':
            default:
                CurDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                break;
        }
        if (DateFormat.is24HourFormat(this)) {
            CurTimeFormat = new SimpleDateFormat("HH:mm");
        } else if (strLanguage.equals("ko")) {
            CurTimeFormat = new SimpleDateFormat("a hh:mm");
        } else {
            CurTimeFormat = new SimpleDateFormat("hh:mm a");
        }
        String strCurDate = CurDateFormat.format(date);
        String strCurTime = CurTimeFormat.format(date);
        android.util.Log.d(TAG, "[updateDashboardLastUpdated] Update current time "
                + strCurDate + " " + strCurTime);
        // Text is the last_updated label, then the date, then the time, separated by single
        // spaces.
        last_updated.setText(getString(R.string.last_updated) + " " + strCurDate + " " + strCurTime);
    }

    /**
     * Single-button information popup showing the given text. Its OK listener does nothing of its
     * own.
     */
    public void showAlertPopup(String string) {
        SHealthLiteBasicPopup gFailedPopup = new SHealthLiteBasicPopup();

        gFailedPopup.setTitle(getResources().getString(R.string.information));
        gFailedPopup.setBody(string);
        gFailedPopup.setOkButton();
        gFailedPopup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
            public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
            }
        });
        gFailedPopup.show(getSupportFragmentManager(), "");
    }

    /**
     * Used by mOnClick for flight mode, disabled roaming and disabled data. After it the tap is
     * dropped, and mCacheView is left unchanged.
     */
    private void showNWFailedPopup(String title, String body) {
        SHealthLiteBasicPopup networkPopup = new SHealthLiteBasicPopup();
        networkPopup.setTitle(title);
        networkPopup.setBody(body);

        networkPopup.setOkButton();

        networkPopup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
            public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
                // nothing to do here
            }
        });
        networkPopup.show(getSupportFragmentManager(), "");
    }

    // index 1: data roaming popup, index 2: mobile network popup
    private void createNetworkPopup(final int index) {
        SHealthLiteBasicPopup networkPopup = null;
        String title = null;
        String body  = null;

        networkPopup = new SHealthLiteBasicPopup();

        if (index == 1) {
            title = getResources().getString(R.string.data_raoming_connection);
            body  = getResources().getString(R.string.mobile_network_roaming_warning);
            // The roaming popup has custom connect and cancel labels, while the mobile popup uses
            // the popup's default labels.
            networkPopup.setOkButton(getResources().getString(R.string.connect));
            networkPopup.setCancelButton(getResources().getString(R.string.cancel));
        } else if (index == 2) {
            title = getResources().getString(R.string.data_connection);
            body  = getResources().getString(R.string.mobile_network_warning);
            networkPopup.setOkButton();
            networkPopup.setCancelButton();
        }

        networkPopup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
            public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
                // Does nothing when no tile is cached. Otherwise it opens the tile, then stores
                // the checkbox state, so an unchecked box stores false and the popup appears again
                // on the next tap.
                if (mCacheView != null) {
                    startWebView(mCacheView);

                    if (index == 1) {
                        prefs_term.edit().putBoolean("isAgreeUsingRoamingkData", mIsAgreeRoaming).commit();
                    } else if (index == 2) {
                        prefs_term.edit().putBoolean("isAgreeUsingNetworkData", mIsAgreeNW).commit();
                    }
                }
            }
        });
        // Each popup updates only the flag that matches its index. The value is kept until OK is
        // pressed.
        networkPopup.setCheckChangedListener(new SHealthLiteBasicPopup.OnCheckChangedListener() {
            public void onCheckChanged(Activity parentActivity, View content, Dialog dialog, boolean value) {

                if (index == 1) {
                    mIsAgreeRoaming = value;
                } else if (index == 2) {
                    mIsAgreeNW = value;
                }
            }
        });
        networkPopup.setTitle(title);
        // The body is passed as the checkbox text, not through setBody, so it is shown together
        // with the "do not show again" checkbox.
        networkPopup.setCbText(body);
        networkPopup.setCbButtonText(getResources().getString(R.string.do_not_show_again));
        networkPopup.show(getSupportFragmentManager(), "");
    }

    /**
     * Entry point for tile taps, and for replays through the receiver with a non-null mCacheView.
     * With no stored email it opens sign-in. Otherwise it rejects unusable mobile states, asks for
     * data consent once per network type, and then hands the tile to startWebView.
     */
    public void mOnClick(final View v) {
        android.util.Log.d(TAG, "[mOnClick] Something is clicked on dashboard");

        if (mSamsungaccount.getPrefSamsungAccountEmail() == null) {
            // The flag and the tile id tell the sign-in activity that it was opened from a
            // dashboard tile and which one.
            prefs_term.edit().putBoolean("isCalledByDashboard", true).commit();
            Intent i = new Intent(getApplicationContext(), SamsungSignInActivity.class);
            int id = v.getId();
            i.putExtra("id", id);
            startActivity(i);
        } else {
            // On Wi-Fi these mobile checks are skipped entirely.
            if (!mNetworkUtil.isWifiConnected()) {

                if (mNetworkUtil.isFlightModeOn()) {
                    showNWFailedPopup(getString(R.string.no_network_connection),
                            getString(R.string.connect_fail_flightmode_on));
                    return;
                } else if (mNetworkUtil.isNetworkRoaming()
                        && !mNetworkUtil.isDataRoamingEnabled()) {
                    showNWFailedPopup(getString(R.string.data_disabled),
                            getString(R.string.connect_fail_roaming_disabled));
                    return;
                } else if (!mNetworkUtil.isNetworkConnected()) {
                    showNWFailedPopup(getString(R.string.data_disabled),
                            getString(R.string.connect_fail_data_disabled));
                    return;
                }
            }
            // The tile is cached before any consent popup, so the popup's OK button and later
            // broadcasts can replay it.
            mCacheView = v;
            // When checkNetworkState is false, nothing more happens here and mCacheView keeps the
            // tile.
            if (mNetworkUtil.checkNetworkState()) {
                if (!mNetworkUtil.isWifiConnected()) {
                    // Roaming with data roaming on asks under "isAgreeUsingRoamingkData". Any
                    // other connected mobile network asks under "isAgreeUsingNetworkData". Either
                    // popup appears only until its stored value is true.
                    if (mNetworkUtil.isNetworkRoaming()
                            && mNetworkUtil.isDataRoamingEnabled()) {
                        if (!prefs_term.getBoolean("isAgreeUsingRoamingkData", false)) {
                            createNetworkPopup(1);
                            return;
                        }
                    } else if (mNetworkUtil.isNetworkConnected()) {
                        if (!prefs_term.getBoolean("isAgreeUsingNetworkData", false)) {
                            createNetworkPopup(2);
                            return;
                        }
                    }
                }
                startWebView(v);
            }
        }
    }

    /**
     * Opens the detail screen in up to three stages: first a token is requested, then the summary
     * data is fetched, and only when both are present is the web view started. In the first two
     * stages a progress popup is shown and the tile is kept for a later replay.
     */
    private void startWebView(View v) {
        if (mSamsungaccount.getToken() == null || mSamsungaccount.getGuid() == null) {
            mSamsungaccount.setLatestResult(SamsungAccountService.LatestResult.FAILED);
            startGetAccessTokenInThis();
            if (mProgress == null) {
                mProgress = new SHealthLiteSyncManager((Activity) mContext,
                        30000L, R.string.network_unstable, true);
                mProgress.showProgress();
            }
            // The token broadcast starts a summary fetch, and the receiver's URL action later
            // replays this cached tile.
            mCacheView = v;
        } else if (mWebViewService.mobileDataResponse == null) {
            if (mProgress == null) {
                mProgress = new SHealthLiteSyncManager((Activity) mContext,
                        30000L, R.string.network_unstable, true);
                mProgress.showProgress();
            }
            // A new fetch starts only when the service reports none in progress. When one is
            // running, the tile is just cached; when called from mOnClick, mCacheView already
            // holds v.
            if ( !mWebViewService.mIsProgress ) {
                mWebViewService.connectWebServer("getMobileSummaryData");
            } else {
                mCacheView = v;
            }
        // Start WebView
        } else {
            if (v != null) {
                Intent i = new Intent(getApplicationContext(), SHealthLiteWebView.class);
                int id = v.getId();
                // Only the four tile layouts put an "id" extra. Any other view starts the web view
                // with no id.
                switch (id) {
                    case R.id.pedometer_layout:
                        i.putExtra("id" , R.id.pedometer_layout);
                        break;
                    case R.id.exercise_layout:
                        i.putExtra("id" , R.id.exercise_layout);
                        break;
                    case R.id.heartrate_layout:
                        i.putExtra("id" , R.id.heartrate_layout);
                        break;
                    case R.id.sleep_layout:
                        i.putExtra("id" , R.id.sleep_layout);
                        break;
                }
                startActivity(i);
                // Passing 0 for both animations switches off the transition animation.
                overridePendingTransition(0,0);
                // Cleared so that later URL broadcasts do not open the web view a second time.
                mCacheView = null;
            } else {
                android.util.Log.e(TAG, "v is null");
            }
        }
    }

    /**
     * Handles the action bar title, which finishes the activity, and the overflow icon, which
     * opens a menu with refresh, settings and share. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
        case R.id.actionbar_title_layout:
            android.util.Log.e(TAG, "SHealthLiteActionBar : actionbar_title_layout");
            finish();
            break;
        case R.id.actionbar_moreover_icon_imageview:
            PopupMenu popup = new PopupMenu(this,v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.shealth_lite_main, popup.getMenu());
            // In Bluetooth state DISCONNECTED, the first menu item is disabled.
            if (ShealthBTUtil.getInstance().getState(mContext) == ShealthBTUtil.DISCONNECTED) {
                popup.getMenu().getItem(0).setEnabled(false);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean t = true;
                    switch (item.getItemId()) {
                        case R.id.action_refresh:
                            refresh_dashboard();
                            break;
                        case R.id.action_settings:
                            Intent i = new Intent(getApplicationContext(), SettingsFragment.class);
                            startActivity(i);
                            overridePendingTransition(0,0);
                            break;
                        case R.id.action_sharevia:
                            // showShareViaDialog returning false brings up a warning with the
                            // not_enough_space text.
                            if(!SHealthLiteShareVia.showShareViaDialog(mContext)) {
                                SHealthLiteBasicPopup warningPopup = new SHealthLiteBasicPopup();
                                warningPopup.setTitle(mContext.getResources()
                                        .getString(R.string.warning));
                                warningPopup.setBody(mContext.getResources()
                                        .getString(R.string.not_enough_space));
                                warningPopup.setOkButton();
                                warningPopup.show(getSupportFragmentManager(), "");
                            }
                            break;
                        default:
                            t = false;
                            break;
                    }
                    // Returning false for unknown items lets the menu apply its default handling.
                    return t;
                }

            });
            popup.show();
        }
    }

    /**
     * Only sends a local request to sync the latest device data and always returns true. The
     * dashboard is redrawn later, when SendMessageHandler sees the sync finish.
     */
    public boolean refresh_dashboard() {
        Intent intent = new Intent("com.sec.android.app.shealthlite.syncstartdevicesynclatestdata");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        return true;
    }

    /**
     * Connection for SHealthService. mCheckData is stored on the application object, so only the
     * first connection in a process with mCheckData false triggers a refresh. A finished sync in
     * SendMessageHandler also sets it to true.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            android.util.Log.d(TAG, "mService is called.");
            SHealthLiteApplication temp_app = (SHealthLiteApplication) getApplicationContext();
            mBound = true;
            if (temp_app.mCheckData == false) {
                temp_app.mCheckData = true;
                android.util.Log.d(TAG, "Refresh is called..");
                refresh_dashboard();
            } else {
                android.util.Log.d(TAG, "Refresh is not called..");
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            mBound = false;
            android.util.Log.d(TAG, "mService is null..");
        }
    };

    /**
     * Ignores the message contents and reads the shared SyncStatus each time. For example, status
     * 150 in MODE_LATEST_DATA shows the refresh dialog once, and a later 200 removes it, redraws
     * the dashboard and resets the status. A status of 0 or below changes nothing.
     */
    class SendMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SyncStatus temp_status = SyncStatus.getInstance();
            if (temp_status.get_status() > 0 && temp_status.get_status() < 200) {
                if (temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_LATEST_DATA) {
                    show_progress_refresh();
                } else if (temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_INIT_PROFILE) {
                    show_progress_connecting_to_server();
                }
            } else if (temp_status.get_status() >= 200) {
                if (temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_LATEST_DATA
                        || temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_INIT_PROFILE) {
                    remove_progress();
                    ((SHealthLiteApplication) getApplicationContext()).mCheckData = true;
                    updateDashboard();
                }
            }
            // Any final status is reset, including one from another mode. This stops the next
            // message from handling the same finished sync again.
            if (temp_status.get_status() >= 200) {
                temp_status.reset();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart. The service is unbound on every stop, so each start binds it again.
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mBound becomes true once the service is bound, before the connection is reported, so
        // onStop unbinds even when it comes first. onStart skips binding while still bound.
        if (mBound == false) {
            mContext.bindService(new Intent(mContext, SHealthService.class), mConnection
                    , Context.BIND_AUTO_CREATE);
            mBound = true;
        }
    }

}
