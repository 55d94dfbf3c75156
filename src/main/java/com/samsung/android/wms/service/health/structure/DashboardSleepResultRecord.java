/*
 * Records one sleep period (start time, end time and an efficiency value) and moves it between
 * processes as a Parcelable. The two longs and the double are written and read in one fixed order.
 * Code outside the package reaches the package-private Parcel constructor only through CREATOR.
 */
package com.samsung.android.wms.service.health.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.sensor.Health;

public class DashboardSleepResultRecord implements Parcelable {

    private long mStartTime;
    private  long mEndTime;
    private double mEfficiency;



    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long mEndTime) {
        this.mEndTime = mEndTime;
    }

    public double getEfficiency() {
        return mEfficiency;
    }

    public void setEfficiency(double mEfficiency) {
        this.mEfficiency = mEfficiency;
    }

    /**
     * Shows each time as the raw number immediately followed by the text from
     * Health.TimeChange.changeTimeToString, with no separator.
     */
    public String toString(){
        return "DashboardSleepResultRecord::: StartTime : " + mStartTime + Health.TimeChange.changeTimeToString(mStartTime)
                + " EndTime : " + mEndTime + Health.TimeChange.changeTimeToString(mEndTime)
                + " Efficiency : " + mEfficiency;
    }

    /**
     * Sets the same zeros Java would assign by default.
     */
    public DashboardSleepResultRecord(){
        this.mStartTime = 0L;
        this.mEndTime = 0L;
        this.mEfficiency = 0;
    }

    public DashboardSleepResultRecord(long startTime, long endTime, double efficiency){

        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mEfficiency = efficiency;
    }

    /**
     * Package-private, so code outside this package rebuilds records through CREATOR.
     */
    DashboardSleepResultRecord(Parcel in){

        readFromParcel(in);
    }

    public static final Creator<DashboardSleepResultRecord> CREATOR = new Creator<DashboardSleepResultRecord>() {
        @Override
        public DashboardSleepResultRecord createFromParcel(Parcel source) {
            return new DashboardSleepResultRecord(source);
        }

        @Override
        public DashboardSleepResultRecord[] newArray(int size) {
            return new DashboardSleepResultRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // readFromParcel mirrors this long, long, double sequence, so any change of order or type
        // must be made in both methods.
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeDouble(mEfficiency);
    }

    private void readFromParcel(Parcel in) {

        mStartTime = in.readLong();
        mEndTime = in.readLong();
        mEfficiency = in.readDouble();
    }
}
