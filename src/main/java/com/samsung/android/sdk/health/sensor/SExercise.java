/*
 * Holds one exercise record and carries it across Android Parcels. writeToParcel and
 * readFromParcel walk the same field sequence, so CREATOR can rebuild the record on the receiving
 * side, including the nested coaching result, the location array and the inherited extra Bundle.
 * Unset numeric fields keep MAX_VALUE, which equals the Health sentinels, and toString renders
 * every field with the timestamp also formatted as a date.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;


public class SExercise extends Health implements Parcelable {
    /**
     * MAX_VALUE here equals Health.NOT_ASSIGNED_LONG, so callers can tell an unset time by
     * comparing against that constant.
     */
    public long time = Long.MAX_VALUE;

    public long duration = Long.MAX_VALUE;

    public double calorie = Double.MAX_VALUE;

    public double heartRate = Double.MAX_VALUE;

    public double distance = Double.MAX_VALUE;

    public int fitnessLevel = Integer.MAX_VALUE;

    public SCoachingResult coachingResult = null;

    /**
     * Takes one of the ExerciseInfoType codes; a new record is treated as normal walking until
     * set.
     */
    public int type = ExerciseInfoType.NORMAL_WALKING;

    public SLocation[] location = null;

    public SExercise() {}

    public SExercise(Parcel src) {
        readFromParcel(src);
    }

    public static final Creator CREATOR = new Creator() {
        public SExercise createFromParcel(Parcel in) {
            return new SExercise(in);
        }

        public SExercise[] newArray(int size) {
            return new SExercise[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeLong(time);
        dest.writeInt(type);
        dest.writeLong(duration);
        dest.writeDouble(calorie);
        dest.writeDouble(heartRate);
        dest.writeDouble(distance);
        dest.writeInt(fitnessLevel);
        dest.writeParcelable(coachingResult, flag);
        // The elements are copied into a fresh array before writing; a null array is still written
        // so the reader sees a matching null marker.
        if (location != null) {
            SLocation[] temp = new SLocation[location.length];
            for(int i = 0; i < location.length; i++) {
                temp[i] =  location[i];
            }
            dest.writeParcelableArray(temp, flag);
        } else {
            dest.writeParcelableArray(null, flag);
        }
        dest.writeBundle(extra);
    }

    @Override
    public String toString() {
        String res;

        StringBuilder loctionRes = new StringBuilder();
        String coachingRes = null;
        String loctionResS = null;

        // Null entries in the location array are skipped, and the non-null locations are
        // concatenated with no separator.
        if(location != null) {
            for(int i = 0; i < location.length; i++) {
                if(location[i] != null)
                    loctionRes.append(location[i].toString());
            }
        }
        if(coachingResult != null)
            coachingRes = coachingResult.toString();
        // The builder is never null, so the GPS part is always a string, empty when there are no
        // locations.
        if(loctionRes != null)
            loctionResS = loctionRes.toString();
        res = "[EXERCISE] type=" + type + " time=" + time  + Health.TimeChange.changeTimeToString(time) +
                ", duration = " + duration + ", calorie =" + calorie  + ", heartRate = " + heartRate + ", distance ="
                + distance + ", fitnessLevel = " + fitnessLevel + ", coachingResult =" + coachingRes
                + ", GPS = " + loctionResS;

        return res;
    }

    private void readFromParcel(Parcel in) {
        time = in.readLong();
        type = in.readInt();
        duration = in.readLong();
        calorie = in.readDouble();
        heartRate = in.readDouble();
        distance = in.readDouble();
        fitnessLevel = in.readInt();
        // Class loaders are passed so the nested SCoachingResult and SLocation objects can be
        // instantiated when unparcelled in another process.
        coachingResult = in.readParcelable(SCoachingResult.class.getClassLoader());
        Parcelable[] temp = in.readParcelableArray(SLocation.class.getClassLoader());


        // readParcelableArray yields Parcelable[], so each element is cast back one by one to
        // rebuild a typed SLocation[].
        if (temp != null) {
            SLocation[] tmp = new SLocation[temp.length];
            for (int i = 0; i < temp.length; i++) {
                tmp[i] = (SLocation) temp[i];
            }
            location = tmp;
        } else
            location = null;



        extra = in.readBundle();
    }

    /**
     * Ordinal scale from 1 (lowest) to 7 (highest) for the fitnessLevel field.
     */
    public interface FitnessLevel {
        public static final int WELL_BELOW_AVERAGE = 1;
        public static final int BELOW_AVERAGE = 2;
        public static final int FAIR = 3;
        public static final int AVERAGE = 4;
        public static final int GOOD = 5;
        public static final int VERY_GOOD = 6;
        public static final int EXELLENT = 7;
    }

    /**
     * Codes stored in the type field; they start at 18002 and increase by one per kind.
     */
    public interface ExerciseInfoType {

        public static final int NORMAL_WALKING = 18002;

        public static final int RUNNING_GENERAL = 18003;

        public static final int BICYCLING_MODERATE = 18004;

        public static final int HIKING = 18005;
    }
}
