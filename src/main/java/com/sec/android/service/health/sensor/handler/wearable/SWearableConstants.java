/*
 * Holds the broadcast action strings, intent extra keys, error codes, and package and device names
 * used to exchange data with three kinds of wearable device. Each device kind has its own nested
 * class of action strings: GEAR2 and WINGTIP share a common set of names, and SBAND carries only
 * the first four of them. ERROR_CODE, ACTION, BundleKey and EXTRA are not split by device. No code
 * runs here; all fields are static final compile-time constants, so classes using them hold copies
 * and must be recompiled when a value changes.
 */
package com.sec.android.service.health.sensor.handler.wearable;

public class SWearableConstants {

    //Error code for sync operation
    public static class ERROR_CODE {
        /**
         * Codes start at 0, so a reader that falls back to 0 when no code was supplied cannot tell
         * that case from TIME_OUT.
         */
        public static final int TIME_OUT = 0;
        public static final int WRONG_DATA = 1;
        public static final int SYNC_PROCESSING = 2;
        public static final int DEVICE_DISCONNECTED = 3;
    }

    //Broadcast actions for sync errors and profile updates
    public static class ACTION {
        /**
         * This SYNC_ERROR string differs from the SYNC_ERROR value in each device class, so a
         * receiver for one of them does not get the others.
         */
        public static final String SYNC_ERROR = "com.samsung.android.shealth.HEALTH_SYNC_ERROR";
        public static final String PROFILE_UPDATE = "com.samsung.android.sdk.health.sensor.action.PROFILE_UPDATED";
    }

    //Actions for communication with Gear 2
    public static class GEAR2 {
        public static final String DATA_SEND = "com.samsung.android.shealth.ACTION_GEAR2_DATA_SEND";
        public static final String REQUEST_SYNC = "com.samsung.android.shealth.ACTION_GEAR2_REQUEST_SYNC";
        public static final String COACHING_RESPONSE = "com.samsung.android.shealth.ACTION_GEAR2_COACHING_RESPONSE";
        public static final String SYNC_ERROR = "com.samsung.android.shealth.GEAR_SYNC_ERROR";
        public static final String ACTION_USER_RESPONSE = "com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_USER_RESPONSE";
        /**
         * Holds the same string as SYNC_ERROR above, so one broadcast of it matches both constants
         * and a receiver cannot tell which of the two was meant.
         */
        public static final String ACTION_DISCONNECT = "com.samsung.android.shealth.GEAR_SYNC_ERROR";
        /**
         * The two dashboard actions use a different prefix from the first four GEAR2 values, so a
         * filter on one prefix does not cover every GEAR2 action.
         */
        public static final String LATEST_DATA_SEND = "com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_DATA_SEND";
        public static final String REQUEST_LATEST_DATA_SYNC = "com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_REQUEST_SYNC";
    }

    public static class SBAND {
        public static final String DATA_SEND = "com.samsung.android.shealth.ACTION_SBAND_DATA_SEND";
        public static final String REQUEST_SYNC = "com.samsung.android.shealth.ACTION_SBAND_REQUEST_SYNC";
        public static final String COACHING_RESPONSE = "com.samsung.android.shealth.ACTION_SBAND_COACHING_RESPONSE";
        public static final String SYNC_ERROR = "com.samsung.android.shealth.SBAND_SYNC_ERROR";
    }

    public static class WINGTIP {
        /**
         * Unlike GEAR2 and SBAND, these first four values have no device part in the string, for
         * example ACTION_DATA_SEND against ACTION_GEAR2_DATA_SEND.
         */
        public static final String DATA_SEND = "com.samsung.android.shealth.ACTION_DATA_SEND";
        public static final String REQUEST_SYNC = "com.samsung.android.shealth.ACTION_REQUEST_SYNC";
        public static final String COACHING_RESPONSE = "com.samsung.android.shealth.ACTION_COACHING_RESPONSE";
        public static final String SYNC_ERROR = "com.samsung.android.shealth.SYNC_ERROR";
        public static final String ACTION_USER_RESPONSE = "com.samsung.android.litehealth.LITE_ACTION_USER_RESPONSE";
        public static final String ACTION_DISCONNECT = "com.samsung.android.litehealth.LITE_ACTION_DISCONNECT";
        /**
         * ACTION_SYNC_DONE has no counterpart in GEAR2 or SBAND.
         */
        public static final String ACTION_SYNC_DONE = "com.samsung.android.litehealth.LITE_ACTION_SYNC_DONE";
        public static final String LATEST_DATA_SEND = "com.samsung.android.litehealth.LITE_ACTION_DATA_SEND";
        public static final String REQUEST_LATEST_DATA_SYNC = "com.samsung.android.litehealth.LITE_ACTION_REQUEST_SYNC";
    }

