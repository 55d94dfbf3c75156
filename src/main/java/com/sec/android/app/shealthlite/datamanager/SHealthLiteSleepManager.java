/*
 * Converts an array of sensor sleep sessions into SleepInfo records, each holding one
 * SleepDataInfo entry per status sample, and remembers the efficiency and duration of the newest
 * session. set_wearableSleep replaces sleepInfo on every call. The last_* fields persist across
 * calls on the one shared instance, so a later batch changes them only if it contains a session
 * that starts later.
 */
package com.sec.android.app.shealthlite.datamanager;

import com.samsung.android.sdk.health.sensor.SSleep;
import com.samsung.android.sdk.health.service.ShealthServiceManager.SleepDataInfo;
import com.samsung.android.sdk.health.service.ShealthServiceManager.SleepInfo;
import com.samsung.android.wms.service.health.structure.DashboardSleepResultRecord;
import com.sec.android.app.shealthlite.util.ShealthDataManagerUtil;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class SHealthLiteSleepManager {
	static public String TAG = "SHealthLite(SHealthLiteSleepManager)";
	
	static SHealthLiteSleepManager instance;
	public boolean latest_data_received = false;
	public DashboardSleepResultRecord sleepResult = null;
	public ArrayList<SleepInfo> sleepInfo = null;
	public int sync_index = 0;
	public double last_sleep_effi = 0;
	public long last_sleep_duration = 0;
	/**
	 * Start time, in epoch ms, of the newest session seen so far; it stays 0 until a session
	 * arrives.
	 */
	public long last_update_time = 0;
	
	synchronized public static SHealthLiteSleepManager getInstance(){
		if(instance == null){
			instance = new SHealthLiteSleepManager();
		}
		return instance;
	}
	private SHealthLiteSleepManager(){
		
		
	}
	/**
	 * mSleep must be non-null. An empty array leaves sleepInfo as an empty list and the last_*
	 * fields unchanged.
	 */
	public void set_wearableSleep(SSleep[] mSleep){
		//convert wearable sleep format to the wms format		
		sleepInfo = new ArrayList<SleepInfo>();
		if(mSleep.length == 0){
			return;
		}		
		

		for(int i = 0; i < mSleep.length; i++){
			
			SleepInfo temp_info = new SleepInfo();
			
			temp_info.setRequestType("I");
			
			GregorianCalendar temp_cal = new GregorianCalendar(2013, 10, 26, 22, 11, 11);
			// setTimeInMillis replaces the constructor's fields, so bed time is the session's
			// startTime; the calendars below work the same way.
			temp_cal.setTimeInMillis(mSleep[i].startTime);
			
			temp_info.setBedTime(temp_cal);			
			
			GregorianCalendar temp_cal1 = new GregorianCalendar(2013, 10, 27, 7, 11, 11);
			temp_cal1.setTimeInMillis(mSleep[i].endTime);
			
			temp_info.setRiseTime(temp_cal1);			
			
			GregorianCalendar temp_cal2 = new GregorianCalendar(2013, 10, 26, 11, 11, 11);
			temp_cal2.setTimeInMillis(mSleep[i].startTime);
			// Create and update times are both startTime, and the newest-session check below
			// compares the create time.
			temp_info.setCreateTime(temp_cal2);
			
			GregorianCalendar temp_cal3 = new GregorianCalendar(2013, 10, 26, 11, 11, 11);
			temp_cal3.setTimeInMillis(mSleep[i].startTime);
			temp_info.setUpdateTime(temp_cal3);
			
			temp_info.setEfficiency((float)mSleep[i].efficiency);
			
			temp_info.setComment("comment");
			temp_info.setTimeZone(ShealthDataManagerUtil.getTimezone());			
			temp_info.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());			
			temp_info.setInputSourceType("sensor");
			temp_info.setAppId(ShealthDataManagerUtil.getAppId());
			//detailed data for above data
			ArrayList<SleepDataInfo> sleepDataList = new ArrayList<SleepDataInfo>();
			// time[j] is read for every index of status, so time must be at least as long as
			// status.
			for(int j = 0; j < mSleep[i].status.length; j++){
				SleepDataInfo sleepData = new SleepDataInfo();
				GregorianCalendar temp_cal4 = new GregorianCalendar();
				temp_cal4.setTimeInMillis(mSleep[i].time[j]);
				sleepData.setSampleTime(temp_cal4);
				// Each status code is stored as its decimal string, e.g. 2 becomes "2".
				sleepData.setSleepStatus(Integer.toString(mSleep[i].status[j]));
				sleepData.setCreateTime(temp_cal4);
				sleepData.setUpdateTime(temp_cal4);
				sleepData.setTimeZone(ShealthDataManagerUtil.getTimezone());				
				sleepData.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());
				sleepDataList.add(sleepData);
			}			
			
			temp_info.setSleepDataList(sleepDataList);
			
			//add to the sleepInfolist
			sleepInfo.add(temp_info);	

			//check the latest sleep data
			if(last_update_time < temp_cal2.getTimeInMillis()){
				last_update_time = temp_cal2.getTimeInMillis();					
				
				last_sleep_effi = mSleep[i].efficiency;
				last_sleep_duration = temp_cal1.getTimeInMillis() - temp_cal.getTimeInMillis();
			}			
		}	
	}


}
