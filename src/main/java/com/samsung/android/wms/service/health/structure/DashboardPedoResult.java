/*
 * Carries a total step count, its goal and a timestamp as a Parcelable. writeToParcel stores
 * timestamp, total steps and goal in that order, and readFromParcel reads them back the same way.
 * The Parcel constructor and CREATOR rebuild instances from that layout.
 */
package com.samsung.android.wms.service.health.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.sensor.Health;

public class DashboardPedoResult implements Parcelable {

    private long mTimeStamp;
    private int  mTotalStep;
    private int mGoal;

    public DashboardPedoResult(long timeStamp, int totalStep, int goal) {

        this.mTimeStamp = timeStamp;
        this.mTotalStep = totalStep;
        this.mGoal = goal;
    }

    /**
     * Leaves all three fields at 0.
     */
    public DashboardPedoResult(){

    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public int getTotalStep() {
        return mTotalStep;
    }

    public int getGoal(){
        return mGoal;
    }

    public void setTimeStamp(long timeStamp){
        this.mTimeStamp = timeStamp;
    }

    public void setTotalStep(int totalStep){
        this.mTotalStep = totalStep;
    }

    public void setGoal(int goal){
        this.mGoal = goal;
    }

    @Override
    public String toString() {
        return "LitePedoResult:::  TimeStamp : "+mTimeStamp+Health.TimeChange.changeTimeToString(mTimeStamp)
                 + " totalStep : "+mTotalStep + " Goal : " + mGoal;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A long, then two ints. Swapping the two int writes without changing readFromParcel would
        // silently exchange total steps and goal.
        dest.writeLong(mTimeStamp);
        dest.writeInt(mTotalStep);
        dest.writeInt(mGoal);
    }

    /**
     * Called only from the Parcel constructor, so the fields come straight from the stream.
     */
    private void readFromParcel(Parcel in) {
        mTimeStamp = in.readLong();
        mTotalStep = in.readInt();
        mGoal = in.readInt();
    }
    public DashboardPedoResult(Parcel in) {

        readFromParcel(in);

    }


    /**
     * Android looks this field up by name when unparcelling; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<DashboardPedoResult> CREATOR =
            new Parcelable.Creator<DashboardPedoResult>() {

                public DashboardPedoResult createFromParcel(Parcel source) {
                    return new DashboardPedoResult(source);
                }

                public DashboardPedoResult[] newArray(int size) {
                    return new DashboardPedoResult[size];
                }
            };
}
