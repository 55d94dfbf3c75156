/*
 * Answers questions about connectivity and telephony for the context given at construction. These
 * cover whether Wi-Fi or mobile data is connected, roaming, the airplane-mode and data-roaming
 * settings, whether the device lacks telephony, and whether the country property marks it as CN.
 * Each method queries the system service or global setting afresh, so results reflect the moment
 * of the call and nothing is cached.
 */
package com.sec.android.app.shealthlite.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class NetworkUtil {
    /**
     * Every method reaches system services and settings through this context.
     */
    Context mContext = null;

    public NetworkUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Wi-Fi is checked before mobile, and either being CONNECTED returns true at once; states such
     * as CONNECTING count as not connected. A NullPointerException, for instance from a null
     * ConnectivityManager, becomes false instead of propagating.
     */
    public boolean checkNetworkState() {
        boolean isConnected = true;
        try {
            ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNWInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNWInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiNWInfo != null) {
                NetworkInfo.State wifi = wifiNWInfo.getState();
                if (wifi == NetworkInfo.State.CONNECTED) {
                    return isConnected;
                }
            }
            if (mobileNWInfo != null) {
                NetworkInfo.State mobile = mobileNWInfo.getState();
                if (mobile == NetworkInfo.State.CONNECTED) {
                    return isConnected;
                }
            }
            isConnected = false;
        } catch (NullPointerException e) {
            isConnected = false;
        }

        return isConnected;
    }

    public boolean isNetworkRoaming() {
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network is examined, so a device on Wi-Fi alone reports false.
        NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null ? mobile.isRoaming() : false;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network's state is checked. A Wi-Fi-only connection returns false here
        // but true in checkNetworkState.
        NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null && NetworkInfo.State.CONNECTED.equals(mobile.getState());
    }

    public boolean isWifiConnected() {
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNWInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNWInfo != null && NetworkInfo.State.CONNECTED.equals(wifiNWInfo.getState());
    }

    public boolean isFlightModeOn() {
        // Holds the AIRPLANE_MODE_ON setting, where any non-zero value means on. If the setting is
        // absent, the default 0 is returned, so a missing setting reads as off.
        int flightModeOff = Settings.Global.getInt(mContext.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0
        );

        if (flightModeOff != 0) {
            return true;
        }
        return false;
    }

    public boolean isDataRoamingEnabled() {

        // Same rule as isFlightModeOn: non-zero means enabled, and an absent setting means
        // disabled.
        int dataRoamingOn = Settings.Global.getInt(mContext.getContentResolver(),
                Settings.Global.DATA_ROAMING, 0
        );

        if (dataRoamingOn != 0) {
            return true;
        }
        return false;
    }

    /**
     * Decided by whether the telephony service is null or the device lacks telephony hardware.
     */
    public boolean isWifiOnlyModel() {
        // WIFI Only Model do not have Telephony Hardware.
        TelephonyManager telMan = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Either condition alone marks the device as Wi-Fi-only.
        if (telMan == null || !mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return true;
        }
        return false;
    }

    /**
     * Get Country Code
     *
     * @return country code
     */
    private String getCountryCode() {
        // Same reflective read as in FullVersionCountryTable, except that a failure prints a stack
        // trace and the method returns null.
        String countryCode = null;
        try {
            Class<?> spCls = Class.forName("android.os.SystemProperties");
            Method method = spCls.getDeclaredMethod("get", String.class);
            countryCode = (String) method.invoke(null, "ro.csc.countryiso_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryCode;
    }

    public boolean isChinaModel() {
        // Calling equals on the literal tolerates a null code, which gives false. The comparison
        // is case-sensitive, so "cn" also gives false.
        return "CN".equals(getCountryCode());
    }
}
