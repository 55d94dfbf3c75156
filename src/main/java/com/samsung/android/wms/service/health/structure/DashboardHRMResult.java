/*
 * Carries one heart-rate reading and its timestamp between processes as a Parcelable.
 * writeToParcel writes the long timestamp, then the int rate, and readFromParcel reads them back
 * in that order, which CREATOR relies on.
 */
package com.samsung.android.wms.service.health.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.sensor.Health;

public class DashboardHRMResult implements Parcelable {

    private long mTimeStamp;
    private int mHeartRateResultRecord;

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    /**
     * Exposes mHeartRateResultRecord under the heart-rate name; setHeartRate writes the same
     * field.
     */
    public int getHeartRate() {
        return mHeartRateResultRecord;
    }

    public void setHeartRate(int heartRate) {
        this.mHeartRateResultRecord = heartRate;
    }

    @Override
    public String toString(){

        return "LiteHRMResult::: "+"mTimeStamp : " + mTimeStamp + Health.TimeChange.changeTimeToString(mTimeStamp)
                + " mHeartRateResultRecord : " + mHeartRateResultRecord;
    }

    public DashboardHRMResult(long timeStamp, int heartRate) {

        this.mTimeStamp = timeStamp;
        this.mHeartRateResultRecord = heartRate;
    }

    public DashboardHRMResult(){

    }

    public DashboardHRMResult(Parcel in) {

        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {

        // Must match writeToParcel: the long first, then the int.
        mTimeStamp = in.readLong();
        mHeartRateResultRecord = in.readInt();
    }

    public static final Parcelable.Creator<DashboardHRMResult> CREATOR =
            new Parcelable.Creator<DashboardHRMResult>() {

                // Android finds CREATOR by name when unparcelling; newArray returns an array of
                // nulls.
                public DashboardHRMResult createFromParcel(Parcel source) {
                    return new DashboardHRMResult(source);
                }

                public DashboardHRMResult[] newArray(int size) {
                    return new DashboardHRMResult[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTimeStamp);
        dest.writeInt(mHeartRateResultRecord);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
