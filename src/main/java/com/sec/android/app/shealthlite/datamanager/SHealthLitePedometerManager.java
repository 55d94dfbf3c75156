/*
 * Turns pedometer records from a wearable into walk and daily-summary objects for upload,
 * reconciling them against summaries already held on a server. Sync state lives in one shared
 * singleton whose public fields the methods read and write. Device records enter through
 * get_from_wearable, or through set_wearableProfile, which builds a single summary from records
 * newer than the last sync anchor. Server summaries enter through make_data_for_upload. That
 * method flattens the server data, drops device walks the server already has, groups the rest by
 * local day into insert or update summaries and then recomputes each summary's totals.
 * get_total_pedo_count and get_reset_summary_data keep separate running-step and post-reset state.
 */
package com.sec.android.app.shealthlite.datamanager;

import android.util.Log;

import com.samsung.android.sdk.health.sensor.SPedometer;
import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.samsung.android.wms.service.health.structure.DashboardPedoResult;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;
import com.sec.android.app.shealthlite.util.ShealthDataManagerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * One shared instance is reached through getInstance, and all state sits in public instance
 * fields; only getInstance is synchronized.
 */
public class SHealthLitePedometerManager {
	public static String TAG = "SHealthLite(SHealthLitePedometerManager)";
	/**
	 * Exercise id written onto summaries by recalculation_summary_data, set_summary_info and
	 * set_wearableProfile, together with the exercise name Pedometer.
	 */
	public final static int PEDOMETER_ID= 18001;
	static SHealthLitePedometerManager instance = null;
	public boolean latest_data_received = false; 	
	public DashboardPedoResult pedoResult = null;	
	/**
	 * Summary built by set_wearableProfile from records newer than last_sync_anchor; it is null
	 * when no record was kept.
	 */
	public ShealthServiceManager.DailyWalkSummaryInfo summaryInfo = null;
	/**
	 * Per-day summaries to upload, rebuilt by package_summary_info and then finished by
	 * recalculation_summary_data.
	 */
	public ArrayList<ShealthServiceManager.DailyWalkSummaryInfo> sum_infos = null;
	/**
	 * Server summaries as received, filled by collect_raw_data and searched by start time.
	 */
	public ArrayList<ShealthServiceManager.DailyWalkSummaryInfo> sum_infos_server = null;
	/**
	 * Walks built from the wearable's records by get_from_wearable; filter_device_data reads it
	 * and needs it non-null.
	 */
	public ArrayList<ShealthServiceManager.WalkInfo> walkinfos_device = null;
	/**
	 * Every walk from every server summary, flattened by collect_raw_data; find_information
	 * searches it by create time.
	 */
	public ArrayList<ShealthServiceManager.WalkInfo> walkinfos_server = null;
	/**
	 * Device walks that are new to the server or whose total step count differs from the server's,
	 * as chosen by filter_device_data.
	 */
	public ArrayList<ShealthServiceManager.WalkInfo> walkinfos_upload = null;
	/**
	 * Start times in milliseconds of upload summaries that were seeded from a server summary;
	 * recalculation_summary_data starts those from the copied server totals.
	 */
	public ArrayList<Long> Update_List = null;
	public boolean reset_flag = false;
	/**
	 * Cutoff in milliseconds: get_reset_summary_data keeps only walks starting strictly after it.
	 */
	public long reset_time = 0;
	/**
	 * Summary rebuilt by get_reset_summary_data; it is null when the response was null.
	 */
	public ShealthServiceManager.DailyWalkSummaryInfo sum_infos_reset = null;
	/**
	 * Earliest record time seen by get_from_wearable, or the current time plus 72 hours when the
	 * record array was empty.
	 */
	public long search_start_time = 0;
	/**
	 * Time of the newest record consumed; set_wearableProfile ignores records at or before it, and
	 * get_from_wearable leaves it at the last record's time.
	 */
	public long last_sync_anchor = 0;	
	public long last_updatetime = 0;
	public boolean last_sync_anchor_update = false;
	/**
	 * Step count and time of the baseline record kept by get_total_pedo_count and compared against
	 * on its next call.
	 */
	public int  last_sync_pedo	 = 0;
	public long last_sync_pedo_stamp = 0;
	/**
	 * Steps counted since the previous baseline by the latest get_total_pedo_count call; each call
	 * overwrites it rather than adding to it.
	 */
	public long total_step = 0;
	public int  sync_index = 0;
	private SHealthLitePedometerManager(){		
	}
	/**
	 * Creates the instance on first use; synchronized, so two first callers cannot each create
	 * one.
	 */
	public static synchronized SHealthLitePedometerManager getInstance(){
		if(instance == null ){
			instance=new SHealthLitePedometerManager();
		}
		return instance;
	}
	
	/**
	 * The order matters, because each step reads the lists the one before it filled.
	 * filter_device_data also needs walkinfos_device from an earlier get_from_wearable call.
	 */
	public void make_data_for_upload(ArrayList<ShealthServiceManager.DailyWalkSummaryInfo> response){
		collect_raw_data(response);
		filter_device_data();
		package_summary_info();
		recalculation_summary_data();
	}
	
