/*
 * Turns Parcelable values received from elsewhere into typed sensor and dashboard records, and
 * adds a few helpers for dates, goal values and device names. Each converter casts every input
 * element to its expected type, builds a new instance, copies the fields into it, logs the result
 * and returns the new array or object. Most array converters return null for null or empty input.
 * The only mutable state is one shared Calendar; the start-of-day and end-of-day helpers lock on
 * it. Every member is static, so callers use the class without an instance.
 */
package com.sec.android.service.health.sensor.handler.wearable;

import android.os.Parcelable;
import android.util.Log;

import com.samsung.android.sdk.health.sensor.SCoaching;
import com.samsung.android.sdk.health.sensor.SExercise;
import com.samsung.android.sdk.health.sensor.SExtra;
import com.samsung.android.sdk.health.sensor.SGoal;
import com.samsung.android.sdk.health.sensor.SHeartRateMonitor;
import com.samsung.android.sdk.health.sensor.SLocation;
import com.samsung.android.sdk.health.sensor.SPedometer;
import com.samsung.android.sdk.health.sensor.SProfile;
import com.samsung.android.sdk.health.sensor.SSleep;
import com.samsung.android.wms.service.health.structure.DashboardCoachingResult;
import com.samsung.android.wms.service.health.structure.DashboardHRMResult;
import com.samsung.android.wms.service.health.structure.DashboardPedoResult;
import com.samsung.android.wms.service.health.structure.DashboardSleepResultRecord;
import com.samsung.android.wms.service.health.structure.DashboardUserProfile;
import com.sec.android.app.shealthlite.util.ShealthDataManagerUtil;

import java.util.Calendar;

public class SWearableUtil {
	private static final boolean bNewVersion = true;

	private static final String TAG = "SHealthLite(SWearableUtil)";

	/**
	 * Goal type codes tested by checkDefaultValue. GOAL_TYPE_TRAININGLEVEL has no case there, so
	 * its values come back unchanged.
	 */
	public static final int GOAL_TYPE_DISTANCE = 2;
    public static final int GOAL_TYPE_TIME = 3;
    public static final int GOAL_TYPE_CALORIES = 4;
    public static final int GOAL_TYPE_TRAININGLEVEL = 5;
    public static final int GOAL_TYPE_TRAINING_VALUE = 7;

    /**
     * One Calendar in the default time zone, reused by getStartOfDay and getEndOfDay. Those
     * methods change its fields before reading the result, so they lock on it so that two threads
     * cannot mix their steps.
     */
    private static final Calendar tempCal = Calendar.getInstance();
	private static long lastDBtime = 0;
	
	/**
	 * Returns whole years from the birthday to now. It starts from the plain year difference and
	 * subtracts one if this year's birthday has not come yet. Both calendars use the default time
	 * zone.
	 */
	public static int getAgeValue(long birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birthdayCal = Calendar.getInstance();

		birthdayCal.setTimeInMillis(birthday);

		int age = (now.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR));

		// If the year difference is 30 and the birth month is later than the current month, the
		// result is 29. In the same month, a later birth day also gives 29. On the birthday itself
		// nothing is subtracted, so the result is 30.
		if (now.get(Calendar.MONTH) < birthdayCal.get(Calendar.MONTH)) {
			age--;
		} else {
			if (now.get(Calendar.MONTH) == birthdayCal.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birthdayCal.get(Calendar.DAY_OF_MONTH)) {
				age--;
			}
		}

