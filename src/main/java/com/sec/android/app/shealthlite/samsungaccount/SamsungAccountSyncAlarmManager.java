/*
 * Turns the stored sync-interval choice into a repeating wall-clock alarm that broadcasts the
 * account-sync action, or cancels that alarm. Index 1, 2 and 3 mean 1, 6 and 12 hours, 0 cancels,
 * and any other value does nothing. An alarm is set only when a nonzero sync start time has been
 * stored.
 */
package com.sec.android.app.shealthlite.samsungaccount;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class SamsungAccountSyncAlarmManager {

	private static final String TAG = SamsungAccountSyncAlarmManager.class.getCanonicalName();
	private SharedPreferences prefs_term;

	/**
	 * Loads the shared preferences into prefs_term, which setAlarm reads next.
	 */
	public void setSyncAlarm(Context context) {

		prefs_term = context.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);
		int index = prefs_term.getInt("syncIntervalTimeValue", 0);
		
		switch (index) {
		case 1:
			setAlarm(context, 1);
			break;
		case 2:
			setAlarm(context, 6);
			break;
		case 3:
			setAlarm(context, 12);
			break;
		case 0:
			cancelAlarm(context);
			break;
		default:
			break;
		}
	}

	private void setAlarm(Context context, int hour) {
		Log.d(TAG, "setAlarm time :" + hour);
		// Example: 6 hours gives 21,600 seconds, times 1000, so 21,600,000 ms.
		long interval = convertHourToSecond(hour) * 1000;
		long starttime = prefs_term.getLong("samsungAccountSyncStartTime", 0);
		
		// With no stored start time (0), no alarm is scheduled.
		if (starttime != 0) {
			prefs_term.edit().putLong("samsungAccountSyncStartTime", starttime).commit();
			Intent intent = new Intent("com.sec.android.app.shealthlite.samsungaccountsync");
			
			// Uses the same action and request code 0 as cancelAlarm, so cancelAlarm matches and
			// removes this alarm.
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
			AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The first fire is one interval after the stored start time. An RTC alarm does not
			// wake the device.
			alarm.setRepeating(AlarmManager.RTC, starttime + interval, interval, sender);
		}
	}

	private void cancelAlarm(Context context) {
		Log.d(TAG, "cancelAlarm");
		Intent intent = new Intent("com.sec.android.app.shealthlite.samsungaccountsync");
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(sender);
	}

	/**
	 * Cancels the alarm only while an interval is selected (index not 0), leaving the stored index
	 * unchanged.
	 */
	public void resetAlarm(Context context) {
		Log.d(TAG, "resetAlarm");
		prefs_term = context.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);
		int index = prefs_term.getInt("syncIntervalTimeValue", 0);
		if (index != 0) {
			cancelAlarm(context);
		}
	}
	
	/**
	 * Uses long factors so the product is computed in long arithmetic.
	 */
	private long convertHourToSecond(int time){
		return time * 60L * 60L;
	}
	

}
