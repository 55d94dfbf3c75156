/*
 * Base for the sensor data classes. It holds the MAX_VALUE sentinels that mark a field as unset
 * and an optional Bundle of extras that subclasses parcel. It also has a helper that formats
 * epoch-millisecond timestamps for their toString output.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Health {

    public final static int NOT_ASSIGNED_INT = Integer.MAX_VALUE;
    public final static long NOT_ASSIGNED_LONG = Long.MAX_VALUE;
    public final static float NOT_ASSIGNED_FLOAT = Float.MAX_VALUE;
    public final static double NOT_ASSIGNED_DOUBLE = Double.MAX_VALUE;
    public final static char NOT_ASSIGNED_CHAR = Character.MAX_VALUE;
    public static final String VERSION_1_0 = "VERSION 1.0";
    public Bundle extra = null;


    public static class TimeChange {

        /**
         * One static formatter is shared by every call; the pattern puts two spaces between date
         * and time and ends with an AM/PM marker, and the result is wrapped in square brackets.
         */
        private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss a");

        public static String changeTimeToString(long timestamp) {
            String res;

            Date date = new Date(timestamp);
            String time = format.format(date);

            res = "[" + time + "]";
            return res;
        }
    }

}