		return age;
	}
	
	/**
	 * Copies each pedometer element into a new SPedometer: time, distance, calories, speed and the
	 * four step counts. Null or empty input logs an error and returns null. Otherwise the result
	 * has the same length as the input.
	 */
	public static SPedometer[] getPedometerResult(Parcelable[] data) {
		SPedometer[] pedoData = null;
		
		if( data == null || data.length == 0) {
			Log.e(TAG, "<<PEDOMETER DATA>> is null");
			return pedoData;
		}
		
    	pedoData = new SPedometer[data.length];
    	Log.d(TAG, "<<PEDOMETER DATA>> : " + pedoData.length + "ea received.");
    	
		SPedometer[] spedo = new SPedometer[data.length];			
		for(int i=0; i < pedoData.length; i++) {
			// Every element must be an SPedometer. Another type throws ClassCastException, and a
			// null element throws NullPointerException when its fields are read.
			spedo[i] = (SPedometer)data[i];
			pedoData[i] = new SPedometer();
			
			pedoData[i].time = spedo[i].time; 
			pedoData[i].distance = spedo[i].distance;
			pedoData[i].calories = spedo[i].calories;
			pedoData[i].speed = spedo[i].speed;
			pedoData[i].totalStep = spedo[i].totalStep;
			pedoData[i].runStep = spedo[i].runStep; 
			pedoData[i].walkStep = spedo[i].walkStep;
			pedoData[i].updownStep = spedo[i].updownStep;
			
			com.sec.android.app.shealthlite.Log.d(TAG, pedoData[i].toString());
			
	    	// Logs the raw millisecond value next to the form produced by
	    	// ShealthDataManagerUtil.convertMillisToDate.
	    	Log.d(TAG,"TimeStamp : " + pedoData[i].time + ShealthDataManagerUtil.convertMillisToDate(pedoData[i].time));
		}
		
    	return pedoData;
	}
	
	/**
	 * Copies startTime, endTime, efficiency, status and time of each SSleep into a new instance.
	 * Null or empty input returns null, and every element must be an SSleep.
	 */
	public static SSleep[] getSleepResult(Parcelable[] data) {
		SSleep[] sleepData = null;
		
		if( data == null || data.length == 0) {
			Log.e(TAG, "<<SLEEP DATA>> is null");
			return sleepData;
		}
		
    	sleepData = new SSleep[data.length];
    	Log.d(TAG,"<<SLEEP DATA>> : " + sleepData.length + "ea received.");
    	
		SSleep[] ssleep = new SSleep[data.length];			
		for(int i=0; i < sleepData.length; i++) {
			ssleep[i] = (SSleep)data[i];
			sleepData[i] = new SSleep();
			
			sleepData[i].startTime = ssleep[i].startTime;
			sleepData[i].endTime = ssleep[i].endTime;
			sleepData[i].efficiency = ssleep[i].efficiency;
			sleepData[i].status = ssleep[i].status;
			sleepData[i].time = ssleep[i].time;

			com.sec.android.app.shealthlite.Log.d(TAG, sleepData[i].toString());
			
	    	// The timestamp logged for sleep records is startTime, not the time field.
	    	Log.d(TAG,"TimeStamp : " + sleepData[i].startTime + ShealthDataManagerUtil.convertMillisToDate(sleepData[i].startTime));
		}
    	
    	return sleepData;	
	}

	/**
	 * Returns a new SCoaching holding the parcel's copied fields, or null when the parcel is null.
	 * A parcel that is not an SCoaching throws ClassCastException at the cast.
	 */
	public static SCoaching getCoachingResult(Parcelable mCoachingParcel) {
		SCoaching coachingData = null;

		com.sec.android.app.shealthlite.Log.d(TAG, "EXTRA.COACHING_VAR received ");

		if (mCoachingParcel != null) {
			SCoaching scoaching = new SCoaching();
			scoaching = (SCoaching) mCoachingParcel;

			if (scoaching != null) {
				coachingData = new SCoaching();
				coachingData.ac = scoaching.ac;
				coachingData.maxHeartRate = scoaching.maxHeartRate;
				coachingData.maxMET = scoaching.maxMET;
				coachingData.recourceRecovery = scoaching.recourceRecovery;
				coachingData.startDate = scoaching.startDate;
				coachingData.trainingLevel = scoaching.trainingLevel;
				coachingData.lastTrainingLevelUpdate = scoaching.lastTrainingLevelUpdate;
				coachingData.previousTrainingLevel = scoaching.previousTrainingLevel;
				coachingData.previousToPreviousTrainingLevel = scoaching.previousToPreviousTrainingLevel;
				coachingData.latestFeedbackPhraseNumber = scoaching.latestFeedbackPhraseNumber;
				coachingData.latestExerciseTime = scoaching.latestExerciseTime;

				com.sec.android.app.shealthlite.Log.d(TAG, coachingData.toString());
			}
		}

		return coachingData;
	}

	/**
	 * Copies each SExercise, including its nested location array and each location's extra block.
	 * Unlike the other array converters, only null input returns null. An empty array returns a
	 * new empty array.
	 */
	public static SExercise[] getExerciseResult( Parcelable[] exerciseParcel ) {
		SExercise[] exerciseData = null;
		
		if( exerciseParcel != null ) {
	    	exerciseData = new SExercise[exerciseParcel.length];
	    	Log.d(TAG,"<<EXERCISE>> : " + exerciseData.length + "ea received");
	    	
    		SExercise[] sExercise = null;
    		
    		for ( int i = 0; i < exerciseData.length; i++ ) {
    			sExercise = new SExercise[exerciseData.length];
    			sExercise[i] = (SExercise)exerciseParcel[i];
    			
				exerciseData[i] = new SExercise();
				
				// Copies the scalar exercise fields first. The location array is rebuilt below,
				// one new SLocation per entry.
				exerciseData[i].time = sExercise[i].time;
				exerciseData[i].type = sExercise[i].type;
				exerciseData[i].duration = sExercise[i].duration;
				exerciseData[i].calorie = sExercise[i].calorie;
				exerciseData[i].heartRate = sExercise[i].heartRate;
				exerciseData[i].distance = sExercise[i].distance;
				exerciseData[i].fitnessLevel = sExercise[i].fitnessLevel;
				
				com.sec.android.app.shealthlite.Log.d(TAG, exerciseData[i].toString());
				
    			Log.d(TAG,"TimeStamp : " + exerciseData[i].time + ShealthDataManagerUtil.convertMillisToDate(exerciseData[i].time));
				
    			// A null location array stays null in the copy. Otherwise the copy has the same
    			// number of entries, each a new SLocation with time, position, accuracy, speed and
    			// bearing copied.
    			if( sExercise[i].location != null ) {
					exerciseData[i].location = new SLocation[sExercise[i].location.length];
					
					for ( int l = 0; l < sExercise[i].location.length; l++ ) {
						exerciseData[i].location[l] = new SLocation();
						exerciseData[i].location[l].time = sExercise[i].location[l].time;
						exerciseData[i].location[l].latitude = sExercise[i].location[l].latitude;
						exerciseData[i].location[l].longitude = sExercise[i].location[l].longitude;
						exerciseData[i].location[l].altitude = sExercise[i].location[l].altitude;
						exerciseData[i].location[l].accuracy = sExercise[i].location[l].accuracy;
						exerciseData[i].location[l].speed = sExercise[i].location[l].speed;
						exerciseData[i].location[l].bearing = sExercise[i].location[l].bearing;
						
						// A null mExtra stays null in the copy. Otherwise a new SExtra receives
						// the ten distance, time, calorie and step fields.
						if ( sExercise[i].location[l].mExtra != null ) {
							exerciseData[i].location[l].mExtra = new SExtra();
							exerciseData[i].location[l].mExtra.averageSpeed = sExercise[i].location[l].mExtra.averageSpeed;
							exerciseData[i].location[l].mExtra.totalDistance = sExercise[i].location[l].mExtra.totalDistance;
							exerciseData[i].location[l].mExtra.inclineDistance = sExercise[i].location[l].mExtra.inclineDistance;
							exerciseData[i].location[l].mExtra.declineDistance = sExercise[i].location[l].mExtra.declineDistance;
							exerciseData[i].location[l].mExtra.flatDistance = sExercise[i].location[l].mExtra.flatDistance;
		                    exerciseData[i].location[l].mExtra.inclineTime = sExercise[i].location[l].mExtra.inclineTime;
		                    exerciseData[i].location[l].mExtra.declineTime = sExercise[i].location[l].mExtra.declineTime;
		                    exerciseData[i].location[l].mExtra.flatTime = sExercise[i].location[l].mExtra.flatTime;
		                    exerciseData[i].location[l].mExtra.consumedCalorie = sExercise[i].location[l].mExtra.consumedCalorie;
		                    exerciseData[i].location[l].mExtra.stepCount = sExercise[i].location[l].mExtra.stepCount;
						}
					}
    			}
    		}
		} else {
			Log.e(TAG,"exerciseData is null");
			return exerciseData;
		}
		
		return exerciseData;
	}
		
	/**
	 * Copies time, heartRate, eventTime, interval, SNR and SNRUnit of each SHeartRateMonitor into
	 * a new instance. Null or empty input is only logged at debug level, not as an error, and
	 * returns null.
	 */
	public static SHeartRateMonitor[] getHeartRateMonitor(Parcelable[] data) {
		SHeartRateMonitor[] hrm_data = null;
		
		if( data == null || data.length == 0) {
			Log.d(TAG, "<<HeartRateMonitor DATA>> is null");
			return hrm_data;
		}
		
		int originLen = data.length;
    	hrm_data = new SHeartRateMonitor[originLen];
    	Log.d(TAG,"<<HeartRateMonitor DATA>> : " + originLen + "ea received.");
    	
		SHeartRateMonitor[] sHrm = new SHeartRateMonitor[data.length];
    	for (int i=0; i < hrm_data.length; i++) {
    		sHrm[i] = (SHeartRateMonitor)data[i];
    		
    		hrm_data[i] = new SHeartRateMonitor();
    		hrm_data[i].time = sHrm[i].time;
    		hrm_data[i].heartRate = sHrm[i].heartRate;
    		hrm_data[i].eventTime = sHrm[i].eventTime;
    		hrm_data[i].interval = sHrm[i].interval;
    		hrm_data[i].SNR = sHrm[i].SNR;
    		hrm_data[i].SNRUnit = sHrm[i].SNRUnit;

    		com.sec.android.app.shealthlite.Log.d(TAG, hrm_data[i].toString());
					
        	Log.d(TAG,"TimeStamp : " + hrm_data[i].time + ShealthDataManagerUtil.convertMillisToDate(hrm_data[i].time));
    	}
    	
    	return hrm_data;
	}

	/**
	 * Returns midnight at the start of the local day that holds the given time. For a time of
	 * 14:30:15.250 local, the hour, minute, second and millisecond are set to zero, which gives
	 * 00:00:00.000 on the same day.
	 */
	public static long getStartOfDay(long time) {
		// The lock covers the set call through the read. Without it, another thread's
		// setTimeInMillis could land between the field changes and the result.
		synchronized (tempCal) {
			tempCal.setTimeInMillis(time);
			tempCal.set(Calendar.HOUR_OF_DAY, 0);
			tempCal.set(Calendar.MINUTE, 0);
			tempCal.set(Calendar.SECOND, 0);
			tempCal.set(Calendar.MILLISECOND, 0);

			return tempCal.getTimeInMillis();
		}
	}

	/**
     * Returns the last millisecond of the day that contains the given time.
     */
	private static long getEndOfDay(long time) {
		com.sec.android.app.shealthlite.Log.d(TAG, "Calendar time zone offset "
		+ tempCal.get(Calendar.ZONE_OFFSET));

		// Uses the same lock as getStartOfDay, because both methods write to the same shared
		// Calendar.
		synchronized (tempCal) {
			tempCal.setTimeInMillis(time);

			tempCal.set(Calendar.HOUR_OF_DAY, 23);
			tempCal.set(Calendar.MINUTE, 59);
			tempCal.set(Calendar.SECOND, 59);
			tempCal.set(Calendar.MILLISECOND, 999);

			return tempCal.getTimeInMillis();
		}
	}

	/**
	 * Casts the parcel to SGoal and returns that same object, not a copy. It is returned only when
	 * its type equals Integer.MAX_VALUE; any other type, or a null parcel, gives null.
	 */
	public static SGoal updatePedometerGoal(Parcelable goal) {
		SGoal sGoal = null;
		
		if( goal != null ) {
			sGoal = (SGoal)goal;
			
			com.sec.android.app.shealthlite.Log.d(TAG, "" + sGoal.goal);
			com.sec.android.app.shealthlite.Log.d(TAG, "" + sGoal.type);
			com.sec.android.app.shealthlite.Log.d(TAG, "" + sGoal.time);

			Log.d(TAG,"TimeStamp : " + sGoal.time + ShealthDataManagerUtil.convertMillisToDate(sGoal.time));
			
			// A goal whose type is GOAL_TYPE_DISTANCE (2) is logged and dropped here. Only the
			// marker value Integer.MAX_VALUE passes.
			if(sGoal.type != Integer.MAX_VALUE) {
				sGoal = null;
				com.sec.android.app.shealthlite.Log.e(TAG, "<<SGoal>> : WALKING GOLA is not exist.. ");
			}
		} else {
			com.sec.android.app.shealthlite.Log.e(TAG, "<<SGoal>> : goal is null. ");
		}
		
		return sGoal;
	}
	
	/**
	 * Casts and returns the parcel unchanged, so a null parcel returns null. The cast only fails
	 * when a non-null parcel is not an SProfile.
	 */
	public static SProfile updateProfile(Parcelable profile) {
		SProfile sProfile = (SProfile) profile;
		
		if(sProfile == null)
			com.sec.android.app.shealthlite.Log.e(TAG, "<<PROFILE>> : Profile is null.");
		else
			com.sec.android.app.shealthlite.Log.d(TAG, "<<PROFILE>> : Profile is received. " + sProfile.toString());
		
		return sProfile;
	}
	
	/**
	 * Copies only timestamp, total step count and goal of each DashboardPedoResult into a new
	 * instance. Null or empty input returns null.
	 */
	public static DashboardPedoResult[] getLatestPedometerResult(Parcelable[] data) {
		DashboardPedoResult[] pedoData = null;
		
		if( data == null || data.length == 0) {
			Log.e(TAG, " <<PEDOMETER DATA>> is null");
			return pedoData;
		}
		
    	pedoData = new DashboardPedoResult[data.length];
    	Log.d(TAG," <<PEDOMETER DATA>> : " + pedoData.length + "ea received.");
    	
		DashboardPedoResult[] spedo = new DashboardPedoResult[data.length];			
		for(int i=0; i < pedoData.length; i++) {
			spedo[i] = (DashboardPedoResult)data[i];
			pedoData[i] = new DashboardPedoResult();
			
			pedoData[i].setTimeStamp(spedo[i].getTimeStamp());
			pedoData[i].setTotalStep(spedo[i].getTotalStep());

			pedoData[i].setGoal(spedo[i].getGoal());

			com.sec.android.app.shealthlite.Log.d(TAG, pedoData[i].toString());
			
	    	Log.d(TAG,"TimeStamp : " + pedoData[i].getTimeStamp() + ShealthDataManagerUtil.convertMillisToDate(pedoData[i].getTimeStamp()));
		}
		
    	return pedoData;
	}
	
	/**
	 * Copies exercise type, timestamp, duration, calorie and distance of each
	 * DashboardCoachingResult into a new instance. Null or empty input returns null.
	 */
	public static DashboardCoachingResult[] getLatestExerciseResult( Parcelable[] data ) {
		DashboardCoachingResult[] exerciseData = null;
		
		if( data == null || data.length == 0) {
			Log.e(TAG, " <<EXERCISE DATA>> is null");
			return exerciseData;
		}
		
    	exerciseData = new DashboardCoachingResult[data.length];
    	Log.d(TAG, " <<EXERCISE DATA>> : " + exerciseData.length + "ea received.");
    	
		DashboardCoachingResult[] sExercise = new DashboardCoachingResult[data.length];
		for ( int i = 0; i < exerciseData.length; i++ ) {
			sExercise[i] = (DashboardCoachingResult)data[i];
			exerciseData[i] = new DashboardCoachingResult();
			
			exerciseData[i].setExerciseType(sExercise[i].getExerciseType());
			exerciseData[i].setTimeStamp(sExercise[i].getTimeStamp());
			exerciseData[i].setDuration(sExercise[i].getDuration());
			exerciseData[i].setCalorie(sExercise[i].getCalorie());
			exerciseData[i].setDistance(sExercise[i].getDistance());
			
			com.sec.android.app.shealthlite.Log.d(TAG, exerciseData[i].toString());
					
        	Log.d(TAG,"TimeStamp : " + exerciseData[i].getTimeStamp() + ShealthDataManagerUtil.convertMillisToDate(exerciseData[i].getTimeStamp()));
		}
		
		return exerciseData;
	}
	
	/**
	 * Copies timestamp and heart rate of each DashboardHRMResult into a new instance. Null or
	 * empty input returns null.
	 */
	public static DashboardHRMResult[] getLatestHeartRateMonitor(Parcelable[] data) {
		DashboardHRMResult[] hrmData = null;
		
		if( data == null || data.length == 0) {
			Log.e(TAG, " <<HRM DATA>> is null");
			return hrmData;
		}
		
		hrmData = new DashboardHRMResult[data.length];
    	Log.d(TAG," <<HRM DATA>> : " + hrmData.length + "ea received.");
    	
		DashboardHRMResult[] hrm = new DashboardHRMResult[data.length];
    	for (int i=0; i < hrmData.length; i++) {
    		hrm[i] = (DashboardHRMResult)data[i];
    		hrmData[i] = new DashboardHRMResult();
    		
    		hrmData[i].setTimeStamp(hrm[i].getTimeStamp());
    		hrmData[i].setHeartRate(hrm[i].getHeartRate());
    		
    		com.sec.android.app.shealthlite.Log.d(TAG, hrmData[i].toString());
    					
        	Log.d(TAG,"TimeStamp : " + hrmData[i].getTimeStamp() + ShealthDataManagerUtil.convertMillisToDate(hrmData[i].getTimeStamp()));
    	}
		
		return hrmData;
	}
	
	/**
	 * Copies start time, end time and efficiency of each DashboardSleepResultRecord into a new
	 * instance. Null or empty input returns null.
	 */
	public static DashboardSleepResultRecord[] getLatestSleepResult(Parcelable[] data) {
		DashboardSleepResultRecord[] SleepData = null;
		
		if( data == null || data.length == 0) {
			Log.e(TAG, " <<SLEEP DATA>> is null");
			return SleepData;
		}
		
		SleepData = new DashboardSleepResultRecord[data.length];
    	Log.d(TAG," <<SLEEP DATA>> : " + SleepData.length + "ea received.");
    	
		DashboardSleepResultRecord[] sleep = new DashboardSleepResultRecord[data.length];			
		for(int i=0; i < SleepData.length; i++) {
			sleep[i] = (DashboardSleepResultRecord)data[i];
			SleepData[i] = new DashboardSleepResultRecord();
			
			SleepData[i].setStartTime(sleep[i].getStartTime());
			SleepData[i].setEndTime(sleep[i].getEndTime());
			SleepData[i].setEfficiency(sleep[i].getEfficiency());

			com.sec.android.app.shealthlite.Log.d(TAG, SleepData[i].toString());
			
	    	Log.d(TAG,"TimeStamp : " + SleepData[i].getStartTime() + ShealthDataManagerUtil.convertMillisToDate(SleepData[i].getStartTime()));
		}
		
		return SleepData;
	}
	
	/**
	 * Copies the ten profile fields, from timestamp through distance unit, of each
	 * DashboardUserProfile into a new instance. Unlike the other dashboard converters, it logs
	 * only the timestamp, not the whole record.
	 */
	public static DashboardUserProfile[] updateLatestProfile(Parcelable[] data) {
		DashboardUserProfile[] profileData = null;
		
		if( data == null || data.length == 0) {
			Log.e(TAG, " <<PROFILE DATA>> is null");
			return profileData;
		}
		
		profileData = new DashboardUserProfile[data.length];
    	Log.d(TAG," <<PROFILE DATA>> : " + profileData.length + "ea received.");
    	
		DashboardUserProfile[] sProfile = new DashboardUserProfile[data.length];
    	for (int i=0; i < profileData.length; i++) {
    		sProfile[i] = (DashboardUserProfile)data[i];
    		profileData[i] = new DashboardUserProfile();
    		
    		profileData[i].setTimeStamp(sProfile[i].getTimeStamp());
    		profileData[i].setAge(sProfile[i].getAge());
    		profileData[i].setHeight(sProfile[i].getHeight());
    		profileData[i].setWeight(sProfile[i].getWeight());
    		profileData[i].setGender(sProfile[i].getGender());
    		profileData[i].setWeightUnit(sProfile[i].getWeightUnit());
    		profileData[i].setHeightUnit(sProfile[i].getHeightUnit());
    		profileData[i].setActivityClass(sProfile[i].getActivityClass());
    		profileData[i].setBirthday(sProfile[i].getBirthday());
    		profileData[i].setDistanceUnit(sProfile[i].getDistanceUnit());
    		
        	Log.d(TAG,"TimeStamp : " + profileData[i].getTimeStamp() + ShealthDataManagerUtil.convertMillisToDate(profileData[i].getTimeStamp()));
    	}
		
		return profileData;
	}

	/**
	 * Raises values that are too low to a floor that depends on the goal type. Any other goal
	 * type, or a value at or above the floor, is returned as given.
	 */
	public static int checkDefaultValue(int goalType, int value) {
		int defaultValue = value;

		com.sec.android.app.shealthlite.Log.d(TAG, "checkDefaultValue() goalType : " + goalType + " input value : " + value);

    	switch(goalType) {
    		case GOAL_TYPE_DISTANCE:
    			// Distance below 100 becomes 100. An input of 50 returns 100, and 100 or more
    			// returns unchanged.
    			defaultValue = value < 100? 100 : defaultValue;
    			break;
    		case GOAL_TYPE_CALORIES:
				// A negative calorie value becomes 300, while a value from 0 to 9 becomes 10. So
				// -5 returns 300, 5 returns 10 and 10 returns 10.
				if ( value < 0 ) {
					defaultValue = 300;
				} else if ( value < 10 ) {
					defaultValue = 10;
				}
    			break;
    		case GOAL_TYPE_TIME:
    		case GOAL_TYPE_TRAINING_VALUE:
    			// Time and training-value goals share a floor of 30. An input of 20 returns 30.
    			defaultValue = value < 30? 30 : defaultValue;
    			break;
    		default:
    			break;
    	}

    	return defaultValue;
	}

	/**
	 * Returns true when the name starts with one of six fixed prefixes. The test is
	 * case-sensitive, so "Gear 2 Neo" matches but "gear 2" and "Gear2" do not. deviceName must not
	 * be null, because it is logged and then startsWith is called on it.
	 */
	public static boolean isWearableDevice(String deviceName) {
		com.sec.android.app.shealthlite.Log.d(TAG, "isWearableDevice() deviceName : " + deviceName);

		if( deviceName.startsWith("GEAR2") ||
				deviceName.startsWith("GEAR 2") ||
				deviceName.startsWith("Gear 2") ||
				deviceName.startsWith("GearFit") ||
				deviceName.startsWith("Gear Fit") ||
				deviceName.startsWith("SBand") ) {
			return true;
		} else {
			return false;
		}
	}
}
