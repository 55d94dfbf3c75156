/*
 * Keeps anchor markers in a private shared-preference file named shealthlite_anchor_data. Profile,
 * HRM, Sleep and Goal each store an int flag under a key made of a fixed prefix and a
 * caller-supplied long; the setter writes 1, and the getter reads 0 when the flag was never set.
 * Pedometer stores a single long value under one fixed key. Every setter commits before returning.
 */
package com.sec.android.app.shealthlite.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShealthAnchorData {
    // Anchor key definition
    final static String SHEALTH_LITE_ANCHOR_PROFILE = "profile";
    final static String SHEALTH_LITE_ANCHOR_PEDOMETER = "Pedometer";
    final static String SHEALTH_LITE_ANCHOR_HEARTRATE = "HRM";
    final static String SHEALTH_LITE_ANCHOR_SLEEP = "Sleep";
    final static String SHEALTH_LITE_ANCHOR_GOAL = "Goal";
    public static final String KEY_SHEALTH_LITE_ANCHOR = "shealthlite_anchor_data";
    private Context mContext;
    private SharedPreferences sharedPreferences;

    public ShealthAnchorData(Context context){
        mContext = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file; the same preferences
        // object serves every call on this instance.
        sharedPreferences = mContext.getSharedPreferences(KEY_SHEALTH_LITE_ANCHOR,0);
    }


    /**
     * Profile
     *
     */
    public int getProfile(long key) {
        return sharedPreferences.getInt(SHEALTH_LITE_ANCHOR_PROFILE + key, 0);
    }

    public void setProfile(long key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only 1 is ever written, so a flag moves from 0 to 1 and no method here resets it.
        editor.putInt(SHEALTH_LITE_ANCHOR_PROFILE + key, 1);
        // commit writes synchronously on the calling thread and blocks until the write finishes.
        editor.commit();
    }

    /**
     * Pedometer
     *
     */
    public long getPedometer() {
        // Returns 0 until setPedometer has stored a value.
        return sharedPreferences.getLong(SHEALTH_LITE_ANCHOR_PEDOMETER, 0);
    }

    public void setPedometer(long anchor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(SHEALTH_LITE_ANCHOR_PEDOMETER, anchor);
        editor.commit();
    }

    /**
     * HeartRate
     *
     */
    public int getHRM(long key) {
        return sharedPreferences.getInt(SHEALTH_LITE_ANCHOR_HEARTRATE + key, 0);
    }

    public void setHRM(long key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SHEALTH_LITE_ANCHOR_HEARTRATE + key, 1);
        editor.commit();
    }

    /**
     * Sleep
     *
     */
    public int getSleep(long key) {
        return sharedPreferences.getInt(SHEALTH_LITE_ANCHOR_SLEEP + key, 0);
    }

    public void setSleep(long key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SHEALTH_LITE_ANCHOR_SLEEP + key, 1);
        editor.commit();
    }


    /**
     * Goal
     *
     */
    public int getGoal(long key) {
        return sharedPreferences.getInt(SHEALTH_LITE_ANCHOR_GOAL + key, 0);
    }

    public void setGoal(long key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SHEALTH_LITE_ANCHOR_GOAL + key, 1);
        editor.commit();
    }


}