    //Bundle keys for realtime data
    public static class BundleKey {
        /**
         * Each key string equals its constant's name.
         */
        public static final String AVERAGE_SPEED = "AVERAGE_SPEED";
        public static final String MAX_HEARTRATE = "MAX_HEARTRATE";
        public static final String MAX_SPEED = "MAX_SPEED";
    }

    public static class EXTRA {
        //Action name of the data to sync
        public static final String ACTION_NAME = "EXTRA_ACTION_NAME";
        /**
         * All LATEST_ keys use the EXTRA_LITE_ prefix, and LATEST_EXERCISE_RESULT maps to a
         * coaching-result string, while EXERCISE_RESULT below uses EXTRA_EXERCISE_RESULT.
         */
        public static final String LATEST_PEDOMETER = "EXTRA_LITE_PEDORESULT";
        public static final String LATEST_SLEEP = "EXTRA_LITE_SLEEP";
        public static final String LATEST_HEART_MONITOR = "EXTRA_LITE_HRMRESULT";
        public static final String LATEST_EXERCISE_RESULT = "EXTRA_LITE_COACHING_RESULT";
        public static final String LATEST_USER_PROFILE = "EXTRA_LITE_USERPROFILE";
        public static final String PEDOMETER = "EXTRA_PEDOMETER";
        public static final String SLEEP = "EXTRA_SLEEP";
        public static final String PEDOMETER_GOAL = "EXTRA_PEDOMETER_GOAL";
        public static final String PEDOMETER_RESET = "EXTRA_RESET";
        public static final String HEART_MONITOR = "EXTRA_HEART_MONITOR";
        public static final String EXERCISE_RESULT = "EXTRA_EXERCISE_RESULT";
        public static final String USER_PROFILE = "EXTRA_USER_PROFILE";
        public static final String COACHING_PROFILE = "EXTRA_COACHING_PROFILE";
        public static final String COACHING_VAR = "EXTRA_COACHING_VAR";
        public static final String COACHING_RESULT = "EXTRA_COACHING_RESULT";
        public static final String COACHING_ENERGY = "EXTRA_COACHING_ENERGY";
        public static final String COACHING_USER = "EXTRA_COACHING_USER";
        public static final String COACHING_RUN = "EXTRA_COACHING_RUN";
        public static final String START_TIME = "EXTRA_START_TIME";
        /**
         * DISTANCE_UNIT and ERROR_CAUSE below lack the EXTRA_ prefix that the other keys carry, so
         * a lookup must use them exactly as written.
         */
        public static final String DISTANCE_UNIT = "DISTANCE_UNIT";
        public static final String STRESS = "EXTRA_STRESS";
        /**
         * Shares its simple name with the ERROR_CODE class; from outside, write EXTRA.ERROR_CODE
         * for this key and ERROR_CODE.TIME_OUT and its siblings for the int codes.
         */
        public static final String ERROR_CODE = "EXTRA_ERROR_CODE";
        public static final String ERROR_CAUSE = "ERROR_CAUSE";
    }

    //Manager packages and device names of the supported wearables
    public static final String GEAR_MANAGER_PKG = "com.samsung.accessory.sapedometertransferservice";
    public static final String SBAND_MANAGER_PKG = "com.samsung.android.app.atracker";
    public static final String WINGTIP_MANAGER_PKG = "com.samsung.android.wms";
    /**
     * DEVICE_NAME_GEAR2 and DEVICE_NAME_GEAR2_SUB differ only in letter case, so an exact equals
     * check needs both constants, while equalsIgnoreCase against either one matches both.
     */
    public static final String DEVICE_NAME_GEAR2 = "GEAR 2";
    public static final String DEVICE_NAME_GEAR2_SUB = "Gear 2";
    public static final String DEVICE_NAME_SBAND = "Samsung EI-AN900A";
    public static final String DEVICE_NAME_WINGTIP = "Gear Fit";
}
