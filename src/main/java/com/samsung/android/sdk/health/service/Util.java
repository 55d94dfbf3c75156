/*
 * Static helpers for a health service client. They switch the server endpoint and login mode held
 * in static fields of ShealthServiceManager and HttpConnector, and build JSON request bodies from
 * JsonData lists, with makeJsonBody and combineJson recursing into each other for nested arrays.
 * They also convert between millisecond times, formatted date strings and GregorianCalendar
 * objects, and between a time-zone offset in seconds and a "GMT+H:MM" string.
 */
package com.samsung.android.sdk.health.service;

import com.samsung.android.sdk.health.common.connectionmanager.NetException;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	
	/**
     * Sets whether the S Health Server is accessed after Samsung Account login.
	 * @param bLogin
     */
	public static void setSamsungAccountLogin(boolean bLogin){
		// Only writes the shared static flag; the connection is not re-initialized here.
		ShealthServiceManager.isSamsungAccountLogin = bLogin;
	}

	/**
	 * enum for setting EndpointAddress.
	 */
	public enum EndpointAddress{
		DEV1,
		STG1,
		STG2
	}
	
	/**
	 * Set S Health Server EndpointAddress.
	 * @param server EndpointAddress enum
	 */
	public static void setEndpointAddress(EndpointAddress server){
		// Every call clears the production flag whatever the argument. A null argument falls
		// through to the STG2 branch, because == never dereferences it.
		ShealthServiceManager.isPRD = false;
		
		if(server == EndpointAddress.DEV1)
		{	
			HttpConnector.endpointAddress = HttpConnector.EndpointAddress.DEV1;
			ShealthServiceManager.endpointAddress = HttpConnector.EndpointAddress.DEV1;
		}
		else if(server == EndpointAddress.STG1){
			HttpConnector.endpointAddress = HttpConnector.EndpointAddress.STG1;
			ShealthServiceManager.endpointAddress = HttpConnector.EndpointAddress.STG1;
		}	
		else{
			HttpConnector.endpointAddress = HttpConnector.EndpointAddress.STG2;
			ShealthServiceManager.endpointAddress = HttpConnector.EndpointAddress.STG2;
		}
		try {
			// Runs after both fields are set so the connector sees the new endpoint. A
			// NetException is only printed, so the caller is not told that initialization failed.
			HttpConnector.initialize(true);
		} catch (NetException e) {
			e.printStackTrace();
		}
	}
	
	public static EndpointAddress getEndpointAddress(){
		// Reads back from HttpConnector only; any connector value other than DEV1 or STG1 is
		// reported as STG2.
		return (HttpConnector.endpointAddress == HttpConnector.EndpointAddress.DEV1)?EndpointAddress.DEV1:
			((HttpConnector.endpointAddress == HttpConnector.EndpointAddress.STG1)?EndpointAddress.STG1:EndpointAddress.STG2);
	}
	
	/**
	 * Sets whether S Health Server logs are shown.
	 *
	 */
	public static void showLog(boolean showlog){
		Log.showLog = showlog;
	}
	
	/**
	 * Returns "" for a null list and "{}" for an empty one. A type 0 entry becomes a string
	 * property and a type 1 entry becomes an array from combineJson; other types are skipped. A
	 * repeated paramName overwrites the earlier property, as JSONObject.put does.
	 */
	public static String makeJsonBody(List<JsonData> arrayBody) 
			throws JSONException, NullPointerException {
		
		JSONObject obj;

		String postParam = "";
		
		if(arrayBody != null){
		
			obj = new JSONObject();
		
	        for (int i = 0; i < arrayBody.size(); i++) {

	            JsonData bodyData = arrayBody.get(i);

	            switch (bodyData.bodyType){
	            case 0:
	                {
	                	// A null or empty value aborts the whole body with NullPointerException
	                	// instead of sending a blank field.
	                	if(bodyData.paramValue == null || "".equals(bodyData.paramValue) )
	                		throw new NullPointerException();
	                	obj.put(bodyData.paramName,String.valueOf(bodyData.paramValue));
	                }
	                break;
	            case 1:
	                {
						JSONArray arrayobj = combineJson(bodyData.subBody);
						obj.put(bodyData.paramName,arrayobj);
	                }
	                break;
	            }
	        }
	        postParam = obj.toString();
		}
		
		return postParam;
	}

	/**
	 * Each inner list becomes one JSON object, appended in order, so [[a=1],[a=2]] yields
	 * [{"a":"1"},{"a":"2"}]. Type 1 entries recurse to any depth, and a null outer list or subBody
	 * fails with NullPointerException in the for-each.
	 */
	public static JSONArray combineJson(ArrayList<ArrayList<JsonData>> arrayBody) 
			throws JSONException, NullPointerException {
		
		JSONArray arrayobj = new JSONArray();
		JSONObject obj;
		
		for(ArrayList<JsonData> adobj:arrayBody){
			obj = new JSONObject();
			for(JsonData dobj:adobj){
				if (dobj.bodyType == 0){
					if(dobj.paramValue == null || "".equals(dobj.paramValue) )
						throw new NullPointerException();
					obj.put(dobj.paramName,String.valueOf(dobj.paramValue));
				}
				else if ( dobj.bodyType == 1){
					
					obj.put(dobj.paramName,combineJson(dobj.subBody));
				}
			}
			arrayobj.put(obj);
		}
		
		return arrayobj;
	}


	public static String getyyyyMMddHHmmssSSS(long date)
	{
        // Uses the default time zone and the same 17-character layout as DATE_TYPE_DEFAULT.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String outString = formatter.format(new Timestamp(date));        
        return outString;
	}
	/**
	 * get UTC Time.
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static long getSystemTimeMillis(String date) throws ParseException
	{
		// Also parses in the default time zone, so it inverts getyyyyMMddHHmmssSSS on the same
		// device. Text that cannot be parsed throws ParseException.
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date tempDate = sdFormat.parse(date);
		return (tempDate == null) ? 0 : tempDate.getTime();	
		
	}
	/**
	 * convert String to GregorianCalendar.
	 * @param stringdate
	 * @return GregorianCalendar
	 * @throws ParseException
	 */
    public static GregorianCalendar convertStringDateToGregorianCalendar(String stringdate) 
    		throws ParseException {
    	return convertStringDateToGregorianCalendar(stringdate,DATE_TYPE_DEFAULT);
	}
	/**
	 * convert String to GregorianCalendar.
	 * @param stringdate
	 * @param dateformat
	 * @return GregorianCalendar
	 * @throws ParseException
	 */
    public static GregorianCalendar convertStringDateToGregorianCalendar(String stringdate, 
			String dateformat) throws ParseException {
		
		GregorianCalendar calendar = null;
		// A null string yields null rather than an exception, while a null format falls back to
		// DATE_TYPE_DEFAULT.
		if(stringdate == null ){
			return null;
		}
		if(dateformat==null){
			dateformat = DATE_TYPE_DEFAULT;
		}
		
		DateFormat format = new SimpleDateFormat(dateformat);
		Date date = format.parse(stringdate);
		calendar = new GregorianCalendar();
		calendar.setTime(date);
		
		return calendar;
	}
	
	/**
	 * convert GregorianCalendar to String.
	 * @param date
	 * @return format string "yyyyMMdd".
	 */
    public static String convertGregorianCalendarToString(GregorianCalendar date)
	{
		return convertGregorianCalendarToString(date,DATE_TYPE_YMD);
	}
	
    /**
     * convert GregorianCalendar to String.
     * @param date
     * @param dateformat
     * @return
     */
	public static String convertGregorianCalendarToString(GregorianCalendar date,
			String dateformat)
	{
		String strdate = null;
		// A null calendar yields null, and a null format falls back to the 8-character
		// DATE_TYPE_YMD.
		if(date == null){
			return null;
		}
		if(dateformat == null){
			dateformat = DATE_TYPE_YMD;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		strdate = sdf.format(date.getTime());
		return strdate;
	}
    
    /**
     * Exception to Error string.
     * @param e
     * @return
     */
    public static String convertErrString(Exception e)
	{
		// Puts the message (or "null") on the first line, then one line per stack frame suffixed
		// with " ==> " and its index counted from 0.
		StringBuffer sb = new StringBuffer();
		sb.append(e.getMessage()).append("\n");
		int i = 0;
		for(StackTraceElement st : e.getStackTrace())
		{
			sb.append(st.toString()).append(" ==> " + String.valueOf(i++) + "\n");
		}
		return sb.toString();
	}
	
    /**
     * return if object is null;
     * @param obj
     * @return
     */
	public static boolean isNull(Object obj){
		if(obj == null)
			return true;
		return false;
	}

    public static final String DATE_TYPE_DEFAULT = "yyyyMMddHHmmssSSS";  // 17 Characters
    public static final String DATE_TYPE_YMD = "yyyyMMdd";   // 8 Characters
	
	/**
     * 	convert Server UTC TimeZone to Local TimeZone.
	 * 
	 * @param serverTimeZone
	 * @return
	 */
	public static String convertTimeZoneToLocal(String serverTimeZone){
		Integer rawTimeZone;

		try {
			// The input is an offset in seconds. Null or non-numeric text is caught and treated as
			// 0, giving "GMT+0:00".
			rawTimeZone = Integer.valueOf(serverTimeZone);
		} catch (Exception e) {
			rawTimeZone = 0;
		}

		// TimeUnit truncates toward zero, so -12600 gives hours -3 and minutes |-210 - (-180)| =
		// 30, which is "GMT-3:30"; 32400 gives "GMT+9:00".
		long hours = TimeUnit.SECONDS.toHours(rawTimeZone);
		long minutes = Math.abs(TimeUnit.SECONDS.toMinutes(rawTimeZone) -
				TimeUnit.HOURS.toMinutes(hours));
		StringBuilder localTimeZone = new StringBuilder();
		localTimeZone.append("GMT");
		// Negative hours already print their own minus sign, so only the plus is added.
		if (hours >= 0) {
			localTimeZone.append("+");
		}
		localTimeZone.append(hours).append(":").append(String.format("%02d", minutes));
		return localTimeZone.toString();
	}

	/**
	 * convert Local TimeZone to Server TimeZone.
	 * @param localTimeZone
	 * @return
	 */
	public static String convertTimeZoneToServer(String localTimeZone){
		String serverTimeZone = localTimeZone;

		// Null comes back as null, and text that is blank after stripping comes back as "" without
		// any lookup.
		if (localTimeZone != null) {
			// Stripping spaces turns "GMT + 9:00" into "GMT+9:00". Its raw offset of 32400000 ms
			// divided by 1000 gives "32400", the input form of convertTimeZoneToLocal. An ID
			// TimeZone does not recognise resolves to GMT and yields "0", and the raw offset
			// ignores daylight saving.
			serverTimeZone = localTimeZone.trim().replace(" ", "");
			if (!serverTimeZone.isEmpty()){
				TimeZone timeZone = TimeZone.getTimeZone(serverTimeZone);
				serverTimeZone = String.valueOf(timeZone.getRawOffset() / 1000);
			}
		}

		return serverTimeZone;
	}
	
}
