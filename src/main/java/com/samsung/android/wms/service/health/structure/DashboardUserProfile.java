/*
 * Carries a user's body profile (timestamp, age, height, weight, gender, units, activity class,
 * birthday and distance unit) across processes as a Parcelable, and converts it into an SProfile.
 * Values arrive through the ten-argument constructor or the setters. writeToParcel and
 * readFromParcel serialise them in one fixed order, and getSHealthProfileData copies them field by
 * field into a fresh SProfile.
 */
package com.samsung.android.wms.service.health.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.sensor.SProfile;

public class DashboardUserProfile implements Parcelable{



    /**
     * Unit fields and the activity class are integer codes passed through unchanged; nothing here
     * converts height or weight between units.
     */
    private long mTimeStamp;
    private int mGender;
    private int mAge;
    private float mHeight;
    private float mWeight;
    private int mWeightUnit;
    private int mHeightUnit;
    private int mActivityClass;
    private long mBirthday;
    private int mDistanceUnit;




    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int mAge) {
        this.mAge = mAge;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float mHeight) {
        this.mHeight = mHeight;
    }

    public float getWeight() {
        return mWeight;
    }

    public void setWeight(float mWeight) {
        this.mWeight = mWeight;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int mGender) {
        this.mGender = mGender;
    }

    public int getWeightUnit() {
        return mWeightUnit;
    }

    public void setWeightUnit(int mWeightUnit) {
        this.mWeightUnit = mWeightUnit;
    }

    public int getHeightUnit() {
        return mHeightUnit;
    }

    public void setHeightUnit(int mHeightUnit) {
        this.mHeightUnit = mHeightUnit;
    }

    public int getActivityClass() {
        return mActivityClass;
    }

    public void setActivityClass(int mActivityClass) {
        this.mActivityClass = mActivityClass;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long mBirthDay) {
        this.mBirthday = mBirthDay;
    }

    public int getDistanceUnit() {
        return mDistanceUnit;
    }

    public void setDistanceUnit(int mDistanceUnit) {
        this.mDistanceUnit = mDistanceUnit;
    }

    /**
     * Parameter order differs from both the field order and the parcel order (gender comes fifth
     * here), so positional calls must follow this signature.
     */
    public DashboardUserProfile(long timeStamp, int age, float height,
                                float weight, int gender, int weightUnit,
                                int heightUnit, int activityClass, long birthDay,
                                int distanceUnit){

        this.mTimeStamp = timeStamp;
        this.mAge = age;
        this.mHeight = height;
        this.mWeight = weight;
        this.mGender = gender;
        this.mWeightUnit = weightUnit;
        this.mHeightUnit = heightUnit;
        this.mActivityClass = activityClass;
        this.mBirthday = birthDay;
        this.mDistanceUnit = distanceUnit;
    }

    @Override
    public String toString() {
        return "LiteUserProfile::: timeStamp = "+ mTimeStamp + " Height : " + mHeight + " Weight : " + mWeight +" Gender : " + mGender
                + " Age : " + mAge + " WeightUnit : " + mWeightUnit + " HeightUnit : " + mHeightUnit
                + " ActivityClass : " + mActivityClass + " birthday : " + mBirthday + " distanceUnit : " + mDistanceUnit;
    }

    /**
     * Leaves every field at 0.
     */
    public DashboardUserProfile(){

    }

    public DashboardUserProfile(Parcel in){

        readFromParcel(in);
    }

    /**
     * Android locates CREATOR by name to unparcel profiles; newArray returns an array of nulls.
     */
    public static final Creator<DashboardUserProfile> CREATOR = new Creator<DashboardUserProfile>() {
        @Override
        public DashboardUserProfile createFromParcel(Parcel source) {
            return new DashboardUserProfile(source);
        }

        @Override
        public DashboardUserProfile[] newArray(int size) {
            return new DashboardUserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Parcel layout is timestamp, age, height, weight, weight unit, height unit, gender,
        // activity class, birthday and distance unit. This differs from the constructor order, and
        // readFromParcel must repeat it exactly, because a mismatch shifts every later value
        // instead of failing.
        dest.writeLong(mTimeStamp);
        dest.writeInt(mAge);
        dest.writeFloat(mHeight);
        dest.writeFloat(mWeight);
        dest.writeInt(mWeightUnit);
        dest.writeInt(mHeightUnit);
        dest.writeInt(mGender);
        dest.writeInt(mActivityClass);
        dest.writeLong(mBirthday);
        dest.writeInt(mDistanceUnit);
    }

    private void readFromParcel(Parcel in) {

        // Mirrors writeToParcel type for type: after weight come weight unit, then height unit,
        // then gender.
        mTimeStamp = in.readLong();
        mAge = in.readInt();
        mHeight = in.readFloat();
        mWeight = in.readFloat();
        mWeightUnit = in.readInt();
        mHeightUnit = in.readInt();;
        mGender = in.readInt();
        mActivityClass = in.readInt();
        mBirthday = in.readLong();
        mDistanceUnit = in.readInt();
    }

    /**
     * Builds a new SProfile on each call and copies only primitive values, so changes to the
     * result do not reach this profile. mTimeStamp goes into the time field, and every other value
     * keeps its name.
     */
    public SProfile getSHealthProfileData() {
        SProfile mSProfileObject = new SProfile();
        mSProfileObject.activityClass = mActivityClass;
        mSProfileObject.time = mTimeStamp;
        mSProfileObject.age = mAge;
        mSProfileObject.height = mHeight;
        mSProfileObject.weight = mWeight;
        mSProfileObject.heightUnit = mHeightUnit;
        mSProfileObject.weightUnit = mWeightUnit;
        mSProfileObject.gender = mGender;
        mSProfileObject.birthday = mBirthday;
        mSProfileObject.distanceUnit = mDistanceUnit;
        return mSProfileObject;
    }
}
