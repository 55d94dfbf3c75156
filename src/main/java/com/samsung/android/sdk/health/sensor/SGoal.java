package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable goal. A type left at its "not set" value marks the walking goal.
 */
public class SGoal extends Health implements Parcelable {
    public int goal = Integer.MAX_VALUE;

    public int type = Integer.MAX_VALUE;

    public long time = Long.MAX_VALUE;

    public SGoal() {}

    public SGoal(Parcel src) {
        readFromParcel(src);
    }

    public static final Creator CREATOR = new Creator() {
        public SGoal createFromParcel(Parcel in) {
            return new SGoal(in);
        }

        public SGoal[] newArray(int size) {
            return new SGoal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel field by field, with the inherited Bundle last.
        dest.writeInt(goal);
        dest.writeInt(type);
        dest.writeLong(time);
        dest.writeBundle(extra);
    }

    private void readFromParcel(Parcel in) {
        goal = in.readInt();
        type = in.readInt();
        time = in.readLong();
        extra = in.readBundle();
    }

    @Override
    public String toString() {
        return "[GOAL] goal=" + goal + ", type=" + type + ", time=" + time;
    }
}
