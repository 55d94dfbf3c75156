/*
 * Carries one set of coaching results, five numbers plus the inherited Bundle extra, through an
 * Android Parcel. writeToParcel writes them, and CREATOR's createFromParcel builds a new object
 * whose constructor reads them back in the same sequence. Each number starts at its type's maximum
 * value and crosses the parcel unchanged when it is never assigned.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable coaching result of one exercise.
 */
public class SCoachingResult extends Health implements Parcelable {
    public float distance = Float.MAX_VALUE;

    public long endTime = Long.MAX_VALUE;

    public float maximalMet = Float.MAX_VALUE;

    public int resourceRecovery = Integer.MAX_VALUE;

    public float trainingLoadPeak = Float.MAX_VALUE;

    public SCoachingResult() {}

    /**
     * readFromParcel overwrites every field default, so nothing of the initial maxima remains
     * after unmarshalling.
     */
    public SCoachingResult(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Android finds this field by name whenever an SCoachingResult is read from a parcel.
     */
    public static final Creator CREATOR = new Creator() {
        public SCoachingResult createFromParcel(Parcel in) {
            return new SCoachingResult(in);
        }

        public SCoachingResult[] newArray(int size) {
            return new SCoachingResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel field by field, with the inherited Bundle last.
        dest.writeFloat(distance);
        dest.writeLong(endTime);
        dest.writeFloat(maximalMet);
        dest.writeInt(resourceRecovery);
        dest.writeFloat(trainingLoadPeak);
        // Four 4-byte values and one 8-byte long, 24 bytes in all, come before the Bundle.
        dest.writeBundle(extra);
    }

    private void readFromParcel(Parcel in) {
        distance = in.readFloat();
        endTime = in.readLong();
        maximalMet = in.readFloat();
        resourceRecovery = in.readInt();
        trainingLoadPeak = in.readFloat();
        extra = in.readBundle();
    }

    @Override
    public String toString() {
        // The extra Bundle is not printed.
        return "[COACHING RESULT] distance=" + distance + ", endTime=" + endTime + ", maximalMet=" + maximalMet + ", resourceRecovery=" + resourceRecovery + ", trainingLoadPeak=" + trainingLoadPeak;
    }
}
