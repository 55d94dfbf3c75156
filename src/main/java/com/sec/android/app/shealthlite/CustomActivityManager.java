package com.sec.android.app.shealthlite;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps every open screen of the app, so that code holding no activity can close them all.
 */
public class CustomActivityManager {

    private static CustomActivityManager mInstance = null;
    private final ArrayList<Activity> mActivityList = new ArrayList<Activity>();

    public static synchronized CustomActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new CustomActivityManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * Finishes every registered screen. Each one leaves the list in its own onDestroy.
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(mActivityList)) {
            activity.finish();
        }
    }
}
