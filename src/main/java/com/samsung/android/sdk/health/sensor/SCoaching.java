/*
 * Moves a set of coaching values, eleven public fields plus the inherited Bundle extra, across
 * process boundaries through an Android Parcel. writeToParcel flattens them, and the Parcel
 * constructor, reached through CREATOR, restores them in the same sequence. Every field starts at
 * its type's maximum value, which is written and read like any other value. A field never assigned
 * therefore arrives on the other side as that maximum.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable coaching variables of the wearable.
 */
public class SCoaching extends Health implements Parcelable {
    public int ac = Integer.MAX_VALUE;

    public int maxHeartRate = Integer.MAX_VALUE;

    /**
     * The one float of the record; its Float.MAX_VALUE default survives writeFloat and readFloat
     * unchanged.
     */
    public float maxMET = Float.MAX_VALUE;

    public int recourceRecovery = Integer.MAX_VALUE;

    public long startDate = Long.MAX_VALUE;

    public int trainingLevel = Integer.MAX_VALUE;

    public long lastTrainingLevelUpdate = Long.MAX_VALUE;

    public int previousTrainingLevel = Integer.MAX_VALUE;

    public int previousToPreviousTrainingLevel = Integer.MAX_VALUE;

    public int latestFeedbackPhraseNumber = Integer.MAX_VALUE;

    public long latestExerciseTime = Long.MAX_VALUE;

    public SCoaching() {}

    /**
     * Used by CREATOR: the object starts with its field defaults, and readFromParcel then
     * overwrites every one of them.
     */
    public SCoaching(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Android looks up this public static field by name when it unmarshals an SCoaching; newArray
     * only allocates, so each slot starts null.
     */
    public static final Creator CREATOR = new Creator() {
        public SCoaching createFromParcel(Parcel in) {
            return new SCoaching(in);
        }

        public SCoaching[] newArray(int size) {
            return new SCoaching[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel field by field, with the inherited Bundle last.
        dest.writeInt(ac);
        dest.writeInt(maxHeartRate);
        dest.writeFloat(maxMET);
        dest.writeInt(recourceRecovery);
        dest.writeLong(startDate);
        dest.writeInt(trainingLevel);
        dest.writeLong(lastTrainingLevelUpdate);
        dest.writeInt(previousTrainingLevel);
        dest.writeInt(previousToPreviousTrainingLevel);
        dest.writeInt(latestFeedbackPhraseNumber);
        dest.writeLong(latestExerciseTime);
        // The values before this take 56 bytes: seven ints and one float at 4 bytes each, and
        // three longs at 8. A null extra is written as a marker and read back as null.
        dest.writeBundle(extra);
    }

    /**
     * Private and called only from the Parcel constructor, so the object is filled in before any
     * other code can see it.
     */
    private void readFromParcel(Parcel in) {
        ac = in.readInt();
        maxHeartRate = in.readInt();
        maxMET = in.readFloat();
        recourceRecovery = in.readInt();
        startDate = in.readLong();
        trainingLevel = in.readInt();
        lastTrainingLevelUpdate = in.readLong();
        previousTrainingLevel = in.readInt();
        previousToPreviousTrainingLevel = in.readInt();
        latestFeedbackPhraseNumber = in.readInt();
        latestExerciseTime = in.readLong();
        extra = in.readBundle();
    }

    @Override
    public String toString() {
        // Leaves out the inherited extra Bundle; an unset field prints as its maximum, for example
        // maxHeartRate=2147483647.
        return "[COACHING] ac=" + ac + ", maxHeartRate=" + maxHeartRate + ", maxMET=" + maxMET + ", recourceRecovery=" + recourceRecovery + ", startDate=" + startDate + ", trainingLevel=" + trainingLevel + ", lastTrainingLevelUpdate=" + lastTrainingLevelUpdate + ", previousTrainingLevel=" + previousTrainingLevel + ", previousToPreviousTrainingLevel=" + previousToPreviousTrainingLevel + ", latestFeedbackPhraseNumber=" + latestFeedbackPhraseNumber + ", latestExerciseTime=" + latestExerciseTime;
    }
}
