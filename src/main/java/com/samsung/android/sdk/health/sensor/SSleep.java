/*
 * Moves one sleep record through an Android Parcel: its start and end times, its efficiency, two
 * arrays and the inherited Bundle extra. writeToParcel and the Parcel constructor, which CREATOR
 * calls, go through them in the same sequence.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable sleep record: its span, efficiency and one status per sample time.
 */
public class SSleep extends Health implements Parcelable {
    public long startTime = Long.MAX_VALUE;

    public long endTime = Long.MAX_VALUE;

    public double efficiency = Double.MAX_VALUE;

    /**
     * Null until assigned; status and time are separate arrays, each written and restored with its
     * own length.
     */
    public int[] status = null;

    public long[] time = null;

    public SSleep() {}

    public SSleep(Parcel src) {
        readFromParcel(src);
    }

    public static final Creator CREATOR = new Creator() {
        public SSleep createFromParcel(Parcel in) {
            return new SSleep(in);
        }

        public SSleep[] newArray(int size) {
            return new SSleep[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel field by field, with the inherited Bundle last.
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeDouble(efficiency);
        // Each array is written with its length first, and a null array is written as length -1.
        dest.writeIntArray(status);
        dest.writeLongArray(time);
        dest.writeBundle(extra);
    }

    private void readFromParcel(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        efficiency = in.readDouble();
        // createIntArray builds a new array of the written length, or returns null for -1, so a
        // null status comes back as null.
        status = in.createIntArray();
        time = in.createLongArray();
        extra = in.readBundle();
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element, or null for a null array; extra is left out.
        return "[SLEEP] startTime=" + startTime + ", endTime=" + endTime + ", efficiency=" + efficiency + ", status=" + java.util.Arrays.toString(status) + ", time=" + java.util.Arrays.toString(time);
    }
}