	/**
	 * Linear scan of Update_List; it logs and returns false when the list has not been built yet.
	 */
	public boolean find_update_summary(long timestamp) {
		boolean ret = false;
		if (Update_List != null) {
			for (Long data : Update_List) {
				// The boxed Long is unboxed for this comparison, so values are compared and not
				// object identity.
				if (data == timestamp) {
					Log.d(TAG,"Mathched timestamp is exist");
					ret = true;
					break;
				}
			}
		} else {
			Log.d(TAG,"Update_List is null!!");
			
		}
		return ret;
	}
	
	/**
	 * Recomputes each upload summary's totals from its walks. A summary listed in Update_List
	 * starts from the server totals it copied. Each walk then adds only its change against the
	 * server walk with the same create time, or its whole values when the server has none.
	 * Example: server total 500, a walk now at 120 that the server held at 100, and a new walk of
	 * 40 give 500 + 20 + 40 = 560.
	 */
	public void recalculation_summary_data() {
		if (sum_infos != null && sum_infos.size() != 0) {

			for (int i = 0; i < sum_infos.size(); i++) {
				ShealthServiceManager.DailyWalkSummaryInfo temp_sum = sum_infos.get(i);
				int initTotalStep = 0, initWalkStep = 0;
				float initDistance = 0, initCal = 0;
				long endTime = 0;
				// Summaries not listed start from zero; package_summary_info creates those only
				// for days with no matching server summary.
				if (find_update_summary(temp_sum.getStartTime().getTimeInMillis()) == true) {
					// Set initial data from S-Cloud Server
					initTotalStep = temp_sum.getTotalStep();
					initWalkStep = temp_sum.getWalkStep();
					initDistance = temp_sum.getDistance();
					initCal = temp_sum.getCalorie();
										
				}
				for (ShealthServiceManager.WalkInfo walkinfo : temp_sum.getWalkInfoList()) {
					ShealthServiceManager.WalkInfo temp_walk = find_information(walkinfo.getCreateTime().getTimeInMillis());
					if (temp_walk != null) {
						int diff=walkinfo.getTotalStep()-temp_walk.getTotalStep();
						initTotalStep += diff;
						initWalkStep += walkinfo.getWalkStep()- temp_walk.getWalkStep();
						initDistance +=walkinfo.getDistance()- temp_walk.getDistance();
						initCal +=walkinfo.getCalorie()- temp_walk.getCalorie();
					} else {
						initTotalStep += walkinfo.getTotalStep();
						initWalkStep += walkinfo.getWalkStep();
						initDistance += walkinfo.getDistance();
						initCal += walkinfo.getCalorie();
					}
					// The end time is one minute past the latest walk create time, kept as a
					// running maximum that starts from 0.
					if (endTime <(walkinfo.getCreateTime().getTimeInMillis()+(1*60*1000))) {						
						endTime = walkinfo.getCreateTime().getTimeInMillis()+(1*60*1000);
					}
				}
				// The cast applies to the millisecond difference before the division, giving whole
				// minutes: a day starting at 00:00 whose latest walk was created at 08:30 ends at
				// 08:31 and lasts 511 minutes.
				temp_sum.setDuration((int)(endTime - temp_sum.getStartTime().getTimeInMillis()) / (1*60*1000));
				temp_sum.setTotalStep(initTotalStep);
				temp_sum.setWalkStep(initTotalStep);
				temp_sum.setRunStep(0);
				temp_sum.setUpDownStep(0);
				temp_sum.setDistance(initDistance);
				temp_sum.setCalorie(initCal);
				temp_sum.setInputSourceType("sensor");
				// Every recalculation assigns a fresh primary key, replacing any key the summary
				// already had.
				temp_sum.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());
				temp_sum.setExerciseId(PEDOMETER_ID);
				temp_sum.setExerciseName("Pedometer");
				GregorianCalendar sumendtime = new GregorianCalendar();
				sumendtime.setTimeInMillis(endTime);
				temp_sum.setEndTime(sumendtime);
				temp_sum.setDistanceUnit("km");
				temp_sum.setComment("comment");
				temp_sum.setTimeZone(ShealthDataManagerUtil.getTimezone());
				temp_sum.setAppId(ShealthDataManagerUtil.getAppId());
				com.sec.android.app.shealthlite.Log.d(TAG, "Last pedometer summary : " + get_summary_info(temp_sum) );
				for(ShealthServiceManager.WalkInfo saved_walkinfo : temp_sum.getWalkInfoList()) {
					if (saved_walkinfo != null) {
						com.sec.android.app.shealthlite.Log.d(TAG, "Last Walk info : " + get_walkinfo(saved_walkinfo));
					}
					else {
						Log.d(TAG, "Last Walk info : null");
					}
				}
			}
		} else {
			Log.d(TAG,"sum_infos is not exist...");
		}
	}
	
	/**
	 * Returns the first server summary whose start time equals the timestamp exactly, or null;
	 * sum_infos_server must already exist, as collect_raw_data leaves it.
	 */
	public ShealthServiceManager.DailyWalkSummaryInfo find_summary_info_from_server(long timestamp)
	{
		ShealthServiceManager.DailyWalkSummaryInfo return_value = null;
		
		for (int i = 0; i < sum_infos_server.size(); ++i) {
			ShealthServiceManager.DailyWalkSummaryInfo temp_value = sum_infos_server.get(i);
			if (temp_value.getStartTime().getTimeInMillis() == timestamp) {
				return_value = temp_value;
				break;
			}
		}
		return return_value;
	}
	
	/**
	 * The same exact start-time match over sum_infos while package_summary_info is filling it;
	 * sum_infos must be non-null.
	 */
	public ShealthServiceManager.DailyWalkSummaryInfo find_summary_info_from_upload(long timestamp)
	{
		ShealthServiceManager.DailyWalkSummaryInfo return_value = null;
		
		for (int i = 0; i < sum_infos.size(); ++i) {
			ShealthServiceManager.DailyWalkSummaryInfo temp_value = sum_infos.get(i);
			if (temp_value.getStartTime().getTimeInMillis() == timestamp) {
				return_value = temp_value;
				break;
			}
		}
		return return_value;
	}
		
	/**
	 * Groups upload walks into one summary per local day of their start time. The first walk of a
	 * day creates the summary. It becomes an update summary copying the server totals when the
	 * server has a summary starting at that midnight, otherwise an insert summary stamped at
	 * midnight with a device record. Later walks whose midnight matches an existing summary's
	 * start time are appended to that summary's walk list.
	 */
	public void package_summary_info() {
		// sum_infos is emptied before the early return, so an empty upload list leaves no stale
		// summaries behind.
		if (sum_infos == null) {
			sum_infos = new ArrayList<ShealthServiceManager.DailyWalkSummaryInfo>();
		}
		else {
			sum_infos.clear();
		}

		if (walkinfos_upload == null || walkinfos_upload.size() == 0) {
			Log.d(TAG,"walk info is not exist.!!");
			return;
		}
				
		Log.d(TAG, "Package Summary info is started...");

		if (Update_List == null) {
			Update_List = new ArrayList<Long>();
		}
		else {
			Update_List.clear();
		}
		
		for (int i = 0; i < walkinfos_upload.size(); i++) {
			ShealthServiceManager.WalkInfo temp_walk = walkinfos_upload.get(i);			
			// Walks are bucketed by local midnight of their start time; for example, a walk
			// starting at 14:20 maps to 00:00:00.000 of that day.
			long day_start_time = get_begin_of_today(temp_walk.getStartTime().getTimeInMillis());
			ShealthServiceManager.DailyWalkSummaryInfo summary_info = find_summary_info_from_upload(day_start_time);
			if (summary_info == null) {
				ShealthServiceManager.DailyWalkSummaryInfo summary_info1 = find_summary_info_from_server(day_start_time);
				
				ShealthServiceManager.DailyWalkSummaryInfo temp_summary = new ShealthServiceManager.DailyWalkSummaryInfo();

				if (summary_info1 != null) {
					// The update summary takes its start and create times from the server
					// summary's create time, and that start time is what Update_List records for
					// the later recalculation.
					temp_summary.setRequestType("U");
					temp_summary.setStartTime(summary_info1.getCreateTime());
					temp_summary.setCreateTime(summary_info1.getCreateTime());
					GregorianCalendar updateTime = new GregorianCalendar();
					updateTime.setTimeInMillis(System.currentTimeMillis());
					temp_summary.setUpdateTime(updateTime);
					temp_summary.setTotalStep(summary_info1.getTotalStep());
					temp_summary.setCalorie(summary_info1.getCalorie());					
					temp_summary.setWalkStep(summary_info1.getWalkStep());					
					temp_summary.setDistance(summary_info1.getDistance());
					Update_List.add(temp_summary.getStartTime().getTimeInMillis());
					com.sec.android.app.shealthlite.Log.d(TAG, "CASE 2 : " + get_summary_info(temp_summary));
				} else {
					// Insert summaries use local midnight as start, create and update time.
					temp_summary.setRequestType("I");
					GregorianCalendar startTime = new GregorianCalendar();
					startTime.setTimeInMillis(day_start_time);
					temp_summary.setStartTime(startTime);
					temp_summary.setCreateTime(startTime);
					temp_summary.setUpdateTime(startTime);
					// Starts deviceInfo.
					com.sec.android.app.shealthlite.Log.d(TAG, "Add deviceInfo");
					List<ShealthServiceManager.DeviceInfo> deviceInfoList = new ArrayList<ShealthServiceManager.DeviceInfo>();
					ShealthServiceManager.DeviceInfo tempDeviceInfo = new ShealthServiceManager.DeviceInfo();

					// Name and address come from the shared Bluetooth helper. The name is
					// shortened to a model string when it contains one, with Gear Fit checked
					// before the two spellings of Gear 2.
					String deviceName = ShealthBTUtil.getInstance().device_name;
					String btAddress = ShealthBTUtil.getInstance().device_address;

					com.sec.android.app.shealthlite.Log.d(TAG, "device_name : " + deviceName
							+ ", device address : " + btAddress);
					if (deviceName.indexOf("Gear Fit") != -1) {
						deviceName = "Gear Fit";
					} else if (deviceName.indexOf("GEAR 2") != -1) {
						deviceName = "GEAR 2";
					} else if (deviceName.indexOf("Gear 2") != -1) {
						deviceName = "Gear 2";
					}
					GregorianCalendar deviceInfoStartTime = new GregorianCalendar();
					deviceInfoStartTime.setTimeInMillis(ShealthBTUtil
							.getInstance().connectionTime);
					GregorianCalendar deviceInfoUpdateTime = new GregorianCalendar();
					deviceInfoUpdateTime.setTimeInMillis(ShealthBTUtil
							.getInstance().connectionTime);
					// The device id joins the possibly shortened name and the address with an
					// underscore.
					tempDeviceInfo.setDeviceId(deviceName + "_" + btAddress);
					tempDeviceInfo.setPrimaryKeyId(ShealthDataManagerUtil
							.createPrimaryKey());
					tempDeviceInfo.setCreateTime(deviceInfoStartTime);
					tempDeviceInfo.setUpdateTime(deviceInfoUpdateTime);
					tempDeviceInfo.setTimeZone(ShealthDataManagerUtil
							.getTimezone());
					deviceInfoList.add(tempDeviceInfo);

					temp_summary.setDeviceInfoList(deviceInfoList);
					com.sec.android.app.shealthlite.Log.d(TAG, "CASE 3 : " + get_summary_info(temp_summary));
															
				}
				
				
				// Each new summary starts with a fresh one-element walk list holding the walk that
				// created it.
				ArrayList<ShealthServiceManager.WalkInfo> temp_list = new ArrayList<ShealthServiceManager.WalkInfo>();
				temp_list.add(temp_walk);
				com.sec.android.app.shealthlite.Log.d(TAG, "Walk infomation : " + get_walkinfo(temp_walk));
				temp_summary.setWalkInfoList(temp_list);
				sum_infos.add(temp_summary);
			} else {
				List<ShealthServiceManager.WalkInfo> temp_list = summary_info
						.getWalkInfoList();

				// Appends to the summary's own list object, so later walks for the same day keep
				// growing it.
				temp_list.add(temp_walk);
				summary_info.setWalkInfoList(temp_list);
				com.sec.android.app.shealthlite.Log.d(TAG,"CASE 1 : " + get_summary_info(summary_info));
				com.sec.android.app.shealthlite.Log.d(TAG,"Walk infomation : " + get_walkinfo(temp_walk) + ", List count : " + temp_list.size());
			}
		}
	}
	
	/**
	 * Stamps the fixed metadata of a server-sourced summary, marking the input source as server.
	 * Unlike recalculation_summary_data, it leaves totals, times and walks untouched.
	 */
	public void set_summary_info(ShealthServiceManager.DailyWalkSummaryInfo asum)
	{
		asum.setInputSourceType("server");
		asum.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());
		asum.setExerciseId(PEDOMETER_ID);
		asum.setExerciseName("Pedometer");
		asum.setDistanceUnit("km");
		asum.setComment("comment");
		asum.setTimeZone(ShealthDataManagerUtil.getTimezone());
		asum.setAppId(ShealthDataManagerUtil.getAppId());
	}
	
	/**
	 * Chooses which device walks to upload by matching each one to a server walk with the same
	 * create time. A walk with no match is queued as it is, an equal total step count is dropped,
	 * and a different count is queued as an update. Needs both walkinfos_device and
	 * walkinfos_server to be non-null.
	 */
	public void filter_device_data() {
		if (walkinfos_upload == null) {
			walkinfos_upload = new ArrayList<ShealthServiceManager.WalkInfo>();
		}
		walkinfos_upload.clear();
				
		Log.d(TAG, "Start filter_device_data");
		// Compare with cloud server.
		for (int i = 0; i < walkinfos_device.size(); i++) {
			ShealthServiceManager.WalkInfo main_walk = walkinfos_device.get(i);
			ShealthServiceManager.WalkInfo server_walk = find_information(main_walk.getCreateTime().getTimeInMillis());
			com.sec.android.app.shealthlite.Log.d(TAG, "Process device walk info : " + get_walkinfo(main_walk));
			if (server_walk == null) {
				// Add a data.
				walkinfos_upload.add(main_walk);
				Log.d(TAG, "Insert data");
				com.sec.android.app.shealthlite.Log.d(TAG, "Insert data : " + get_walkinfo(main_walk));
			} else {
				// Only total steps decide here; distance or calories that differ while the step
				// count is equal still lead to the walk being dropped.
				if (main_walk.getTotalStep() == server_walk.getTotalStep()) {
					// Discard data
					Log.d(TAG, "Discard data");
					com.sec.android.app.shealthlite.Log.d(TAG, "Discard data : " + get_walkinfo(main_walk));
				} else {
					// Update data.
					main_walk
					.setRequestType("U");
					// The device walk is re-marked in place before being queued, so the same
					// object in walkinfos_device also carries the update type.
					walkinfos_upload.add(main_walk);
					Log.d(TAG, "Updata data");
					com.sec.android.app.shealthlite.Log.d(TAG, "Updata data : " + get_walkinfo(main_walk));
				}
			}
		}
    }
	
	/**
	 * Builds a one-line log description. A null summary gives fixed text, a missing end time
	 * prints as empty and a missing walk list prints as not set; the start time must be present.
	 */
	public String get_summary_info(ShealthServiceManager.DailyWalkSummaryInfo data) {
		String temp_string = "" ;
		if (data == null) {
			temp_string = "No summary data";
		} else { 
			temp_string = "Start Time : " + get_date_string(data.getStartTime()) + "(" +  data.getStartTime().getTimeInMillis() + ")";
			temp_string += ", End Time : " + get_date_string(data.getEndTime());
			temp_string += ", Calories : " + data.getCalorie();
			temp_string += ", Distance : " + data.getDistance();
			temp_string += ", Steps : " + data.getTotalStep();
			temp_string += ", Duration : " + data.getDuration();
			temp_string += ", Walk size : " +  ((data.getWalkInfoList() != null) ? data.getWalkInfoList().size() : "not set");
		}
		return temp_string;
	}
	
	/**
	 * One-line log description of a walk; null gives fixed text, and null end, create or update
	 * times print as empty.
	 */
	public String get_walkinfo(ShealthServiceManager.WalkInfo data) {
		String temp_string = "" ;
		if (data == null) {
			temp_string = "No walkinfo data";
		} else { 
			temp_string = "Start Time : " + get_date_string(data.getStartTime()) + "(" +  data.getStartTime().getTimeInMillis() + ")";
			temp_string += ", End Time : " + get_date_string(data.getEndTime());
			temp_string += ", Total steps : " + data.getTotalStep();
			temp_string += ", Distance : " + data.getDistance();
			temp_string += ", Calorie : " + data.getCalorie();
			temp_string += ", Create Time : "  + get_date_string(data.getCreateTime());
			temp_string += ", Update Time : "  + get_date_string(data.getUpdateTime());			
		}
		return temp_string;
	}
	
	/**
	 * Returns the first server walk whose create time equals the timestamp exactly, or null;
	 * walkinfos_server must already be built by collect_raw_data.
	 */
	public ShealthServiceManager.WalkInfo find_information(long time_stamp) {
    	ShealthServiceManager.WalkInfo return_value = null;
    	for (int i = 0; i < walkinfos_server.size(); ++i) {
    		ShealthServiceManager.WalkInfo temp_value = walkinfos_server.get(i);
    		if (temp_value.getCreateTime().getTimeInMillis() == time_stamp) {
    			return_value = temp_value;
    			break;
    		}
    	}
    	return return_value;
    }
	
	/**
	 * Copies the server response into sum_infos_server and flattens all of its walks into
	 * walkinfos_server. A null entry stops the copy there and keeps what was collected before it;
	 * a null response leaves both lists empty.
	 */
	public void collect_raw_data(ArrayList<ShealthServiceManager.DailyWalkSummaryInfo> response) {
		if(walkinfos_server != null ){			
			walkinfos_server.clear();			
		}
		
		if (sum_infos_server != null) {
			sum_infos_server.clear();
		}
		else {
			sum_infos_server = new ArrayList<ShealthServiceManager.DailyWalkSummaryInfo>();
		}
		// this data is from cloud server.
		com.sec.android.app.shealthlite.Log.d(TAG, "Collect Raw Data is started...");
		// walkinfos_server is a fresh list after every call, even for a null response, so the
		// clear above affects only the previous list object.
		walkinfos_server = new ArrayList<ShealthServiceManager.WalkInfo>();		
		if(response != null ){
			for(ShealthServiceManager.DailyWalkSummaryInfo info : response){
				if(info == null)
				{
					Log.d(TAG, "Dailysummary Info is not exist from server..");
					return;
				}
				sum_infos_server.add(info);
								
				String log_summary = get_summary_info(info);
				com.sec.android.app.shealthlite.Log.d(TAG, "Summary information => " + log_summary);
				// Save the informations.
				for (ShealthServiceManager.WalkInfo walkinfo : info.getWalkInfoList())
				{
					ShealthServiceManager.WalkInfo temp_walk = walkinfo;
					String log_string = get_walkinfo( walkinfo );
					com.sec.android.app.shealthlite.Log.d(TAG,"WalkInfo => " + log_string); 				
					walkinfos_server.add(temp_walk);
				}	
			}
		} 				
	}
	
	
	/**
	 * Returns local midnight, in the default time zone, of the day containing the given instant.
	 */
	public long get_begin_of_today(long time_info) {
		GregorianCalendar temp_day = new GregorianCalendar();
		GregorianCalendar temp_day2 = new GregorianCalendar();
		temp_day.setTimeInMillis(time_info);
		// This set overload fixes year, month, day, hour of day and minute only; seconds and
		// milliseconds still hold the current time, hence the two lines that follow.
		temp_day2.set(temp_day.get(GregorianCalendar.YEAR), temp_day.get(GregorianCalendar.MONTH), temp_day.get(GregorianCalendar.DAY_OF_MONTH), 0, 0);
		temp_day2.set(GregorianCalendar.SECOND, 0);
		temp_day2.set(GregorianCalendar.MILLISECOND, 0);
		return temp_day2.getTimeInMillis();
	}
	// Get total information.
	public void get_total_pedo_count(SPedometer[] aPedo) {
		// Counts steps since the stored baseline. Records at the baseline time add only their
		// increase over the stored count, later records add their full count, and earlier ones add
		// nothing. Example: a baseline of 50 steps at time 1000 with records (1000, 80) and (2000,
		// 30) gives 30 + 30 = 60, and the baseline moves to (2000, 30). The baseline is copied
		// first so that updates inside the loop do not change which records count.
		long original_timestamp = last_sync_pedo_stamp;
		int original_pedo = last_sync_pedo;
		int total_count = 0;
		
		for (int i = 0; i < aPedo.length; i++ ) {
			SPedometer pd = aPedo[i];
			if (pd.time == original_timestamp) {
				// Only update the step counts.
				total_count += pd.totalStep - original_pedo;
			} else {
				if (pd.time > original_timestamp) {
					total_count += pd.totalStep;
				}
			} 
			// The baseline only moves forward in time, so it ends at the latest record time,
			// holding the count of the last record seen at that time.
			if (pd.time >= last_sync_pedo_stamp) {
				last_sync_pedo_stamp = pd.time;
				last_sync_pedo = pd.totalStep;
			}
		}
		total_step = total_count;
	}
	
	// Get Data from Wearable device.
	public void get_from_wearable(SPedometer[] aPedo) {
		// Rebuilds walkinfos_device with one insert walk per record, each starting at the record
		// time, and tracks the earliest record time in search_start_time.
		if(walkinfos_device != null )
		{
			walkinfos_device.clear();
		}
		walkinfos_device = new ArrayList<ShealthServiceManager.WalkInfo>();
		// Starts 72 hours in the future, so any record time lowers it; with no records it stays
		// there.
		search_start_time = System.currentTimeMillis() + (72*60*60*1000);
		for (int i = 0; i < aPedo.length; i++ ) {
			SPedometer pd = aPedo[i];

			ShealthServiceManager.WalkInfo wi = new ShealthServiceManager.WalkInfo();
			// Save last sync anchor.
			last_sync_anchor = pd.time;
			wi.setRequestType("I");
			wi.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());		
			// Set distance information.
			wi.setDistance(pd.distance);
			wi.setDistanceUnit("km");
			wi.setCalorie(pd.calories);
			wi.setTotalStep(pd.totalStep);	
			wi.setRunStep(0);
			wi.setWalkStep(pd.totalStep);
			wi.setUpDownStep(0);
			wi.setSpeed(pd.distance/60);
			wi.setSpeedUnit("km");
			wi.setTimeZone(ShealthDataManagerUtil.getTimezone());
			// get reference calendar.
			GregorianCalendar startTime = new GregorianCalendar();
			startTime.setTimeInMillis(pd.time);
			
			GregorianCalendar endTime = new GregorianCalendar();
			// 600 × 1000 ms, so each walk ends ten minutes after its record time.
			endTime.setTimeInMillis(pd.time +(600*1000));
			// Set default time.
			wi.setStartTime(startTime);
			wi.setEndTime(endTime);
			// Create time equals start time, and create time is the key that filter_device_data
			// and recalculation_summary_data match against server walks.
			wi.setCreateTime(startTime);
			wi.setUpdateTime(startTime);
			walkinfos_device.add(wi); // Add walk information.
			
			if (search_start_time > pd.time) {
				search_start_time = pd.time;
			}
		}
	}
	
	// Profile summary information package function.
	public void set_wearableProfile( SPedometer[] aPedo ) {
		// Builds summaryInfo from records newer than last_sync_anchor. The anchor advances as each
		// record is kept, so a record is kept only when it is later than every earlier kept one;
		// repeated or out-of-order times are skipped. Running get_from_wearable first on the same
		// array moves the anchor to its last record's time, so only records later than that would
		// be kept.
		int real_data_count = 0;
		if (aPedo != null && aPedo.length != 0) { 
			// Filter duplicated data.
			summaryInfo = new ShealthServiceManager.DailyWalkSummaryInfo();
			ArrayList<ShealthServiceManager.WalkInfo> arrayWalkInfo = new ArrayList<ShealthServiceManager.WalkInfo>(); 
			GregorianCalendar sum_starttime = new GregorianCalendar();			
			GregorianCalendar sum_endtime = new GregorianCalendar();
			// The start bound begins an hour ahead and the end bound at zero, so the first kept
			// record sets both.
			sum_starttime.setTimeInMillis(System.currentTimeMillis() +  ( 1 * 60 * 60 * 1000 ));
			sum_endtime.setTimeInMillis(0);
			summaryInfo.setTotalStep(0);
			summaryInfo.setRunStep(0);
			summaryInfo.setWalkStep(0);
			summaryInfo.setUpDownStep(0);
			summaryInfo.setDistance(0);
			summaryInfo.setCalorie(0);
			
			// This only logs whether the last record is older than five minutes; nothing below
			// depends on it.
			if(aPedo.length != 0){
				SPedometer pd = aPedo[aPedo.length -1];
				if ((pd.time < (System.currentTimeMillis() - (5*60*1000)))) {
					Log.d(TAG, "This step will be count as History step...");
				}
				else {
					Log.d(TAG, "This step will be count as current step...");
				}
			}
			
			for (int i = 0; i < aPedo.length; i++ ) {
				SPedometer pd = aPedo[i];
				ShealthServiceManager.WalkInfo wi = new ShealthServiceManager.WalkInfo();
				if(last_sync_anchor < pd.time)
				{
					// Save last sync anchor.
					last_sync_anchor = pd.time;
					real_data_count += 1;
					
					wi.setRequestType("I");
					wi.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());		
					// Set distance information.
					wi.setDistance(pd.distance);
					summaryInfo.setDistance(summaryInfo.getDistance() + pd.distance);
					wi.setDistanceUnit("km");
					wi.setCalorie(pd.calories);
					summaryInfo.setCalorie(summaryInfo.getCalorie() + pd.calories);
					wi.setTotalStep(pd.totalStep);
					// Summary totals are plain sums of the kept records' values.
					summaryInfo.setTotalStep(summaryInfo.getTotalStep() + pd.totalStep);					
					wi.setRunStep(0);	
					summaryInfo.setRunStep(summaryInfo.getRunStep() + 0);
					wi.setWalkStep(pd.totalStep);
					summaryInfo.setWalkStep(summaryInfo.getWalkStep() + pd.totalStep);
					wi.setUpDownStep(0);
					summaryInfo.setUpDownStep(summaryInfo.getUpDownStep() +0 );					
					wi.setSpeed(pd.distance/60);
					wi.setSpeedUnit("km");
					wi.setTimeZone(ShealthDataManagerUtil.getTimezone());
					// get reference calendar.
					GregorianCalendar startTime = new GregorianCalendar();
					startTime.setTimeInMillis(pd.time);
					if (sum_starttime.getTimeInMillis() > startTime.getTimeInMillis()) {
						sum_starttime.setTimeInMillis(startTime.getTimeInMillis());	
					}
					
					GregorianCalendar endTime = new GregorianCalendar();
					// Ten minutes after the record time, matching the walks built by
					// get_from_wearable.
					endTime.setTimeInMillis(pd.time +(600*1000));
					
					if (sum_endtime.getTimeInMillis() < endTime.getTimeInMillis()) {
						sum_endtime.setTimeInMillis(endTime.getTimeInMillis());
					}
					
					// Set default time.
					wi.setStartTime(startTime);
					wi.setEndTime(endTime);
					wi.setCreateTime(startTime);
					wi.setUpdateTime(startTime);
					arrayWalkInfo.add(wi); // Add walk information.					
				}
				else {
					Log.d(TAG, "This data is ignored..(" + pd.time + ")");
				}
			}					
													
			// Set summary information.
			summaryInfo.setRequestType("I");
			summaryInfo.setInputSourceType("sensor");
			summaryInfo.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());		
			summaryInfo.setExerciseId(PEDOMETER_ID);
			summaryInfo.setExerciseName("Pedometer");
			// Example: kept records at 10:00 and 10:20 give a start of 10:00 and an end of 10:30,
			// so the duration is 30 minutes.
			summaryInfo.setDuration((int)( sum_endtime.getTimeInMillis() - sum_starttime.getTimeInMillis()) / (1*60*1000));
			com.sec.android.app.shealthlite.Log.i(TAG, "Duration : " + summaryInfo.getDuration());
			summaryInfo.setStartTime( sum_starttime );			
			summaryInfo.setEndTime(sum_endtime);
			summaryInfo.setDistanceUnit("km");
			summaryInfo.setComment("comment");
			summaryInfo.setTimeZone(ShealthDataManagerUtil.getTimezone());
			summaryInfo.setAppId(ShealthDataManagerUtil.getAppId());
			// Create and update time share the same calendar object as the start time.
			summaryInfo.setCreateTime(sum_starttime);
			summaryInfo.setUpdateTime(sum_starttime);
			summaryInfo.setWalkInfoList(arrayWalkInfo);
		}		
		// summaryInfo ends up null both when the input was null or empty and when every record was
		// at or before the anchor.
		if(real_data_count == 0 )
		{
			Log.d(TAG, "Pedo data is not exist..");
			summaryInfo = null;
		}
	}

	/**
	 * Formats in the default locale and time zone with a 12-hour hour field, so 13:05 prints as
	 * 01:05; null gives an empty string.
	 */
	public String get_date_string(GregorianCalendar temp) {
		String temp_string = "";					
		if (temp != null) {					
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			temp_string = dateFormat.format(temp.getTime());
		}
		return temp_string;
	}
	
	/**
	 * Rebuilds sum_infos_reset from the server response, keeping only walks that start after
	 * reset_time. Each response summary is reused and changed in place, so the last one processed
	 * wins. A null response sets sum_infos_reset to null, while an empty one leaves the fresh
	 * empty summary created first.
	 */
	public void get_reset_summary_data(ArrayList<ShealthServiceManager.DailyWalkSummaryInfo> response){
				
		sum_infos_reset = new ShealthServiceManager.DailyWalkSummaryInfo();
		Log.d(TAG, "get_reset_summary_data...");
		
		if(response != null ){
			for(ShealthServiceManager.DailyWalkSummaryInfo info : response){
				if(info == null)
				{
					Log.d(TAG, "Dailysummary Info is not exist from server..");
					// Returning here keeps whatever sum_infos_reset already held: the empty
					// summary or an earlier entry that was already rebuilt.
					return;
				}
				// The server object itself becomes the reset summary, so every setter below also
				// changes that response entry.
				sum_infos_reset = info;
				
				GregorianCalendar sum_starttime = new GregorianCalendar();			
				GregorianCalendar sum_endtime = new GregorianCalendar();
				sum_starttime.setTimeInMillis(sum_infos_reset.getCreateTime().getTimeInMillis());
				// The end time starts equal to the summary's create time and only moves later,
				// through the end times of kept walks.
				sum_endtime.setTimeInMillis(sum_starttime.getTimeInMillis());
				sum_infos_reset.setTotalStep(0);
				sum_infos_reset.setRunStep(0);
				sum_infos_reset.setWalkStep(0);
				sum_infos_reset.setUpDownStep(0);
				sum_infos_reset.setDistance(0);
				sum_infos_reset.setCalorie(0);
				
				int totalStep = 0;
				int totalRunstep = 0;
				int totalWalkstep = 0;
				int totalUpDownstep = 0; 
				float totalDistance = 0;
				float totalCalorie = 0; 
				
				ArrayList<ShealthServiceManager.WalkInfo> walkinfos = new ArrayList<ShealthServiceManager.WalkInfo>();

				for (ShealthServiceManager.WalkInfo walkinfo : info.getWalkInfoList())
				{
					ShealthServiceManager.WalkInfo temp_walk = walkinfo;					
					// Strictly after: a walk starting exactly at reset_time is discarded.
					if (temp_walk.getStartTime().getTimeInMillis() > reset_time ) {
						// Process walk information.
						temp_walk.setRequestType("I");								
						// Kept walks are re-marked as inserts with new keys, which changes the
						// server walk objects in place.
						temp_walk.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());

						totalStep +=temp_walk.getTotalStep();
						totalRunstep +=temp_walk.getRunStep();
						totalWalkstep += temp_walk.getWalkStep();
						totalUpDownstep +=temp_walk.getUpDownStep();
						totalDistance += temp_walk.getDistance();
						totalCalorie += temp_walk.getCalorie(); 

						com.sec.android.app.shealthlite.Log.d(TAG, "Walk Info : " + get_walkinfo(temp_walk));
						walkinfos.add(temp_walk);
						if (temp_walk.getEndTime().getTimeInMillis() > sum_endtime.getTimeInMillis()) {
							sum_endtime.setTimeInMillis(temp_walk.getEndTime().getTimeInMillis());
						}
					}
					else {
						com.sec.android.app.shealthlite.Log.d(TAG, "Discard walkinfo : " + temp_walk.getStartTime().getTimeInMillis() );
					}
				}
										
				sum_infos_reset.setRequestType("I");
				// Walk steps take the total step count, while run and up-down steps are written as
				// zero.
				sum_infos_reset.setTotalStep(totalStep);	
				sum_infos_reset.setRunStep(0);
				sum_infos_reset.setWalkStep(totalStep);
				sum_infos_reset.setUpDownStep(0);
				sum_infos_reset.setDistance(totalDistance);
				sum_infos_reset.setCalorie(totalCalorie);
				sum_infos_reset.setEndTime(sum_endtime);
				// The duration runs in minutes from the summary's create time to the latest kept
				// walk end, or is 0 when no walk is kept.
				sum_infos_reset.setDuration((int)( sum_endtime.getTimeInMillis() - sum_starttime.getTimeInMillis()) / (1*60*1000));
				com.sec.android.app.shealthlite.Log.i(TAG, "Duration : " + sum_infos_reset.getDuration());
				sum_infos_reset.setDistanceUnit("km");
				sum_infos_reset.setComment("comment");
				sum_infos_reset.setTimeZone(ShealthDataManagerUtil.getTimezone());
				sum_infos_reset.setAppId(ShealthDataManagerUtil.getAppId());
				sum_infos_reset.setCreateTime(sum_starttime);
				sum_infos_reset.setUpdateTime(sum_starttime);
				sum_infos_reset.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());
				// Starts deviceInfo.
				com.sec.android.app.shealthlite.Log.d(TAG, "Add deviceInfo");
				List<ShealthServiceManager.DeviceInfo> deviceInfoList = new ArrayList<ShealthServiceManager.DeviceInfo>();
				ShealthServiceManager.DeviceInfo tempDeviceInfo = new ShealthServiceManager.DeviceInfo();

				String deviceName = ShealthBTUtil.getInstance().device_name;
				String btAddress = ShealthBTUtil.getInstance().device_address;

				com.sec.android.app.shealthlite.Log.d(TAG, "device_name : " + deviceName
						+ ", device address : " + btAddress);
				// Same device record and name shortening as package_summary_info uses for a new
				// day.
				if (deviceName.indexOf("Gear Fit") != -1) {
					deviceName = "Gear Fit";
				} else if (deviceName.indexOf("GEAR 2") != -1) {
					deviceName = "GEAR 2";
				} else if (deviceName.indexOf("Gear 2") != -1) {
					deviceName = "Gear 2";
				}
				GregorianCalendar deviceInfoStartTime = new GregorianCalendar();
				deviceInfoStartTime.setTimeInMillis(ShealthBTUtil
						.getInstance().connectionTime);
				GregorianCalendar deviceInfoUpdateTime = new GregorianCalendar();
				deviceInfoUpdateTime.setTimeInMillis(ShealthBTUtil
						.getInstance().connectionTime);
				tempDeviceInfo.setDeviceId(deviceName + "_" + btAddress);
				tempDeviceInfo.setPrimaryKeyId(ShealthDataManagerUtil
						.createPrimaryKey());
				tempDeviceInfo.setCreateTime(deviceInfoStartTime);
				tempDeviceInfo.setUpdateTime(deviceInfoUpdateTime);
				tempDeviceInfo.setTimeZone(ShealthDataManagerUtil
						.getTimezone());
				deviceInfoList.add(tempDeviceInfo);
				
				com.sec.android.app.shealthlite.Log.d(TAG,"Summary information : " + get_summary_info(sum_infos_reset));
			
					
				// Device and walk lists are attached after the log line, so the logged walk size
				// still shows the server's original list.
				sum_infos_reset.setDeviceInfoList(deviceInfoList);	
				sum_infos_reset.setWalkInfoList(walkinfos);
			}
			// The empty-response and filled-response paths both end here, skipping the null
			// assignment below.
			return;
		}
		sum_infos_reset = null;
	}
}
