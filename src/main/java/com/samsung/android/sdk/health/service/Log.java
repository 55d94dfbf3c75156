/*
 * Thin wrapper over android.util.Log that drops every message unless the static showLog switch is
 * on.
 */
package com.samsung.android.sdk.health.service;

class Log {
    /**
     * Off by default; it is global and mutable, so any code that sets it enables logging for all
     * tags.
     */
    public static boolean showLog = false;

    public static void verbose(String tag, String msg) {
        if(showLog == true)
        android.util.Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if(showLog == true)
        android.util.Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if(showLog == true)
        android.util.Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if(showLog == true)
        android.util.Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if(showLog == true)
        android.util.Log.e(tag, msg);
    }
}
