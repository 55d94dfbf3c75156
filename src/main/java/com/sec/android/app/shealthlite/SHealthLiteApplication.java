package com.sec.android.app.shealthlite;

import android.app.Application;

/**
 * The app's process state.
 */
public class SHealthLiteApplication extends Application {

    /**
     * True once the dashboard has asked the wearable for its latest data in this process.
     */
    public boolean mCheckData = false;
}
