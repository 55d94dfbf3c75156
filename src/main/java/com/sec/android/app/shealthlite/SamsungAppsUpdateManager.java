package com.sec.android.app.shealthlite;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.app.shealthlite.util.PrefConstants;
import com.sec.android.app.shealthlite.util.UDR;

/**
 * Runs the app-update checks and tells the screens, through the local broadcast update_app, that a
 * newer version waits in the store.
 */
public class SamsungAppsUpdateManager {
    static final String TAG = "SamsungAppsUpdateManager";
    public static final String ACTION_UPDATE_APP = "com.sec.android.app.shealthlite.update_app";

    private static SamsungAppsUpdateManager mInstance = null;
    private final Context mContext;
    private final SharedPreferences mPrefs;
    public SamsungAppsUpdate mUpdate;

    private SamsungAppsUpdateManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);
        mUpdate = new SamsungAppsUpdate(context);
    }

    public static synchronized SamsungAppsUpdateManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SamsungAppsUpdateManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Checks the store in the background; a newer version is announced at once.
     */
    public void checkForUpdate() {
        mUpdate.checkUpdate(new SamsungAppsUpdate.OnAppUpdateListener() {
            public void onResult(Integer resultCode) {
                hasUpdateAppFromPreferenceThenDo();
            }
        });
    }

    /**
     * Checks the store in the background for the listener registered on mUpdate.
     */
    public void startUpdateAppThread() {
        mUpdate.checkUpdate(null);
    }

    /**
     * Announces the update found by an earlier check that the user has not answered yet.
     */
    public void hasUpdateAppFromPreferenceThenDo() {
        if (mPrefs.getBoolean(PrefConstants.HAS_UPDATE_APP, false)) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_UPDATE_APP));
        }
    }

    /**
     * The user has answered the update offer.
     */
    public void initUpdateAppPreference() {
        mPrefs.edit().putBoolean(PrefConstants.HAS_UPDATE_APP, false).commit();
    }

    /**
     * Whether the store's version differs from the installed one in its first number.
     */
    public boolean isMajorChange() {
        String latest = mPrefs.getString(SamsungAppsUpdate.PREF_LATEST_VERSION, null);
        try {
            String installed = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            return latest != null && installed != null && !latest.split("\\.")[0].equals(installed.split("\\.")[0]);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens this app's page in the store.
     */
    public void moveToDeepLink() {
        Intent intent = new Intent();
        intent.setClassName(UDR.PACKAGE_SAMSUNGAPPS, UDR.SAMSUNGAPPS_MAIN);
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, mContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no store app: " + e.getMessage());
        }
    }
}
