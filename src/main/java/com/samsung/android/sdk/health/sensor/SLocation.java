/*
 * Moves one location sample through an Android Parcel: seven numbers, an optional nested
 * Parcelable mExtra of type SExtra, and the inherited Bundle extra. writeToParcel and the Parcel
 * constructor, which CREATOR calls, handle them in the same sequence. mExtra and extra are
 * separate fields: one holds a typed object, the other a Bundle.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable location point of an exercise, with its extra metrics.
 */
public class SLocation extends Health implements Parcelable {
    public long time = Long.MAX_VALUE;

    public double latitude = Double.MAX_VALUE;

    public double longitude = Double.MAX_VALUE;

    public double altitude = Double.MAX_VALUE;

    public float accuracy = Float.MAX_VALUE;

    public float speed = Float.MAX_VALUE;

    public float bearing = Float.MAX_VALUE;

    /**
     * Null by default; writeParcelable records a null marker for it, and readParcelable then
     * returns null.
     */
    public SExtra mExtra = null;

    public SLocation() {}

    public SLocation(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Android finds this field by name when it reads an SLocation from a parcel.
     */
    public static final Creator CREATOR = new Creator() {
        public SLocation createFromParcel(Parcel in) {
            return new SLocation(in);
        }

        public SLocation[] newArray(int size) {
            return new SLocation[size];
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
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(accuracy);
        dest.writeFloat(speed);
        dest.writeFloat(bearing);
        // writeParcelable stores the object's class name ahead of its contents, so the reader can
        // rebuild the right class.
        dest.writeParcelable(mExtra, flags);
        dest.writeBundle(extra);
    }

    private void readFromParcel(Parcel in) {
        time = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        accuracy = in.readFloat();
        speed = in.readFloat();
        bearing = in.readFloat();
        // SExtra's own class loader resolves the class name that writeParcelable wrote.
        mExtra = in.readParcelable(SExtra.class.getClassLoader());
        extra = in.readBundle();
    }

    @Override
    public String toString() {
        // mExtra is printed through string concatenation, which gives null when it is unset; extra
        // is left out.
        return "[LOCATION] time=" + time + ", latitude=" + latitude + ", longitude=" + longitude + ", altitude=" + altitude + ", accuracy=" + accuracy + ", speed=" + speed + ", bearing=" + bearing + ", mExtra=" + mExtra;
    }
}
