/*
 * Moves one pedometer record, eight values and the inherited Bundle extra, through an Android
 * Parcel. writeToParcel writes them, and the Parcel constructor, which CREATOR calls, reads them
 * back in the same sequence. The receiving object therefore ends up with the same values, field
 * for field.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pedometer record of one period. Numeric fields start at their type's maximum, meaning "not set".
 */
public class SPedometer extends Health implements Parcelable {
    public long time = Long.MAX_VALUE;

    /**
     * totalStep, runStep, walkStep and updownStep travel as four independent ints; no sum is
     * computed or compared here.
     */
    public int totalStep = Integer.MAX_VALUE;

    public float distance = Float.MAX_VALUE;

    public float calories = Float.MAX_VALUE;

    public float speed = Float.MAX_VALUE;

    public int runStep = Integer.MAX_VALUE;

    public int walkStep = Integer.MAX_VALUE;

    public int updownStep = Integer.MAX_VALUE;

    public SPedometer() {}

    public SPedometer(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Android finds this field by name when it unmarshals an SPedometer.
     */
    public static final Creator CREATOR = new Creator() {
        public SPedometer createFromParcel(Parcel in) {
            return new SPedometer(in);
        }

        public SPedometer[] newArray(int size) {
            return new SPedometer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel field by field, with the inherited Bundle last.
        dest.writeLong(time);
        dest.writeInt(totalStep);
        dest.writeFloat(distance);
        dest.writeFloat(calories);
        dest.writeFloat(speed);
        dest.writeInt(runStep);
        dest.writeInt(walkStep);
        dest.writeInt(updownStep);
        // Eight values take 36 bytes before the Bundle: one long, four ints and three floats.
        dest.writeBundle(extra);
    }

    private void readFromParcel(Parcel in) {
        time = in.readLong();
        totalStep = in.readInt();
        distance = in.readFloat();
        calories = in.readFloat();
        speed = in.readFloat();
        runStep = in.readInt();
        walkStep = in.readInt();
        updownStep = in.readInt();
        extra = in.readBundle();
    }

    @Override
    public String toString() {
        // extra is not printed; an unassigned count prints as 2147483647.
        return "[PEDOMETER] time=" + time + ", totalStep=" + totalStep + ", distance=" + distance + ", calories=" + calories + ", speed=" + speed + ", runStep=" + runStep + ", walkStep=" + walkStep + ", updownStep=" + updownStep;
    }
}
