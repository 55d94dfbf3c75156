/*
 * Moves one heart-rate reading, six values plus the inherited Bundle extra, through an Android
 * Parcel. writeToParcel and the Parcel constructor reached through CREATOR walk the fields in the
 * same sequence. All six start at their type's maximum, and that maximum is what a receiver sees
 * for any field the sender left unassigned.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable heart rate measurement; interval is in seconds.
 */
public class SHeartRateMonitor extends Health implements Parcelable {
    public long time = Long.MAX_VALUE;

    public int heartRate = Integer.MAX_VALUE;

    public int interval = Integer.MAX_VALUE;

    public long eventTime = Long.MAX_VALUE;

    public float SNR = Float.MAX_VALUE;

    public int SNRUnit = Integer.MAX_VALUE;

    public SHeartRateMonitor() {}

    public SHeartRateMonitor(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Android finds this field by name when it unmarshals an SHeartRateMonitor; newArray only
     * allocates.
     */
    public static final Creator CREATOR = new Creator() {
        public SHeartRateMonitor createFromParcel(Parcel in) {
            return new SHeartRateMonitor(in);
        }

        public SHeartRateMonitor[] newArray(int size) {
            return new SHeartRateMonitor[size];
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
        dest.writeInt(heartRate);
        dest.writeInt(interval);
        dest.writeLong(eventTime);
        dest.writeFloat(SNR);
        dest.writeInt(SNRUnit);
        // Six values take 32 bytes before the Bundle: two longs, three ints and one float.
        dest.writeBundle(extra);
    }

    private void readFromParcel(Parcel in) {
        time = in.readLong();
        heartRate = in.readInt();
        interval = in.readInt();
        eventTime = in.readLong();
        SNR = in.readFloat();
        SNRUnit = in.readInt();
        extra = in.readBundle();
    }

    @Override
    public String toString() {
        // Leaves out extra; unset values print as their maxima, such as heartRate=2147483647.
        return "[HRM] time=" + time + ", heartRate=" + heartRate + ", interval=" + interval + ", eventTime=" + eventTime + ", SNR=" + SNR + ", SNRUnit=" + SNRUnit;
    }
}
