/*
 * Stores summary values for the pedometer and sleep in the "shealthlite_summary_data" preference
 * file. Getters and setters are paired by key, and setters commit at once so a later read sees the
 * new value. A missing key reads as 0.
 */
package com.sec.android.app.shealthlite.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShealthSummaryData {
	public static final String TAG = "SHealthLite(ShealthSummaryData)";

	/**
	 * Despite its name this constant is the summary preference file name, separate from
	 * ShealthProfile's file.
	 */
	public static final String KEY_SHEALTH_LITE_PROFILE = "shealthlite_summary_data";

	static final String SHEALTH_LITE_SUMMARY_PEDOMETER_LAST_UPDATE_TIME = "ShealthLitePedometerLastUpdateTime";
	static final String SHEALTH_LITE_SUMMARY_PEDOMETER_GOAL = "ShealthLitePedometerGoal";
	static final String SHEALTH_LITE_SUMMARY_PEDOMETER = "ShealthLitePedometer";
	static final String SHEALTH_LITE_SUMMARY_LAST_PEDOMETER = "ShealthLiteLastPedometer";
	static final String SHEALTH_LITE_SUMMARY_HEARTRATE_LAST_UPDATE_TIME = "ShealthLiteHeartrateLastUpdateTime";
	static final String SHEALTH_LITE_SUMMARY_HEARTRATE = "ShealthLiteHeartRate";
	static final String SHEALTH_LITE_SUMMARY_LAST_PEDOMETER_STAMP = "ShealthLiteLastPedometerStamp";
	static final String SHEALTH_LITE_SUMMARY_EXERCISE_LAST_UPDATE_TIME = "ShealthLiteExerciseLastUpdateTime";
	static final String SHEALTH_LITE_SUMMARY_EXERCISE_TIME = "ShealthLiteExerciseTime";
	static final String SHEALTH_LITE_SUMMARY_EXERCISE = "ShealthLiteExercise";
	static final String SHEALTH_LITE_SUMMARY_SLEEP_LAST_UPDATE_TIME = "ShealthLiteSleepLastUpdateTime";
	static final String SHEALTH_LITE_SUMMARY_SLEEP_TIME = "ShealthLiteSleepTime";
	static final String SHEALTH_LITE_SUMMARY_SLEEP_EFFICIENCY = "ShealthLiteSleepEfficiency";

	/**
	 * Opened once in the constructor and used by every getter and setter.
	 */
	private SharedPreferences sharedPreferences;

	private Context mContext;

	public ShealthSummaryData(Context context) {

		mContext = context;

		sharedPreferences = mContext.getSharedPreferences(KEY_SHEALTH_LITE_PROFILE, 0);

	}

	/**
	 * Removes every key in the file; the getters return 0 afterwards.
	 */
	public void clear() {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.clear();

		editor.commit();
	}

	/**
	 * Returns 0 if no pedometer update has been recorded, which callers can use to tell "never"
	 * from a real time.
	 */
	public long getPedometerLastUpdateTime() {

		return sharedPreferences.getLong(SHEALTH_LITE_SUMMARY_PEDOMETER_LAST_UPDATE_TIME, 0);
	}

	public float getSleepEfficiency() {
		return sharedPreferences.getFloat(SHEALTH_LITE_SUMMARY_SLEEP_EFFICIENCY, 0);
	}

	public long getSleepTime() {
		return sharedPreferences.getLong(SHEALTH_LITE_SUMMARY_SLEEP_TIME, 0);
	}

	public long getSleepLastUpdateTime() {
		return sharedPreferences.getLong(SHEALTH_LITE_SUMMARY_SLEEP_LAST_UPDATE_TIME, 0);
	}

	/**
	 * Each setter makes its own editor and commits it synchronously, so setting several values
	 * writes the file several times.
	 */
	public void setPedometerLastUpdateTime(long lastUpdated) {

		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putLong(SHEALTH_LITE_SUMMARY_PEDOMETER_LAST_UPDATE_TIME,
			lastUpdated);

		editor.commit();
	}

	public void setSleepEfficiency(float efficiency) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putFloat(SHEALTH_LITE_SUMMARY_SLEEP_EFFICIENCY, efficiency);
		editor.commit();
	}

	public void setSleepTime(long time) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putLong(SHEALTH_LITE_SUMMARY_SLEEP_TIME, time);
		editor.commit();
	}

	public void setSleepLastUpdateTime(long lastUpdated) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putLong(SHEALTH_LITE_SUMMARY_SLEEP_LAST_UPDATE_TIME, lastUpdated);
		editor.commit();
	}
}
