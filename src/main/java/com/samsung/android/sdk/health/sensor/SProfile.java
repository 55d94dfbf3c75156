/*
 * Moves a user profile, ten values and the inherited Bundle extra, through an Android Parcel.
 * writeToParcel writes them, and the Parcel constructor, reached from CREATOR, reads them back in
 * the same sequence. gender, activityClass and the three unit fields are plain ints carried as
 * given. Nothing in this class converts height or weight between units.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable user profile exchanged with the wearable. Numeric fields start at their type's maximum, meaning "not set".
 */
public class SProfile extends Health implements Parcelable {
    public long time = Long.MAX_VALUE;

    public int age = Integer.MAX_VALUE;

    public float height = Float.MAX_VALUE;

    public float weight = Float.MAX_VALUE;

    public int gender = Integer.MAX_VALUE;

    /**
     * Each unit is a separate int, so height and its unit can be changed independently and are
     * sent exactly as set.
     */
    public int heightUnit = Integer.MAX_VALUE;

    public int weightUnit = Integer.MAX_VALUE;

    public int distanceUnit = Integer.MAX_VALUE;

    public int activityClass = Integer.MAX_VALUE;

    /**
     * Like time, a long written as 8 bytes; time goes first and birthday goes last, just before
     * the Bundle.
     */
    public long birthday = Long.MAX_VALUE;

    public SProfile() {}

    public SProfile(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Android finds this field by name when it unmarshals an SProfile.
     */
    public static final Creator CREATOR = new Creator() {
        public SProfile createFromParcel(Parcel in) {
            return new SProfile(in);
        }

        public SProfile[] newArray(int size) {
            return new SProfile[size];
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
        dest.writeInt(age);
        dest.writeFloat(height);
        dest.writeFloat(weight);
        dest.writeInt(gender);
        dest.writeInt(heightUnit);
        dest.writeInt(weightUnit);
        dest.writeInt(distanceUnit);
        dest.writeInt(activityClass);
        dest.writeLong(birthday);
        // Ten values take 48 bytes before the Bundle: two longs, six ints and two floats.
        dest.writeBundle(extra);
    }

    private void readFromParcel(Parcel in) {
        time = in.readLong();
        age = in.readInt();
        height = in.readFloat();
        weight = in.readFloat();
        gender = in.readInt();
        heightUnit = in.readInt();
        weightUnit = in.readInt();
        distanceUnit = in.readInt();
        activityClass = in.readInt();
        birthday = in.readLong();
        extra = in.readBundle();
    }

    @Override
    public String toString() {
        // The extra Bundle is not printed.
        return "[PROFILE] time=" + time + ", age=" + age + ", height=" + height + ", weight=" + weight + ", gender=" + gender + ", heightUnit=" + heightUnit + ", weightUnit=" + weightUnit + ", distanceUnit=" + distanceUnit + ", activityClass=" + activityClass + ", birthday=" + birthday;
    }
}
