/*
 * Holds summary statistics for a tracked route: distances split by incline, decline and flat,
 * times for each, average speed, calories and steps. The object crosses process boundaries as a
 * Parcelable. writeToParcel and readFromParcel use one fixed field sequence, and the inherited
 * extra Bundle goes last. Every field starts at its type's MAX_VALUE, which equals the Health
 * sentinel for unset values.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;

public class SExtra extends Health implements Parcelable {
    /**
     * Distances and speed are floats, while the time fields are longs and stepCount is an int; the
     * parcel calls must use the matching types.
     */
    public float totalDistance = Float.MAX_VALUE;

    public float inclineDistance = Float.MAX_VALUE;

    public float declineDistance = Float.MAX_VALUE;

    public float flatDistance = Float.MAX_VALUE;

    public float averageSpeed = Float.MAX_VALUE;

    public long inclineTime = Long.MAX_VALUE;

    public long declineTime = Long.MAX_VALUE;

    public long flatTime = Long.MAX_VALUE;

    public float consumedCalorie = Float.MAX_VALUE;
    public int stepCount = Integer.MAX_VALUE;



    public SExtra() {}

    public SExtra(Parcel src) {
        readFromParcel(src);
    }

    public static final Creator CREATOR = new Creator() {
        public SExtra createFromParcel(Parcel in) {
            return new SExtra(in);
        }

        public SExtra[] newArray(int size) {
            return new SExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(totalDistance);
        dest.writeFloat(inclineDistance);
        dest.writeFloat(declineDistance);
        dest.writeFloat(flatDistance);
        dest.writeFloat(averageSpeed);
        dest.writeLong(inclineTime);
        dest.writeLong(declineTime);
        dest.writeLong(flatTime);
        dest.writeFloat(consumedCalorie);
        dest.writeInt(stepCount);
        dest.writeBundle(extra);
    }

    private void readFromParcel(Parcel in) {
        // Reads back in exactly the sequence writeToParcel used; the extra Bundle is read last.
        totalDistance = in.readFloat();
        inclineDistance = in.readFloat();
        declineDistance = in.readFloat();
        flatDistance = in.readFloat();
        averageSpeed = in.readFloat();
        inclineTime = in.readLong();
        declineTime = in.readLong();
        flatTime = in.readLong();
        consumedCalorie = in.readFloat();
        stepCount = in.readInt();
        extra = in.readBundle();
    }

    @Override
    public String toString() {
        String res;

        // Unset fields print as their MAX_VALUE sentinel, for example stepCount as 2147483647.
        res = "[Location Extra]" + " totalDistance : " + totalDistance +
                ", inclineDistance: " + inclineDistance + ", declineDistance:" + declineDistance
                + ", flatDistance:" + flatDistance + ", averageSpeed:" + averageSpeed +", inclineTime" + inclineTime
                + ", declineTime:" + declineTime + ", flatTime:" + flatTime + ", consumedCalorie:" + consumedCalorie
                + " , stepCount = " + stepCount;
        return res;
    }
}
