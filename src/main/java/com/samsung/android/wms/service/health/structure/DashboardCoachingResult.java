/*
 * Holds one coaching exercise summary (timestamp, duration, calorie, distance and exercise type)
 * and moves it between processes as an Android Parcelable. writeToParcel and readFromParcel handle
 * the five fields in the same order, and the Parcel constructor and CREATOR depend on that order.
 * isClone overwrites an existing instance from another one, and toString builds a log line.
 */
package com.samsung.android.wms.service.health.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.sensor.Health;

public class DashboardCoachingResult implements Parcelable {

    private long mTimeStamp;
    private long mDuration;
    private float mCalorie;
    private float mDistance;
    private int mExerciseType;

    public DashboardCoachingResult(long timeStamp, long duration, float calorie, float distance, int exerciseType) {

        this.mTimeStamp = timeStamp;
        this.mDuration = duration;
        this.mCalorie = calorie;
        this.mDistance = distance;
        this.mExerciseType =  exerciseType;
    }

    public int getExerciseType(){
        return  mExerciseType;
    }

    public void setExerciseType(int exerciseType){
        this.mExerciseType = exerciseType;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public long getDuration() {
        return mDuration;
    }

    public float getCalorie() {
        return mCalorie;
    }

    public float getDistance() {
        return mDistance;
    }

    public void setTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setCalorie(float calorie) {
        this.mCalorie = calorie;
    }

    public void setDistance(float distance) {
        this.mDistance = distance;
    }

    /**
     * Overwrites all five fields from data, so the receiver becomes a copy while staying a
     * separate object; a null argument throws NullPointerException.
     */
    public void isClone(DashboardCoachingResult data) {
        mTimeStamp = data.getTimeStamp();
        mDuration = data.getDuration();
        mCalorie = data.getCalorie();
        mDistance = data.getDistance();
        mExerciseType = data.getExerciseType();
    }

    @Override
    public String toString() {
        return "DashboardCoachingResult ::: mTimeStamp : " + mTimeStamp
                + Health.TimeChange.changeTimeToString(mTimeStamp)
                + " , mDuration : " + mDuration + " , mCalorie : "
                + mCalorie + " , mDistance : " + mDistance
                + ", mExerciseType : " + mExerciseType;
    }

    public DashboardCoachingResult() {

    }

    /**
     * Fills every field by reading the Parcel in the order writeToParcel wrote them.
     */
    public DashboardCoachingResult(Parcel in) {

        readFromParcel(in);
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray returns
     * an array of nulls.
     */
    public static final Parcelable.Creator<DashboardCoachingResult> CREATOR =
            new Parcelable.Creator<DashboardCoachingResult>() {

                public DashboardCoachingResult createFromParcel(Parcel source) {
                    return new DashboardCoachingResult(source);

                }

                public DashboardCoachingResult[] newArray(int size) {
                    return new DashboardCoachingResult[size];
                }
            };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as long, long, float, float, int. readFromParcel must read the same types in the
        // same order, or every later value is misread.
        dest.writeLong(mTimeStamp);
        dest.writeLong(mDuration);
        dest.writeFloat(mCalorie);
        dest.writeFloat(mDistance);
        dest.writeInt(mExerciseType);
    }

    private void readFromParcel(Parcel in) {

        mTimeStamp = in.readLong();
        mDuration = in.readLong();
        mCalorie = in.readFloat();
        mDistance = in.readFloat();
        mExerciseType = in.readInt();
    }
}
