/*
 * Static helpers that build record keys from the connected device and the current time, report the
 * default time zone offset, return the client id, and format millisecond times as bracketed date
 * strings.
 */
package com.sec.android.app.shealthlite.util;

import com.sec.android.app.shealthlite.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ShealthDataManagerUtil {
	
	private static final String TAG = "SHealthLite(ShealthDataManagerUtil)";
	
	public static final String CLIENT_ID =  "YOUR_CLIENT_ID";

	/**
	 * The key is the current time scaled by 1000000, plus the device code times 100, plus a random
	 * number from 0 to 99. It uses the name last set in ShealthBTUtil, so getState or setState
	 * should run first.
	 */
	public static long createPrimaryKey() {
		int device_destination = -1;
		String device_name = ShealthBTUtil.getInstance().device_name;
		long primaryKeyId = 0;

		// After a disconnect device_name is "", which matches neither branch, so -1 is returned
		// and no key is made.
		if (device_name.indexOf("Gear Fit") != -1) {
			device_destination = 1;
		} else if (device_name.indexOf("GEAR 2") != -1
				|| device_name.indexOf("Gear 2") != -1) {
			device_destination = 2;
		} else {
			Log.e(TAG,"primaryKeyId : -1");
			return -1;
		}

		GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		primaryKeyId = (gc.getTimeInMillis() * 1000000) + (device_destination * 100) + ((int)(Math.random() * 100));
		Log.d(TAG, "primaryKeyId : " + primaryKeyId);
		return primaryKeyId;
	}

	public static String getTimezone() {

		Calendar mCalendar = new GregorianCalendar();
		TimeZone mTimeZone = mCalendar.getTimeZone();

		int mGMTOffset = mTimeZone.getRawOffset();

		// Uses only the raw offset, whole hours, without daylight saving; a +9 hour zone gives
		// "GMT+ 9:00".
		String return_value = "GMT+ " + TimeUnit.HOURS.convert(mGMTOffset, TimeUnit.MILLISECONDS) + ":00";
		return return_value;
	}

	public static String getAppId() {
		return CLIENT_ID;
	}
	
	public static String convertMillisToDate(long time){
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss a");
		Date date = new Date(time);
		
		String formatted = sdformat.format(date);
		return "["+formatted+"]";
	}
	
	public static String convertMillisToBirthday(long time){
		// For a millisecond birth date in the default time zone, the result looks like
		// "[1990-05-01]".
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		
		String formatted = sdformat.format(date);
		return "["+formatted+"]";
	}
}
