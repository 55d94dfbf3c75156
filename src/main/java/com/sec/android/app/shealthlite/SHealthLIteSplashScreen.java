/*
 * Picks the first screen from the common preferences, starts it and finishes itself, so Back on
 * that screen never returns here.
 */
package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sec.android.app.shealthlite.settings.terms.InitSetTermsOfUse;

/**
 * Launcher entry: the terms of use until the first run has been completed, the dashboard after.
 */
public class SHealthLIteSplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);
        // The flag defaults to true, so a fresh install or cleared app data leads to the terms of
        // use.
        if (prefs.getBoolean("isInitializationNeeded", true)) {
            startActivity(new Intent(this, InitSetTermsOfUse.class));
        } else {
            startActivity(new Intent(this, SHealthLiteDashboard.class));
        }
        finish();
    }
}
