/*
 * An Android service that moves health data from a connected wearable, through its host-manager
 * app, to a remote server via a shared ShealthServiceManager client. A start broadcast claims the
 * single activity mode, sends a sync request to the host manager and arms a watchdog. When the
 * host's done broadcast arrives, the receiver sets the per-stage SYNC_* flags and calls
 * do_synchronization, which starts the first pending stage. Each stage's listener clears its flag,
 * or every flag on failure, records a sub-result in SyncStatus and calls do_synchronization again.
 * When no flag is left, a result is broadcast locally and the receiver releases the mode and sets
 * the final status; a watchdog timeout forces sub-result 5 or 6, which stops the chain.
 */
package com.sec.android.app.shealthlite.service;

import android.app.Activity;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.samsung.android.sdk.health.common.connectionmanager.ConnectionManager;
import com.samsung.android.sdk.health.common.connectionmanager.ConnectionManagerFactory;
import com.samsung.android.sdk.health.common.connectionmanager.IOnDownloadListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;
import com.samsung.android.sdk.health.sensor.SProfile;
import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.samsung.android.wms.service.health.structure.DashboardUserProfile;
import com.sec.android.app.shealthlite.CustomActivityManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteExerciseManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteGoalManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteHeartRateManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLitePedometerManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteProfileManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteSleepManager;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;
import com.sec.android.app.shealthlite.util.ShealthDataManagerUtil;
import com.sec.android.app.shealthlite.util.ShealthSummaryData;
import com.sec.android.app.shealthlite.widget.SHealthLiteWidgetProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class SHealthService extends Service
{
	/**
	 * When this action reaches onStartCommand, every activity is finished, the stored token is
	 * cleared and the service stops itself.
	 */
	private static final String ACTION_SIGN_OUT = "android.intent.action.SAMSUNGACCOUNT_SIGNOUT_COMPLETED";
	private final String INTENT_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	
	// Client ID/secret
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	
	public final String TAG = "SHealthLite(SHealthService)";
	
    /**
     * Counts handed to SHealthWatchdog.set_count through reset_watchdog. Each stage start and each
     * progress callback re-arms the watchdog with one of these counts, so a timeout fires only
     * when that stage stays silent too long.
     */
    private static int WATCH_NORMAL            = 30;   // Normal timeout
    private static int WATCH_SSO               = 10;   // SSO timeout
    private static int WATCH_IMAGE_UPLOAD      = 40;   // Image upload timeout
    private static int WATCH_PROFILE           = 20;   // Profile timeout
    private static int WATCH_EXERCISE          = 40;   // Exercise timeout
    private static int WATCH_WEARABLE          = 30;   // Wearable device timeout
    private static int WATCH_LATEST            = 10;   // Latest data timeout
    
	/**
	 * Created lazily by getInstance and shared by every stage request and listener; it is static,
	 * so it outlives any one service instance.
	 */
	private static ShealthServiceManager instance;
	private static SHealthLiteProfileManager profile_manager;
	
	/**
	 * Incremented by check_retry_count after a failed image download and set back to 0 in
	 * do_synchronization when a session ends.
	 */
	private static int profile_image_download_retry = 0;
	
	public static final String SHEALTH_SERVICE_START 				= "com.sec.android.app.shealthlite.service.start_shealthservice";
	
	/**
	 * Stays null until registerReceiver first runs; a non-null value means mSaveZoneBR is already
	 * registered, so later calls do not register it again.
	 */
	IntentFilter filter = null;
	private CustomActivityManager mAm;
	
	/**
	 * Set in onCreate; check_samsung_account_connect and doSamsungAccountResponse read it.
	 */
	Context mContext = null;
	/**
	 * Exists only during a session: create_watchdog builds it and stop_watchdog drops it, so
	 * reset_watchdog must tolerate null.
	 */
	SHealthWatchdog mWatchdog = null;
	SendMessageHandler mMsgHandler = null;
	
	public SamsungAccountService mOSPservice;
	
	public boolean isConnected = false;
	private final IBinder mBinder = new LocalBinder();
	
	public static class MSG_UI
	{
		public static final String MSG_SYNC_DONE_FAIL                   = "com.sec.android.app.shealthlite.service.syncdonefail";
		public static final String MSG_SYNC_DONE_SUCCESS                = "com.sec.android.app.shealthlite.service.syncdonesuccess";
	}

	/**
	 * Arrives after a full device sync; its boolean extras PROFILE, EXERCISE, PEDOMETER, SLEEP,
	 * HRM, GOAL and RESET_PEDOMETER pick which server stages run.
	 */
	public static final String INTENT_SYNC_GET_DATA_DONE					= "com.sec.android.app.shealthlite.service.syncgetdatadone";
	public static final String INTENT_FINISH_REQEUST_LOGIN					= "com.sec.android.app.shealthlite.service.requestlogin";
	public static final String INTENT_FINISH_REQEUST_LOGIN_FAIL				= "com.sec.android.app.shealthlite.service.requestlogin_FAIL";
	public static final String INTENT_SYNC_PROCESS_DONE						= "com.sec.android.app.shealthlite.service.syncprocessdone";
	public static final String INTENT_SYNC_ERROR_RECEIVED					= "com.sec.android.app.shealthlite.service.syncerrorreceived";
	
	/**
	 * Start actions handled by mSaveZoneBR. onStartCommand re-posts three of them to the local
	 * receiver.
	 */
	public static final String INTENT_SYNC_START_DEVICE_SYNC				= "com.sec.android.app.shealthlite.syncstartdevicesync";
	public static final String INTENT_SYNC_START_GET_PROFILE				= "com.sec.android.app.shealthlite.syncstartgetprofile";
	public static final String INTENT_SYNC_START_SET_PROFILE				= "com.sec.android.app.shealthlite.syncstartsetprofile";
	public static final String INTENT_SYNC_START_INIT_PROFILE				= "com.sec.android.app.shealthlite.syncstartinitprofile";
	public static final String INTENT_SYNC_START_EXTERNAL_SYNC				= "com.sec.android.app.shealthlite.syncstartexternalsync";
	public static final String INTENT_SYNC_START_DEVICE_SYNC_LATEST_DATA	= "com.sec.android.app.shealthlite.syncstartdevicesynclatestdata";
	
	/**
	 * The first action arrives after the latest-data request; the second is sent by
	 * do_synchronization for the latest-data and profile modes and is then handled by the same
	 * receiver to close the session.
	 */
	public static final String INTENT_SYNC_GET_LATEST_DATA_DONE				= "com.sec.android.app.shealthlite.service.syncgetlatestdatadone";
	public static final String INTENT_SYNC_LATEST_PROCESS_DONE				= "com.sec.android.app.shealthlite.service.synclatestprocessdone";
	/**
	 * Extra key for the start time, in milliseconds, sent with the device sync request.
	 */
	public static final String extra_start_time								= "EXTRA_START_TIME";
	/**
	 * Sent locally once doSamsungAccountResponse has stored a new access token.
	 */
	public static final String INTENT_UPDATE_TOKEN							= "com.sec.android.app.shealthlite.update_token";
	
	public static class BINDER_MSG {
		public static int BINDER_GET_PROFILE_SUCCESS               = 1;
		public static int BINDER_GET_PROFILE_FAIL                  = 2;
	}
	
    /**
     * Mode values held in activity_mode and copied into SyncStatus. set_mode lets only one
     * non-none mode be active at a time.
     */
    public static class ACTIVITY_MODE {
		public static int MODE_NONE                  = 0;
		public static int MODE_LATEST_DATA           = 1;
		public static int MODE_GET_PROFILE           = 2;
		public static int MODE_SYNC_FROM_DEVICE      = 3;
		public static int MODE_SYNC_FROM_HOSTMANAGER = 4;
		public static int MODE_SET_PROFILE           = 5;
		public static int MODE_INIT_PROFILE			 = 6;
	}
	
	private int activity_mode = ACTIVITY_MODE.MODE_NONE;
	
	public SyncStatus mSyncStatus = SyncStatus.getInstance();
    /**
     * Every profile step reads the profile singleton through this method.
     */
    public static SHealthLiteProfileManager get_profile_manager() {
		return SHealthLiteProfileManager.getInstance();
	}

	private Bitmap imgBitmap = null;
	/**
	 * Set to the moment a type-2 device sync request is sent. It is written to preferences only
	 * when INTENT_SYNC_PROCESS_DONE reports success, and becomes the next request's start time.
	 */
	long timeUpdated = 0;
	
	/**
	 * Lazily creates the single ShealthServiceManager under the class lock, so concurrent first
	 * callers still share one client.
	 */
	public static synchronized ShealthServiceManager getInstance() {
		if (instance == null) {
			instance = new ShealthServiceManager();
		}
		return instance;
	}
	
	/**
	 * Works as the session lock: a non-none mode is taken only while the current mode is
	 * MODE_NONE, and MODE_NONE is always accepted. Example: with mode 3 active, set_mode(1)
	 * returns false and the mode stays 3; set_mode(0) then frees it, and set_mode(1) succeeds.
	 */
	public boolean set_mode(int amode) {
		if (get_mode() == ACTIVITY_MODE.MODE_NONE) {
			activity_mode = amode;
			return true;
		} else {
			if (amode == ACTIVITY_MODE.MODE_NONE) {
				activity_mode = amode;
				return true;
			} else {
				return false;
			}
		}
	}
	
	public int get_mode() {
		return activity_mode;
	}
	
	/**
	 * Returns -1 when no host-manager package is installed and -2 when the Bluetooth state is
	 * DISCONNECTED. Otherwise it returns 0, including when mode is not 0 or the device type is
	 * neither 1 nor 2, in which case nothing is sent. It also loads sharedPreferences, which the
	 * INTENT_SYNC_PROCESS_DONE branch later writes.
	 */
	public int request_data_send(int mode) {
		int result = 0;
		long mStartTime = 0;
		
		SimpleDateFormat sd = new SimpleDateFormat ("yyyy-MM-dd  HH:mm:ss a");
		
		Context context = getApplicationContext();
		// The preference file name and the key inside it are both "TimeStamp_" plus the wearable
		// name, so each paired device keeps its own start time.
		sharedPreferences = context.getSharedPreferences("TimeStamp_"+ShealthBTUtil.getWearableDeviceName(context),0);
		
		if (!find_host_manager())
		{
			result = -1;
		} else if (ShealthBTUtil.getInstance().getState(this) == ShealthBTUtil.DISCONNECTED) {
			result = -2;
		} else if (mode == 0) {
			// For device type 1, mStartTime is never read from preferences, so the request always
			// carries 0.
			if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 1) {
				Intent intent = new Intent("com.samsung.android.shealth.ACTION_REQUEST_SYNC");
				intent.putExtra(extra_start_time, mStartTime);
				sendBroadcast(intent);
		    } else if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 2) {
			    
		    	// For device type 2, the request starts from the stored timestamp; with no stored
		    	// value it is 0, so the device is asked for everything.
		    	mStartTime = sharedPreferences.getLong("TimeStamp_"+ShealthBTUtil.getWearableDeviceName(context), 0);
			    
		    	Intent intent = new Intent("com.samsung.android.shealth.ACTION_GEAR2_REQUEST_SYNC");
		    	intent.putExtra(extra_start_time, mStartTime);
		    	
			    Log.d(TAG, "extra_start_time : "+mStartTime+"["+sd.format(new Date(mStartTime))+"]");
			    
		    	sendBroadcast(intent);
		    	
		    	// Taken when the request is sent rather than when data arrives; it is persisted
		    	// only after the whole sync succeeds.
		    	timeUpdated = System.currentTimeMillis();
		    }
		}
		return result;
	}
	
	/**
	 * Uses the same -1 and -2 codes as request_data_send. It asks only for the latest data, so no
	 * start time or timestamp is involved.
	 */
	public int request_latest_data_send() {
		
		int result = 0;
		
		if (!find_host_manager())
		{
			result = -1;
		} else if (ShealthBTUtil.getInstance().getState(this) == ShealthBTUtil.DISCONNECTED) {
			result = -2;
		} else {
			if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 1) {
				Intent intent = new Intent("com.samsung.android.litehealth.DASHBOARD_ACTION_REQUEST_SYNC");
				sendBroadcast(intent);
		    } else if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 2) {
				Intent intent = new Intent("com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_REQUEST_SYNC");
				sendBroadcast(intent);
		    }
			
			Log.d(TAG, " REQUEST_LATEST_DATA_SYNC is sent");
		}
		return result;
	}
	
	/**
	 * Sets the sub-result to 0 before logging in, so a result left by an earlier session does not
	 * carry into this one. listener_sso continues the chain.
	 */
	public void do_sync_sso()
	{
		SyncStatus.getInstance().set_sub_result(0);
		ShealthServiceManager temp_svc = getInstance();
		temp_svc.requestLogin(CLIENT_ID, CLIENT_SECRET, this, listener_sso);
	}
	
	/**
	 * Uploads the cached photo at the fixed path that do_receive_profile_image and
	 * remove_profile_image also use.
	 */
	public void do_sync_profile_image()
	{
		String completeFilePath = "/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg";
		ShealthServiceManager temp_svc = getInstance();
		temp_svc.uploadUserProfileImage(completeFilePath, listener_photo_upload);
	}
	
	/**
	 * The result arrives in listener_profile_receive. If the request itself throws, every stage
	 * flag is cleared.
	 */
	public void do_sync_profile_receive()
	{
		Log.d(TAG, "Profile is received...");
		ShealthServiceManager temp_svc = getInstance();
		try {
			temp_svc.requestUserProfileInfo(listener_profile_receive);
		} catch (Exception e) {
			e.printStackTrace();
			reset_sync_flag();
		}
	}
	
	/**
	 * Pushes the device profile to the server, and listener_profile continues. With no device
	 * profile, only SYNC_PROFILE_SYNC is cleared.
	 */
	public void do_sync_profile_sync()
	{
		Log.d(TAG, "Sync with profile...");
		ShealthServiceManager temp_svc = getInstance();
		SHealthLiteProfileManager temp_profile = get_profile_manager();
		
		
		if (temp_profile.deviceProfile != null)
		{
			// The country, app id, name and activity type are filled in only when the country is
			// missing; if the account has no country either, the profile is sent unchanged.
			if(temp_profile.deviceProfile.getCountry() == null){
				SamsungAccountService mSamsungaccount = SamsungAccountService.getInstance(this);
				com.sec.android.app.shealthlite.Log.d(TAG,"Samsung account country : "+mSamsungaccount.getCountry());
				if(mSamsungaccount.getCountry() != null){
					temp_profile.deviceProfile.setCountry(mSamsungaccount.getCountry());
					temp_profile.deviceProfile.setAppId(ShealthDataManagerUtil.getAppId());
					if(temp_profile.deviceProfile.getName() == null){
						// A null name becomes a single space before upload.
						temp_profile.deviceProfile.setName(" ");
					}
					temp_profile.deviceProfile.setActivityType("1");
				} else {
					Log.e(TAG, "Samsung account country is not exist.");
				}
			}
			temp_svc.updateUserProfileInfo(temp_profile.deviceProfile, listener_profile);
		} else {
			SYNC_PROFILE_SYNC = false;
		}
	}
	
	public void get_profile_info_form_server() {
		
	}
	
	private boolean check_valid_url(String url)
	{
		boolean valid = false;
		
		try {
			if (url.indexOf("https://") != -1) valid = true;
		} catch (Exception e) {
			// Nothing to do
		}
		
		return valid;
	}

	public void do_delete_profile_image()
	{
		ShealthServiceManager temp_svc = getInstance();
		temp_svc.deleteUserProfileImage(listener_delete_profile_image);
	}
	
    /**
     * Deletes the cached photo; this runs after a failed or stopped download so a partial file is
     * not kept.
     */
    public void remove_profile_image()
    {
    	File file = new File("/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg");
    	if (file.exists()) file.delete();
    }
    
    /** Closes the file that the profile image download writes, once the download has ended. */
    public void close_profile_image_stream()
    {
    	try {
    		if (outputStream != null) outputStream.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Increments the counter. When it reaches 1, download is given up: the flag is cleared and
     * sub-result 7 is set, which the INTENT_SYNC_LATEST_PROCESS_DONE branch turns into status 404.
     * At other counts the flag stays true so do_synchronization tries again. Because the counter
     * is set to 0 at the end of each session, the first failure in a session reaches 1.
     */
    public void check_retry_count()
    {
    	profile_image_download_retry = profile_image_download_retry + 1;
    	if (profile_image_download_retry == 1)
    	{
    		Log.e(TAG, "Download stopped : retry count full");
    		SYNC_PROFILE_IMAGE_RECEIVE = false;
    		SyncStatus.getInstance().set_sub_result(7);
    	} else {
    		Log.e(TAG, "Download stopped : retry "+profile_image_download_retry);
    		SYNC_PROFILE_IMAGE_RECEIVE = true;
    	}
    }
    
	public void do_receive_profile_image()
	{
		Log.e(TAG, "profile image download start");
		boolean check_error = false;
		
		try {
			SHealthLiteProfileManager temp_profile = get_profile_manager();
			String url_string = temp_profile.deviceProfile.getProfileImageURL();
			int location = 0;
			String server = "";
			String api = "";
			
			String saveFilePath = "/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg";
			
			if (url_string.indexOf("https://") != -1) {
				
				url_string = url_string.replaceFirst("https://", "");
				com.sec.android.app.shealthlite.Log.d(TAG,"Replaced URL : "+url_string);
				location = url_string.indexOf("/");
				if (location != -1) {
					
					try {
						server = url_string.substring(0, location);
						api = url_string.substring(location+1);
						com.sec.android.app.shealthlite.Log.d(TAG,"Server URL : "+server);
						com.sec.android.app.shealthlite.Log.d(TAG,"Paramter URL : "+api);
					} catch (Exception e) {
						server = "";
						api = "";
					}
				}
			}
			
			if (!("".equals(server)))
			{
				File file = new File(saveFilePath);
				// Any earlier file is removed first so the stream writes into an empty file.
				if (file.exists()) file.delete();
				
				try {
					file.createNewFile();
					// Kept in a field because the download finishes asynchronously;
					// close_profile_image_stream closes it on DONE, on STOPPED or on a synchronous
					// error.
					outputStream = new FileOutputStream(file);
					
					ConnectionManagerFactory.createInstance(TAG);
					ConnectionManager connectionManager = ConnectionManagerFactory.getInstance(TAG);
					connectionManager.initConnectionManager(true, null, null);
					connectionManager.setAddressWithoutLookUp(server, 443);
					
					connectionManager.download(101, outlistener, api, outputStream, TAG);

				} catch (IOException e) {
					check_error = true;
					e.printStackTrace();
			    } catch (NetException e) {
			    	check_error = true;
					e.printStackTrace();
				}
			} else {
				Log.e(TAG, "Download is failed.. Please check image url");
				check_error = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			check_error = true;
		}
		
		// Uses the same cleanup as a STOPPED callback. do_synchronization then retries if
		// check_retry_count left the flag set, or moves on to the next stage.
		if (check_error)
		{
			Log.e(TAG, "check_error");
			close_profile_image_stream();
			remove_profile_image();	
			check_retry_count();
			
			if (!istimeout()) do_synchronization();
		}
	}
	
	/**
	 * Asks the server for walk data from the pedometer manager's search_start_time up to now.
	 * listener_pedo_prepare builds the upload list from the response.
	 */
	public void do_sync_pedometer_prepare()
	{
		ShealthServiceManager temp_svc = getInstance();
		SHealthLitePedometerManager temp_pedo = SHealthLitePedometerManager.getInstance();
		
		long temp_current = System.currentTimeMillis();
		
		GregorianCalendar startDate = new GregorianCalendar();
		startDate.setTimeInMillis(temp_pedo.search_start_time);
		GregorianCalendar endDate = new GregorianCalendar();
		endDate.setTimeInMillis(temp_current);
		
		Log.d(TAG,"Search start data : "+get_date_string(startDate));
		Log.d(TAG,"Search end data : "+get_date_string(endDate));
		temp_svc.requestWalkInfo(2, startDate, endDate, listener_pedo_prepare);
	}
	
	/**
	 * Uploads the summary at sync_index; listener_pedometer advances the index and sends the rest.
	 * With no summaries, only the last update time is recorded.
	 */
	public void do_sync_pedometer_upload()
	{
		ShealthServiceManager temp_svc = getInstance();
		SHealthLitePedometerManager temp_pedo = SHealthLitePedometerManager.getInstance();
		
		if ((temp_pedo.sum_infos == null) || (temp_pedo.sum_infos.size() == 0))
		{
			ShealthSummaryData ssd = new ShealthSummaryData(this);
			ssd.setPedometerLastUpdateTime(System.currentTimeMillis());
		} else {
			ShealthServiceManager.DailyWalkSummaryInfo temp_summary = temp_pedo.sum_infos.get(temp_pedo.sync_index);
			if (temp_summary == null)
			{
				Log.d(TAG, "temp_summary is null"+temp_pedo.sync_index);
			} else {
				Log.d(TAG, "Upload summary information : "+temp_summary.getCreateTime()+temp_pedo.sync_index);
			}
			
			
			temp_svc.updateWalkInfo(temp_summary, listener_pedometer);
			ShealthSummaryData ssd = new ShealthSummaryData(this);
			// The last update time is stamped when the first upload is requested, before any
			// response arrives.
			ssd.setPedometerLastUpdateTime(System.currentTimeMillis());
		}
	}
	
	/**
	 * Asks the server to delete walk data created at midnight of the day of the pedometer
	 * manager's reset_time.
	 */
	public void do_reset_pedometer_delete()
	{
		ShealthServiceManager temp_svc = getInstance();
		SHealthLitePedometerManager temp_pedo = SHealthLitePedometerManager.getInstance();
		
		Long temp_begin_time = Long.valueOf(0);
		
		List<GregorianCalendar> createTimes = new ArrayList<GregorianCalendar>();
		// The values given to the constructor are replaced by setTimeInMillis below; only the
		// midnight value is sent.
		GregorianCalendar createTime = new GregorianCalendar(2013, 12, 25, 11, 11, 11);
		
		// Example: a reset_time at 14:30 on some day gives 00:00:00.000 of that day in the default
		// time zone.
		temp_begin_time = get_begin_of_today(temp_pedo.reset_time);
		
		createTime.setTimeInMillis(temp_begin_time);
		Log.e(TAG, "Delete time "+temp_begin_time+"("+get_date_string(createTime)+")");
		
		createTimes.add(createTime);
		
		temp_svc.deleteWalkInfo(CLIENT_ID, createTimes, listener_reset_pedo_delete);
	}
	
    /**
     * Starts the sleep stage from index 0. An empty or null list clears the flag and continues the
     * chain right away; otherwise the first record is uploaded.
     */
    public void do_sync_sleep()
    {
    	SHealthLiteSleepManager temp_sleep = SHealthLiteSleepManager.getInstance();
    	temp_sleep.sync_index = 0;
    	
    	if ((temp_sleep.sleepInfo == null) || (temp_sleep.sleepInfo.size() == 0))
    	{
    		SYNC_SLEEP = false;
    		if (!istimeout()) do_synchronization();
    	} else {
    		do_synchronization_sleep();
    	}
    }
	
	/**
	 * Uploads the record at sync_index. listener_sleep increments the index and calls back here
	 * until every record is sent.
	 */
	public void do_synchronization_sleep()
	{
		ShealthServiceManager temp_svc = getInstance();
		SHealthLiteSleepManager temp_sleep_mgr = SHealthLiteSleepManager.getInstance();
		
		if ((temp_sleep_mgr.sleepInfo == null) || (temp_sleep_mgr.sleepInfo.size() == 0))
		{
			// nothing to upload
		} else {
			ShealthServiceManager.SleepInfo temp_sleep = temp_sleep_mgr.sleepInfo.get(temp_sleep_mgr.sync_index);
			temp_svc.updateSleepInfo(temp_sleep, listener_sleep);
		}
	}
	
    /**
     * Starts at the current sync_index, which listener_hrm sets back to 0 when the list is done.
     * An empty or null list clears the flag and continues the chain.
     */
    public void do_sync_hrm()
    {
    	ShealthServiceManager temp_svc = getInstance();
		SHealthLiteHeartRateManager temp_hrm = SHealthLiteHeartRateManager.getInstance();
		
		if ((temp_hrm.HRM_List == null) || (temp_hrm.HRM_List.size() == 0))
		{
			// nothing to upload
			SYNC_HRM = false;
			if (!istimeout()) do_synchronization();
		} else {
			temp_svc.updateHeartRateInfo(temp_hrm.HRM_List.get(temp_hrm.sync_index), listener_hrm);
		}
    }
    
    /**
     * Sends the whole goal list in one request with the app id, and listener_goal ends the stage.
     */
    public void do_sync_goal()
    {
    	ShealthServiceManager temp_svc = getInstance();
		SHealthLiteGoalManager temp_goal = SHealthLiteGoalManager.getInstance();
		
		 String appid = ShealthDataManagerUtil.getAppId();
		
		if (temp_goal.goalList == null)
		{
			// nothing to upload
		} else {
			temp_svc.updateUserGoalInfo(appid, temp_goal.goalList, listener_goal);
		}
    }
    
    /**
     * Uploads the summary at sync_index; listener_exer walks through the rest of the list.
     */
    public void do_sync_exercise()
    {
    	ShealthServiceManager temp_svc = getInstance();
		SHealthLiteExerciseManager temp_ex = SHealthLiteExerciseManager.getInstance();
		
		if ((temp_ex.summaryInfoList == null) || (temp_ex.summaryInfoList.size() == 0))
		{
			// nothing to upload
		} else {
			ShealthServiceManager.ExerciseActivitySummaryInfo temp_summary = temp_ex.summaryInfoList.get(temp_ex.sync_index);
			if (temp_summary == null)
			{
				Log.d(TAG, "temp_summary is null"+temp_ex.sync_index);
			} else {
				Log.d(TAG, "Upload summary information : "+temp_summary.getCreateTime()+temp_ex.sync_index);
			}
			temp_svc.updateExerciseActivityInfo(temp_summary, listener_exer);
		}
    }
    
	public void set_sync_activity(Activity aactivity)
	{
		sync_activity = aactivity;
	}
	
	/**
	 * Each flag marks a pending server stage. do_synchronization runs the first true flag in its
	 * fixed order, and that stage's listener clears it.
	 */
	public boolean SYNC_SSO               = false;
	public boolean SYNC_PROFILE_IMAGE_SYNC        = false;
	public boolean SYNC_PROFILE_IMAGE_RECEIVE     = false;
	public boolean SYNC_DELETE_PROFILE_IMAGE      = false;
	public boolean SYNC_PROFILE_RECEIVE           = false;
	public boolean SYNC_PROFILE_SYNC              = false;
    public boolean SYNC_PEDOMETER_PREPARE         = false;
    public boolean SYNC_PEDOMETER_UPLOAD          = false;
    public boolean SYNC_EXERCISE                  = false;
    public boolean SYNC_SLEEP                     = false;
    public boolean SYNC_HRM                       = false;
    public boolean SYNC_GOAL                      = false;
    public boolean SYNC_RESET_PEDO_DELETE         = false;
	
	Activity sync_activity = null;
	
	/**
	 * Clears all thirteen stage flags. Failure and timeout paths use it so that the next
	 * do_synchronization finds nothing pending and runs its finishing block.
	 */
	public void reset_sync_flag()
	{
		SYNC_SSO                		= false;
		SYNC_PROFILE_IMAGE_SYNC         = false;
		SYNC_PROFILE_RECEIVE     		= false;
		SYNC_PROFILE_SYNC        		= false;
		SYNC_PEDOMETER_PREPARE 			= false;
		SYNC_PEDOMETER_UPLOAD   		= false;
		SYNC_SLEEP               		= false;
		SYNC_HRM                 		= false;
		SYNC_GOAL                		= false;
		SYNC_EXERCISE                   = false;
		SYNC_RESET_PEDO_DELETE          = false;
		SYNC_PROFILE_IMAGE_RECEIVE      = false;
		SYNC_DELETE_PROFILE_IMAGE       = false;
	}
	
	/**
	 * True while any stage is pending; do_synchronization's finishing block runs only when this is
	 * false.
	 */
	public boolean get_sync_flag_state()
	{
		return (SYNC_SSO                		||
				SYNC_PROFILE_IMAGE_SYNC         ||
				SYNC_DELETE_PROFILE_IMAGE       ||
				SYNC_PROFILE_RECEIVE     		||
				SYNC_PROFILE_SYNC        		||
				SYNC_PEDOMETER_PREPARE 			||
				SYNC_PEDOMETER_UPLOAD   		||
				SYNC_SLEEP               		||
				SYNC_HRM                 		||
				SYNC_GOAL                		||
				SYNC_EXERCISE                   ||
				SYNC_PROFILE_IMAGE_RECEIVE      ||
				SYNC_RESET_PEDO_DELETE);
	}
	
	/**
	 * True when either host-manager package is installed. The two lookups are independent, so both
	 * results are logged.
	 */
	public boolean find_host_manager() {
		boolean temp_ret = false;
		String pn_sender = "com.samsung.android.wms";                    // wingtip service
		String gear2_hostManager = "com.samsung.android.app.watchmanager"; // gear2 host manager
		PackageManager pm = getPackageManager();
		
		try {
			pm.getApplicationInfo(pn_sender, PackageManager.GET_META_DATA);
			Log.i(TAG, "Wingtip manager is installed..");
			temp_ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i(TAG, "Wingtip manager is not installed..");
		}
		
		try {
			pm.getApplicationInfo(gear2_hostManager, PackageManager.GET_META_DATA);
			Log.i(TAG, "Gear2 manager is installed..");
			temp_ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i(TAG, "Gear2 manager is not installed..");
		}
		
		return temp_ret;
	}
	
	/**
	 * Sub-results 5 and 6 are set only by the watchdog's stop paths. Listeners check this before
	 * calling do_synchronization so that a late reply after a timeout does not restart the chain.
	 */
	private boolean istimeout()
	{
		return ((SyncStatus.getInstance().get_sub_result() == 5) ||
				(SyncStatus.getInstance().get_sub_result() == 6));
	}
	
	/**
	 * Handles a timeout in the wearable stage: sets sub-result 6, drops every pending stage and
	 * calls do_synchronization, which goes straight to its finishing block and broadcasts the
	 * result.
	 */
	private void send_stop_message()
	{
		SyncStatus.getInstance().set_sub_result(6);
		reset_sync_flag();
		do_synchronization();
	}
	
	/**
	 * Handles a timeout in the server stage in the same way, with sub-result 5.
	 */
	private void send_stop_synchronization()
	{
		SyncStatus.getInstance().set_sub_result(5);
		reset_sync_flag();
		do_synchronization();
	}
	
	/**
	 * Re-arms the running watchdog with a new count and stage. Between sessions there is no
	 * watchdog, and the call only logs.
	 */
	private void reset_watchdog(int count, int stage)
	{
		if (mWatchdog != null)
		{
			mWatchdog.set_count(count, stage);
		} else {
			Log.e(TAG, "Watchdog is null");
		}
	}
	
	/**
	 * Stops the thread and detaches the handler so that no further timeout message is delivered; a
	 * second call only logs.
	 */
	private void stop_watchdog()
	{
		if (mWatchdog != null)
		{
			mWatchdog.stopThread();
			mWatchdog.unregister_handler();
			mMsgHandler = null;
			mWatchdog = null;
		} else {
			Log.e(TAG, "Watchdog is already reset..");
		}
	}
	
	/**
	 * Builds a new handler and watchdog thread for each session, starting with count 30 on the
	 * wearable stage. Callers then re-arm it with their own count.
	 */
	void create_watchdog() {
		mMsgHandler = new SendMessageHandler();
		mWatchdog = new SHealthWatchdog();
		mWatchdog.register_handler(mMsgHandler);
		int count = 30;
		int stage = SHealthWatchdog.STAGE_WEARABLE_DEVICE;
		mWatchdog.set_count(count, stage);
		mWatchdog.start();
	}
	
	/**
	 * msg.what carries the stage whose count ran out. Both branches stop the watchdog before
	 * finishing, so only one timeout is handled per session. As a Handler built with no Looper
	 * argument, it runs on the thread that called create_watchdog.
	 */
	class SendMessageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == SHealthWatchdog.STAGE_WEARABLE_DEVICE)
			{
				Log.e(TAG,"Watchdog error is occured in WEARABLE DEVICE.");
				stop_watchdog();
				send_stop_message();
			} else if (msg.what == SHealthWatchdog.STAGE_PHR_SERVER) {
				Log.e(TAG,"Watchdog error is occured in SERVER STAGE.");
				stop_watchdog();
				send_stop_synchronization();
			}
		}
	}
    
	/**
	 * Here event -1 is the success case. A failure sets sub-result 4 and drops every stage;
	 * sub-result 4 later becomes RESULT 2 for device syncs and status 401 for the profile modes.
	 */
	ShealthServiceManager.LoginRequestListener listener_sso = new ShealthServiceManager.LoginRequestListener() {
		@Override
		public void onResponse(int event, String eventDesc) {
			if (event == -1) {
				Log.e(TAG,"SHealth Lite - connection is completed, "+eventDesc);
				SYNC_SSO = false;
				if (!istimeout()) do_synchronization();
			} else {
				Log.e(TAG,"SHealth Lite - connection error, "+eventDesc);
				SyncStatus.getInstance().set_sub_result(4);
				reset_sync_flag();
				if (!istimeout()) do_synchronization();
			}
		}
	};
	
	/**
	 * On event 1 only the upload flag is cleared and later stages still run. Any other event drops
	 * every stage and sets sub-result 2.
	 */
	ShealthServiceManager.UploadListener listener_photo_upload = new ShealthServiceManager.UploadListener() {

		@Override
		public void onResponse(int event, String subEvent) {
			if (event == 1) {
				SYNC_PROFILE_IMAGE_SYNC = false;
				Log.e(TAG, "Photo update is successfull");
			} else {
				Log.e(TAG, "Photo update is failed...("+event+","+subEvent+")");
				reset_sync_flag();
				SyncStatus.getInstance().set_sub_result(2);
			}
			if (!istimeout()) do_synchronization();
			
		}
		@Override
		public void onProgress(long current, long total) {
			com.sec.android.app.shealthlite.Log.i(TAG,"PHOTO Upload ("+current+", "+total+")");
			reset_watchdog(WATCH_IMAGE_UPLOAD, SHealthWatchdog.STAGE_PHR_SERVER);
		}
	};

	/**
	 * Stores the server profile. In GET_PROFILE mode it merges the profiles and queues the image
	 * download when the URL has https. In INIT_PROFILE mode, a null response builds the profile
	 * from the wearable and leaves SYNC_PROFILE_SYNC to push it, while a non-null response drops
	 * every stage and marks initialisation done. On failure, receive and sync are both skipped
	 * with sub-result 2, and other stages continue.
	 */
	ShealthServiceManager.UserProfileInfoRequestListener listener_profile_receive = new ShealthServiceManager.UserProfileInfoRequestListener() {
		@Override
		public void onResponse(int event, String subEvent, ShealthServiceManager.UserProfileInfo response) {
			if (event == 1) {
				SHealthLiteProfileManager temp_profile = get_profile_manager();
				temp_profile.serverProfile = response;
				Log.i(TAG,"get profile from PHR is completed. ");
				SYNC_PROFILE_RECEIVE = false;
				
				if (get_mode() == ACTIVITY_MODE.MODE_GET_PROFILE) {
					com.sec.android.app.shealthlite.Log.d(TAG,"Activity mode is MODE_GET_PROFILE");
					
					temp_profile.set_wearableProfile(temp_profile.userProfile);
					temp_profile.sync_profile_info();
					temp_profile.copyDataUserProfile();
					
					if (check_valid_url((temp_profile.deviceProfile.getProfileImageURL()))) {
						Log.i(TAG,"Image download is enable!");
						SYNC_PROFILE_IMAGE_RECEIVE = true;
					}
				} else if (get_mode() == ACTIVITY_MODE.MODE_INIT_PROFILE) {
					Log.d(TAG,"MODE INIT PROFILE");
					if (response == null)
					{
						temp_profile.set_wearableProfile(temp_profile.userProfile);
						temp_profile.sync_profile_info();
						temp_profile.copyDataUserProfile();
					} else {
						reset_sync_flag();
						temp_profile.userProfileInitStatus = true;
					}
				}
				if (!istimeout()) do_synchronization();
			} else {
				Log.e(TAG,"get profile from PHR is failed..");
				SYNC_PROFILE_RECEIVE = false;
				SYNC_PROFILE_SYNC    = false;
				SyncStatus.getInstance().set_sub_result(2);
				if (!istimeout()) do_synchronization();
			}
		}
	};
	
	/**
	 * Success marks the profile as initialised and, in GET_PROFILE mode with an https image URL,
	 * queues the image download. Either outcome clears SYNC_PROFILE_SYNC; a failure also sets
	 * sub-result 2.
	 */
	ShealthServiceManager.UpdateListener listener_profile = new ShealthServiceManager.UpdateListener() {
		
		@Override
		public void onResponse(int event, String subEvent) {
			if (event == 1) {
				SHealthLiteProfileManager temp_profile = get_profile_manager();
				temp_profile.userProfileInitStatus = true;
				
				try {
					// A null deviceProfile throws here, before the mode check, and is caught
					// below, so the image download is not queued.
					temp_profile.deviceProfile.getProfileImageURL();
					if ((get_mode() == ACTIVITY_MODE.MODE_GET_PROFILE) &&
							(check_valid_url((temp_profile.deviceProfile.getProfileImageURL())))) {
						Log.i(TAG,"Image download is enable!");
						SYNC_PROFILE_IMAGE_RECEIVE = true;
					}
				} catch (Exception e)
				{
					Log.e(TAG,"Image url is not valid.");
				}
				
				Log.d(TAG,"Profile synchronization is completed....");
				SYNC_PROFILE_SYNC = false;
				
				if (!istimeout()) do_synchronization();
			} else {
				SYNC_PROFILE_SYNC = false;
				
				Log.e(TAG,"Error is exist while profile ("+event+","+subEvent+")");
				
				SyncStatus.getInstance().set_sub_result(2);
				if (!istimeout()) do_synchronization();
			}
		}
	};
	
	/**
	 * The flag is cleared whatever the outcome; a failed delete is logged but does not change the
	 * sub-result.
	 */
	ShealthServiceManager.DeleteListener listener_delete_profile_image = new ShealthServiceManager.DeleteListener() {

		@Override
		public void onResponse(int event, String subEvent) {
			if (event == 1)
			{
				SYNC_DELETE_PROFILE_IMAGE = false;
			} else {
				SYNC_DELETE_PROFILE_IMAGE = false;
				Log.e(TAG,"Error is occured during delete image("+event+","+subEvent+")");
			}
			if (!istimeout()) do_synchronization();
		}
	};
	
	OutputStream outputStream = null;
	
	/**
	 * STARTED and ONGOING re-arm the watchdog. DONE closes the file and ends the stage. STOPPED
	 * closes and deletes the file, counts a retry, sets sub-result 2 and lets do_synchronization
	 * retry or move on.
	 */
	IOnDownloadListener outlistener = new IOnDownloadListener() {
		
		@Override
		public void onDownload(long requestId, int privateId, IOnDownloadListener.Status status, long size,
				NetException e, Object tag, HashMap<String, String[]> headervalues) {
			if ((status == IOnDownloadListener.Status.STARTED) || (status == IOnDownloadListener.Status.ONGOING))
			{
				com.sec.android.app.shealthlite.Log.e(TAG, "download size : "+size);
				reset_watchdog(WATCH_PROFILE, SHealthWatchdog.STAGE_PHR_SERVER);
			}
			else if (status == IOnDownloadListener.Status.DONE)
			{
				Log.e(TAG, "success");
				close_profile_image_stream();
				SYNC_PROFILE_IMAGE_RECEIVE = false;
				
				if (!istimeout()) do_synchronization();
			} else if (status == IOnDownloadListener.Status.STOPPED) {
				close_profile_image_stream();
				remove_profile_image();
				
				check_retry_count();
				
				Log.e(TAG, "Error is occured during image download");
				SyncStatus.getInstance().set_sub_result(2);
				
				if (!istimeout()) do_synchronization();
			}
		}
	};

	/**
	 * make_data_for_upload builds sum_infos from the server's walk data. When that list is empty,
	 * the upload stage is dropped too, so do_sync_pedometer_upload is skipped.
	 */
	ShealthServiceManager.WalkInfoRequestListener listener_pedo_prepare = new ShealthServiceManager.WalkInfoRequestListener() {
		@Override
		public void onResponse(int event, String subEvent, ArrayList<ShealthServiceManager.DailyWalkSummaryInfo> response) {
			if (event == 1) {
				SHealthLitePedometerManager temp_pedo = SHealthLitePedometerManager.getInstance();
				temp_pedo.make_data_for_upload(response);
				SYNC_PEDOMETER_PREPARE = false;
				temp_pedo.sync_index = 0;

				if ((temp_pedo.sum_infos == null) || (temp_pedo.sum_infos.size() == 0))
				{
					Log.d(TAG, "Upload Pedometer is not exist...");
					SYNC_PEDOMETER_PREPARE = false;
					SYNC_PEDOMETER_UPLOAD = false;
				}
				
				if (!istimeout()) do_synchronization();
			} else {
				Log.e(TAG,"PEDO Prepare is failed..");
				SYNC_PEDOMETER_PREPARE = false;
				SYNC_PEDOMETER_UPLOAD = false;
				SyncStatus.getInstance().set_sub_result(2);
				if (!istimeout()) do_synchronization();
			}
		}
	};
	
	/**
	 * Each success moves sync_index forward and sends the next summary directly, without going
	 * through do_synchronization. Example with three summaries: index 0 is sent, then the response
	 * moves it to 1, then 2, then 3; 3 equals the size, so the stage ends and the index returns to
	 * 0.
	 */
	ShealthServiceManager.UpdateListener listener_pedometer = new ShealthServiceManager.UpdateListener() {
		@Override
		public void onResponse(int event, String subEvent) {
			if (event == 1) {
				SHealthLitePedometerManager temp_pedo = SHealthLitePedometerManager.getInstance();
				temp_pedo.sync_index = temp_pedo.sync_index + 1;
				
				if (temp_pedo.sync_index == temp_pedo.sum_infos.size())
				{
					Log.d(TAG,
							"Pedometer synchronization is completed....");
					temp_pedo.sync_index = 0;
					SYNC_PEDOMETER_UPLOAD = false;
					
					if (!istimeout()) do_synchronization();
				} else {
					Log.d(TAG,
							"Pedometer is remained...");
					ShealthServiceManager temp_svc = SHealthService.getInstance();
					temp_svc.updateWalkInfo(temp_pedo.sum_infos.get(temp_pedo.sync_index), listener_pedometer);
				}
			} else {
				SYNC_PEDOMETER_UPLOAD = false;
				Log.e(TAG,"Error is exist while Pedo ("+event+", "+subEvent+")");
				SyncStatus.getInstance().set_sub_result(2);
				if (!istimeout()) do_synchronization();
			}
			
		}
	};
	
	/**
	 * Success clears the flag and only logs the state of sum_infos_reset; nothing is uploaded from
	 * here.
	 */
	ShealthServiceManager.DeleteListener listener_reset_pedo_delete = new ShealthServiceManager.DeleteListener() {
		
		@Override
		public void onResponse(int event, String subEvent) {
			if (event == 1)
			{
				SYNC_RESET_PEDO_DELETE = false;
				
				SHealthLitePedometerManager temp_pedo = SHealthLitePedometerManager.getInstance();
				if (temp_pedo.sum_infos_reset != null)
				{
					List<ShealthServiceManager.WalkInfo> walkinfos = temp_pedo.sum_infos_reset.getWalkInfoList();
					
					if (walkinfos.isEmpty())
					{
						Log.d(TAG, "walkinfos is empty!!");
					} 
				} else {
					Log.d(TAG, "sum infos reset is null!!");
				}
				
				if (!istimeout()) do_synchronization();				
			} else {
				Log.d(TAG,"listener_reset_pedo_delete is failed..");
				SYNC_RESET_PEDO_DELETE = false;
				SyncStatus.getInstance().set_sub_result(2);
				if (!istimeout()) do_synchronization();
			}
		}
	};
	
	/**
	 * Event 1 or that sub-event code both count as success, so the record is passed over and the
	 * next one is sent; any other reply ends the sleep stage with sub-result 2.
	 */
	ShealthServiceManager.UpdateListener listener_sleep = new ShealthServiceManager.UpdateListener() {
		
		@Override
		public void onResponse(int event, String subEvent) {
			if ((event == 1) || ("SLP_5013".equals(subEvent)))
			{
				SHealthLiteSleepManager temp_sleep_mgr = SHealthLiteSleepManager.getInstance();
				temp_sleep_mgr.sync_index ++;
				
				if (temp_sleep_mgr.sync_index == temp_sleep_mgr.sleepInfo.size())
				{
					Log.d(TAG,
							"Sleep synchronization is completed....");
					temp_sleep_mgr.sync_index = 0;
					SYNC_SLEEP = false;
					
					if (!istimeout()) do_synchronization();
				} else {
					Log.d(TAG,
							"Sleep is remained...");
					do_synchronization_sleep();
				}
			} else {
				SYNC_SLEEP = false;
				Log.e(TAG,"Error is exist while sleep ("+event+","+subEvent+")");
				SyncStatus.getInstance().set_sub_result(2);
				if (!istimeout()) do_synchronization();
			}
		}
	};
	
	/**
	 * Uses the same pattern as the sleep listener: event 1 or the named sub-event advances to the
	 * next record, the end of the list finishes the stage, and other replies set sub-result 2.
	 */
	ShealthServiceManager.UpdateListener listener_hrm = new ShealthServiceManager.UpdateListener() {
		
		@Override
		public void onResponse(int event, String subEvent) {
			if ((event == 1) || ("BIO_5314".equals(subEvent)))
			{
				Log.d(TAG,
						"HRM synchronization is completed....");
				
				SHealthLiteHeartRateManager temp_mgr = SHealthLiteHeartRateManager.getInstance();
				temp_mgr.sync_index ++;
				
				if (temp_mgr.sync_index == temp_mgr.HRM_List.size())
				{
					Log.d(TAG,
					"HRM synchronization is completed.");
					temp_mgr.sync_index = 0;
					SYNC_HRM = false;
					
					if (!istimeout()) do_synchronization();

				} else {
					Log.d(TAG,
					"HRM is remained");
					ShealthServiceManager temp_svc = SHealthService.getInstance();
					temp_svc.updateHeartRateInfo(temp_mgr.HRM_List.get(temp_mgr.sync_index), listener_hrm);
				}
			} else {
				SYNC_HRM = false;
				Log.e(TAG,"Error is exist while HRM ("+event+", "+subEvent+")");
				SyncStatus.getInstance().set_sub_result(2);
				if (!istimeout()) do_synchronization();
			}
		}
	};
	
	/**
	 * The whole goal list went in one request, so success or the named sub-event simply ends the
	 * stage.
	 */
	ShealthServiceManager.UpdateListener listener_goal = new ShealthServiceManager.UpdateListener() {
		
		@Override
		public void onResponse(int event, String subEvent) {
			if ((event == 1) || ("GOL_5010".equals(subEvent)))
			{
				Log.d(TAG,"Goal synchronization is completed....");
				SYNC_GOAL = false;
				
				if (!istimeout()) do_synchronization();
			} else {
				SYNC_GOAL = false;
				SyncStatus.getInstance().set_sub_result(2);
				Log.e(TAG,"Error is exist while Goal ("+event+","+subEvent+")");
				if (!istimeout()) do_synchronization();
			}
		}
	};
	
	/**
	 * Event 1 or the named sub-event advances sync_index; at the end of the list the stage ends
	 * and the index returns to 0. The next summary is requested directly from here.
	 */
	ShealthServiceManager.UpdateListener listener_exer = new ShealthServiceManager.UpdateListener() {
		
		@Override
		public void onResponse(int event, String subEvent) {
			if ((event == 1) || ("WRK_5011".equals(subEvent)))
			{
				SHealthLiteExerciseManager temp_exer = SHealthLiteExerciseManager.getInstance();
				temp_exer.sync_index = temp_exer.sync_index + 1;
				
				if (temp_exer.sync_index == temp_exer.summaryInfoList.size())
				{
					Log.d(TAG, "Exercise synchronization is completed....");
					temp_exer.sync_index = 0;
					SYNC_EXERCISE = false;
					
					if (!istimeout()) do_synchronization();
				} else {
					Log.d(TAG, "Exercise is remained...");
					ShealthServiceManager temp_svc = SHealthService.getInstance();
					temp_svc.updateExerciseActivityInfo(temp_exer.summaryInfoList.get(temp_exer.sync_index), listener_exer);
				}
			} else {
				SYNC_EXERCISE = false;
				Log.e(TAG,"Error is exist while Exer ("+event+", "+subEvent+")");
				SyncStatus.getInstance().set_sub_result(2);
				if (!istimeout()) do_synchronization();
			}
		}
	};
	
	/**
	 * The central dispatcher. It re-arms the watchdog for the server stage and starts the first
	 * pending stage in fixed order: SSO, image upload, profile receive, profile sync, pedometer
	 * reset delete, pedometer prepare, pedometer upload, sleep, HRM, goal, exercise, image
	 * download, image delete. Putting SSO first means login comes before any data call.
	 */
	public void do_synchronization() {
		Log.d(TAG,"do_synchronization");

		if (SYNC_SSO) {
			reset_watchdog(WATCH_SSO, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_sso();
		} else if (SYNC_PROFILE_IMAGE_SYNC) {
			reset_watchdog(WATCH_PROFILE, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_profile_image();
		} else if (SYNC_PROFILE_RECEIVE) {
			reset_watchdog(WATCH_PROFILE, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_profile_receive();
		} else if (SYNC_PROFILE_SYNC) {
			reset_watchdog(WATCH_NORMAL, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_profile_sync();
		} else if (SYNC_RESET_PEDO_DELETE) {
			reset_watchdog(WATCH_NORMAL, SHealthWatchdog.STAGE_PHR_SERVER);
			do_reset_pedometer_delete();
		} else if (SYNC_PEDOMETER_PREPARE) {
			reset_watchdog(WATCH_NORMAL, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_pedometer_prepare();
		} else if (SYNC_PEDOMETER_UPLOAD) {
			reset_watchdog(WATCH_NORMAL, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_pedometer_upload();
		} else if (SYNC_SLEEP) {
			reset_watchdog(WATCH_NORMAL, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_sleep();
		} else if (SYNC_HRM) {
			reset_watchdog(WATCH_NORMAL, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_hrm();
		} else if (SYNC_GOAL) {
			reset_watchdog(WATCH_NORMAL, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_goal();
		} else if (SYNC_EXERCISE) {
			reset_watchdog(WATCH_EXERCISE, SHealthWatchdog.STAGE_PHR_SERVER);
			do_sync_exercise();
		} else if (SYNC_PROFILE_IMAGE_RECEIVE) {
			reset_watchdog(WATCH_PROFILE, SHealthWatchdog.STAGE_PHR_SERVER);
			do_receive_profile_image();
		} else if (SYNC_DELETE_PROFILE_IMAGE) {
			reset_watchdog(WATCH_PROFILE, SHealthWatchdog.STAGE_PHR_SERVER);
			do_delete_profile_image();
		}
		
		// An asynchronous stage leaves its flag set, so this block runs only once every stage has
		// been cleared or dropped.
		if (get_sync_flag_state() == false)
		{
			Log.i(TAG, "Synchronization is over...");
			stop_watchdog();
			
			// Resets the download retry counter so the next session gets its own count.
			profile_image_download_retry = 0;
			
			SyncStatus syncStatus = SyncStatus.getInstance();
			// Sub-result 0 means no stage reported a problem, so it becomes 1.
			// INTENT_SYNC_PROCESS_DONE treats only 1 as success.
			if (syncStatus.get_sub_result() == 0)
			{
				syncStatus.set_sub_result(1);
			}
			
			// For the latest-data and profile modes, the profile is filled from the wearable if
			// the server gave none. The user profile is then sent back to the wearable in the
			// format for its device type, followed by the local INTENT_SYNC_LATEST_PROCESS_DONE.
			if ((get_mode() == ACTIVITY_MODE.MODE_LATEST_DATA) ||
					(get_mode() == ACTIVITY_MODE.MODE_GET_PROFILE) ||
					(get_mode() == ACTIVITY_MODE.MODE_INIT_PROFILE))
			{
				SHealthLiteProfileManager profileMgr = SHealthLiteProfileManager.getInstance();
				if (get_mode() == ACTIVITY_MODE.MODE_INIT_PROFILE)
				{
					if ((profileMgr.userProfileInitStatus == false) && (profileMgr.deviceProfile == null)) {
						profileMgr.set_wearableProfile(profileMgr.userProfile);
						profileMgr.sync_profile_info();
						profileMgr.copyDataUserProfile();
					}
				} else if (get_mode() == ACTIVITY_MODE.MODE_GET_PROFILE) {
					if (profileMgr.deviceProfile == null) {
						profileMgr.set_wearableProfile(profileMgr.userProfile);
						profileMgr.sync_profile_info();
						profileMgr.copyDataUserProfile();
					}
				}
				SProfile tempProfile = profileMgr.userProfile;
				// After a timeout nothing goes to the wearable, but the local done broadcast is
				// still sent so the mode is released.
				if (!istimeout())
				{
					if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 2) {
						Intent intent2 = new Intent("com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_USER_RESPONSE");
						intent2.putExtra("EXTRA_USER_PROFILE", tempProfile);
						sendBroadcast(intent2);
				    } else if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 1) {
				    	Intent intent2 = new Intent("com.samsung.android.litehealth.DASHBOARD_ACTION_USER_RESPONSE");
				    	
				    	DashboardUserProfile temp_profile = profileMgr.convertSProfile2Lite(tempProfile);
				    	intent2.putExtra("EXTRA_LITE_USERPROFILE", temp_profile);
					    
					    sendBroadcast(intent2);
					}
				}
				Intent intent2 = new Intent(INTENT_SYNC_LATEST_PROCESS_DONE);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
			} else if (get_mode() == ACTIVITY_MODE.MODE_SET_PROFILE) {
				SHealthLiteProfileManager profileMgr = SHealthLiteProfileManager.getInstance();
				// In set-profile mode the user profile is refreshed from the managed data before
				// it is sent back.
				profileMgr.copyDataUserProfile();
				SProfile tempProfile = profileMgr.userProfile;
				if (!istimeout())
				{
					if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 2) {
						Intent intent2 = new Intent("com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_USER_RESPONSE");
						intent2.putExtra("EXTRA_USER_PROFILE", tempProfile);
						sendBroadcast(intent2);
				    } else if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 1) {
				    	Intent intent2 = new Intent("com.samsung.android.litehealth.DASHBOARD_ACTION_USER_RESPONSE");
				    	
				    	DashboardUserProfile temp_profile = profileMgr.convertSProfile2Lite(tempProfile);
				    	intent2.putExtra("EXTRA_LITE_USERPROFILE", temp_profile);
					    
					    sendBroadcast(intent2);
					}
				}
				Intent intent2 = new Intent(INTENT_SYNC_LATEST_PROCESS_DONE);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
			} else if (get_mode() == ACTIVITY_MODE.MODE_NONE) {
				Log.e(TAG, "NO ACTIVITY! NO ACTION!!");
			} else {
				// For device syncs: RESULT 3 when no account is signed in, 2 when login failed
				// (sub-result 4), otherwise 0.
				Intent intent = new Intent(INTENT_SYNC_PROCESS_DONE);
				if (!check_samsung_account_connect())
				{
					intent.putExtra("RESULT", 3);
				} else if (syncStatus.get_sub_result() == 4) {
					intent.putExtra("RESULT", 2);
				} else {
					intent.putExtra("RESULT", 0);
				}
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * Uses a 12-hour hour field with no AM/PM marker; only log lines use it.
	 */
	public String get_date_string(GregorianCalendar temp)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		return dateFormat.format(temp.getTime());
	}

	/**
	 * Handles the local sync broadcasts registered in registerReceiver().
	 */
	BroadcastReceiver mSaveZoneBR = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "ACTION = " + intent.getAction());
			if (intent.getAction().equals(SHEALTH_SERVICE_START)) {
				// nothing to do
			} else if (intent.getAction().equals(INTENT_SYNC_START_SET_PROFILE)) {
				start_set_profile(context, intent);				
			} else if (intent.getAction().equals(INTENT_SYNC_START_GET_PROFILE)) {
				start_get_profile(context);
			} else if (intent.getAction().equals(INTENT_SYNC_START_INIT_PROFILE)) {
				start_init_profile(context);
			} else if (intent.getAction().equals(INTENT_SYNC_START_DEVICE_SYNC)) {
				start_device_sync(context);
			} else if (intent.getAction().equals(INTENT_SYNC_START_DEVICE_SYNC_LATEST_DATA)) {
				start_device_sync_latest_data(context);
			} else if (intent.getAction().equals(INTENT_SYNC_GET_DATA_DONE)) {
				Log.d(TAG,"SYNC WITH WINGTIP IS DONE!!");
				reset_sync_flag();
				
				reset_watchdog(WATCH_NORMAL, SHealthWatchdog.STAGE_PHR_SERVER);
				
				if ((get_mode() == ACTIVITY_MODE.MODE_SYNC_FROM_DEVICE) || (get_mode() == ACTIVITY_MODE.MODE_SYNC_FROM_HOSTMANAGER))
				{
					if (check_samsung_account_connect()) {
						SYNC_SSO                  = true;
						SYNC_PROFILE_RECEIVE      = intent.getBooleanExtra("PROFILE"      , false);
						SYNC_EXERCISE             = intent.getBooleanExtra("EXERCISE"     , false);
						// One PEDOMETER extra enables both the prepare and the upload stage, since
						// the upload depends on the list that prepare builds.
						SYNC_PEDOMETER_PREPARE    = intent.getBooleanExtra("PEDOMETER"    , false);
						SYNC_PEDOMETER_UPLOAD     = intent.getBooleanExtra("PEDOMETER"    , false);
						SYNC_SLEEP                = intent.getBooleanExtra("SLEEP"        , false);
						SYNC_HRM                  = intent.getBooleanExtra("HRM"          , false);
						SYNC_GOAL                 = intent.getBooleanExtra("GOAL"         , false);
						SYNC_RESET_PEDO_DELETE    = intent.getBooleanExtra("RESET_PEDOMETER", false);
					}
					if (!istimeout()) do_synchronization();
				}
			} else if (intent.getAction().equals(INTENT_SYNC_ERROR_RECEIVED)) {
				Log.e(TAG,"INTENT_SYNC_ERROR_RECEIVED message is received...");
				if (get_mode() != ACTIVITY_MODE.MODE_NONE)
				{
					Log.d(TAG,"ACTIVITY mode is not 0. We will send broadcast msg...");
					stop_watchdog();
					set_mode(ACTIVITY_MODE.MODE_NONE);
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					SyncStatus.getInstance().set_status(402);
				}
			} else if  (intent.getAction().equals(INTENT_SYNC_GET_LATEST_DATA_DONE)) {
				Log.d(TAG," SYNC LATEST DATA WITH WINGTIP IS DONE!!");
				reset_sync_flag();
				
				// Profile modes queue SSO plus their profile stages. In GET_PROFILE without an
				// account, the wearable's profile is used directly as the device profile.
				if (get_mode() == ACTIVITY_MODE.MODE_GET_PROFILE)
				{
					if (check_samsung_account_connect())
					{	
						SYNC_SSO = true;
						SYNC_PROFILE_RECEIVE = true;
						SYNC_PROFILE_SYNC = true;
					} else {
						SHealthLiteProfileManager profileMgr = SHealthLiteProfileManager.getInstance();
						profileMgr.set_wearableProfile(profileMgr.userProfile);
						profileMgr.deviceProfile = profileMgr.wearableProfile;
					}
				} else if (get_mode() == ACTIVITY_MODE.MODE_SET_PROFILE) {
					if (check_samsung_account_connect())
					{
						SYNC_SSO = true;
						
						// These one-shot requests come from start_set_profile. An image upload
						// wins over an image delete, and each flag is consumed here.
						if (mImageSync_Flag)
						{
							SYNC_PROFILE_IMAGE_SYNC = true;
							mImageSync_Flag = false;
						} else if (mImageDelete_Flag) {
							SYNC_DELETE_PROFILE_IMAGE = true;
							mImageDelete_Flag = false;
						}
						
						SYNC_PROFILE_SYNC = true;
					}
				} else if (get_mode() == ACTIVITY_MODE.MODE_INIT_PROFILE) {
					if (check_samsung_account_connect())
					{
						SYNC_SSO = true;						
						SYNC_PROFILE_RECEIVE = true;
						SYNC_PROFILE_SYNC = true;
					}
				}
				
				if (!istimeout()) do_synchronization();
			} else if (intent.getAction().equals(INTENT_SYNC_LATEST_PROCESS_DONE)) {
				Log.d(TAG,"INTENT_SYNC_LATEST_PROCESS_DONE is received.");
				
				set_mode(ACTIVITY_MODE.MODE_NONE);
				
				SyncStatus temp_status = SyncStatus.getInstance();
				if (temp_status.get_sub_result() == 7)
				{
					temp_status.set_status(404);
				} else if ((temp_status.get_mode() == ACTIVITY_MODE.MODE_GET_PROFILE) &&
						(temp_status.get_sub_result() == 5)) {
					temp_status.set_status(401);
				} else if ((temp_status.get_mode() == ACTIVITY_MODE.MODE_GET_PROFILE) &&
						(temp_status.get_sub_result() == 2)) {
					temp_status.set_status(401);
				} else if ((temp_status.get_mode() == ACTIVITY_MODE.MODE_GET_PROFILE) &&
						(temp_status.get_sub_result() == 4)) {
					temp_status.set_status(401);
				} else if ((temp_status.get_mode() == ACTIVITY_MODE.MODE_SET_PROFILE) &&
						(temp_status.get_sub_result() == 5)) {
					temp_status.set_status(401);
				} else if ((temp_status.get_mode() == ACTIVITY_MODE.MODE_SET_PROFILE) &&
						(temp_status.get_sub_result() == 2)) {
					temp_status.set_status(401);
				} else if ((temp_status.get_mode() == ACTIVITY_MODE.MODE_SET_PROFILE) &&
						(temp_status.get_sub_result() == 4)) {
					temp_status.set_status(401);
				} else {
					SyncStatus.getInstance().set_status(200);
				}
				
				// Sends an update to every placed widget instance so they redraw with the new
				// status.
				AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		        update.setClass(context, SHealthLiteWidgetProvider.class);
		        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, mgr.getAppWidgetIds(new ComponentName(context, SHealthLiteWidgetProvider.class)));
		        sendBroadcast(update);
			} else if (intent.getAction().equals(INTENT_SYNC_PROCESS_DONE)) {
				int intent_result = intent.getIntExtra("RESULT", -1);
				
				Log.d(TAG,"INTENT_SYNC_PROCESS_DONE message is received...("+intent_result+")");
				set_mode(ACTIVITY_MODE.MODE_NONE);
				SHealthLiteProfileManager temp_profile = SHealthLiteProfileManager.getInstance();
				
				String intent_msg = "";
				
				if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 2) {
					intent_msg = "com.samsung.android.shealth.ACTION_GEAR2_COACHING_RESPONSE";
				} else if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 1) {
					intent_msg = "com.samsung.android.shealth.ACTION_COACHING_RESPONSE";
				}
				
				SyncStatus temp_status = SyncStatus.getInstance();
				if (!((intent_result == 2) || (intent_result == 3)))
				{
					if ((temp_status.get_sub_result() == 1) &&
							(ShealthBTUtil.getInstance().getState(context) == ShealthBTUtil.CONNECTED))
					{
						Intent intent2 = new Intent(intent_msg);
						intent2.putExtra("EXTRA_USER_PROFILE", temp_profile.profilefromwearable);
						context.sendBroadcast(intent2);
						
						SyncStatus.getInstance().set_status(200);
						
						if (ShealthBTUtil.getInstance().getConnectedDeviceType() == 2) {
							SharedPreferences.Editor edit = sharedPreferences.edit();
							edit.putLong("TimeStamp_"+ShealthBTUtil.getWearableDeviceName(context), timeUpdated).commit();
						}
					} else {
						
						Intent intent2 = new Intent("com.samsung.android.shealth.SYNC_ERROR");
				    	context.sendBroadcast(intent2);
				    	
				    	SyncStatus tempstatus = SyncStatus.getInstance();
						// The status is chosen in order: 402 when the device state is not 1, 401
						// when the sub-result is not 1, otherwise 400.
						if (ShealthBTUtil.getInstance().getState(context) != 1)
						{
							com.sec.android.app.shealthlite.Log.e(TAG,"Wearable device is not connected.");
							tempstatus.set_status(402);
						} else if (temp_status.get_sub_result() != 1) {
							tempstatus.set_status(401);
						} else {
							tempstatus.set_status(400);
						}
					}
				} else {
					
					Intent intent2 = new Intent("com.samsung.android.shealth.SYNC_ERROR");
			    	context.sendBroadcast(intent2);
			    	
					SyncStatus tempstatus = SyncStatus.getInstance();
					if (ShealthBTUtil.getInstance().getState(context) != 1)
					{
						com.sec.android.app.shealthlite.Log.e(TAG,"Wearable device is not connected.");
						tempstatus.set_status(402);
					} else if (temp_status.get_sub_result() != 1) {
						tempstatus.set_status(401);
					} else {
						tempstatus.set_status(400);
					}
			    }
			}
		}
	};

	/**
	 * One-shot requests set by start_set_profile from the PHOTO_SYNC extra (2 means upload, 1
	 * means delete). They are read and cleared when the latest-data sync finishes.
	 */
	private boolean mImageSync_Flag = false;
    private boolean mImageDelete_Flag = false;
    /**
     * Claims SET_PROFILE mode and, only when the package checked by find_health30_service is
     * absent, asks the wearable for its latest data. On -1 or -2 the mode is freed, the device is
     * marked disconnected and status 402 is set. Otherwise status 1 is set and the watchdog guards
     * the wearable stage with WATCH_LATEST.
     */
    private void start_set_profile(Context context, Intent intent) {
    	Boolean flag_start = set_mode(ACTIVITY_MODE.MODE_SET_PROFILE);
		Log.d(TAG, "START_SET_PROFILE is received...");
		Log.d(TAG, "MODE State : " + flag_start);
		if (!flag_start) {
			Log.d(TAG, "Already another sync session is stated...("
					+ get_mode() + ")");
		} else {
			if (!find_health30_service(context))
			{
				int request_result = request_latest_data_send();
				if (request_result == -1) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					SyncStatus tempstatus = SyncStatus.getInstance();
					tempstatus.set_mode(ACTIVITY_MODE.MODE_SET_PROFILE);
					tempstatus.set_status(402);
				} else if (request_result == -2) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					SyncStatus tempstatus = SyncStatus.getInstance();
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					tempstatus.set_mode(ACTIVITY_MODE.MODE_SET_PROFILE);
					tempstatus.set_status(402);
				} else {
					SyncStatus tempstatus = SyncStatus.getInstance();
					int temp_photo_sync = intent.getIntExtra("PHOTO_SYNC", 0);
					if (temp_photo_sync == 2)
					{
						mImageSync_Flag = true;
					} else if (temp_photo_sync == 1) {
						mImageDelete_Flag = true;
					}
					tempstatus.set_mode(ACTIVITY_MODE.MODE_SET_PROFILE);
					tempstatus.set_status(1);
					
					create_watchdog();
					reset_watchdog(WATCH_LATEST, SHealthWatchdog.STAGE_WEARABLE_DEVICE);
				}
			}
		}
	}
	
	/**
	 * Loaded in request_data_send and written in the INTENT_SYNC_PROCESS_DONE branch, so that
	 * branch relies on a device sync request having run first.
	 */
	SharedPreferences sharedPreferences;
	
	/**
	 * Follows the same flow as start_set_profile, with GET_PROFILE mode and no photo options.
	 */
	private void start_get_profile(Context context) {
		Boolean flag_start = set_mode(ACTIVITY_MODE.MODE_GET_PROFILE);
		Log.d(TAG, "START_GET_PROFILE is received...");
		Log.d(TAG, "MODE State : " + flag_start);
		if (!flag_start) {
			Log.d(TAG, "Already another sync session is stated...("
					+ get_mode() + ")");
		} else {
			
			if (!find_health30_service(context))
			{
				int request_result = request_latest_data_send();
				if (request_result == -1) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					
					SyncStatus tempstatus = SyncStatus.getInstance();
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					tempstatus.set_mode(ACTIVITY_MODE.MODE_GET_PROFILE);
					tempstatus.set_status(402);
				} else if (request_result == -2) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					SyncStatus tempstatus = SyncStatus.getInstance();
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					tempstatus.set_mode(ACTIVITY_MODE.MODE_GET_PROFILE);
					tempstatus.set_status(402);
				} else {
					
					SyncStatus tempstatus = SyncStatus.getInstance();
					tempstatus.set_mode(ACTIVITY_MODE.MODE_GET_PROFILE);
					tempstatus.set_status(1);
					
					create_watchdog();
					reset_watchdog(WATCH_LATEST, SHealthWatchdog.STAGE_WEARABLE_DEVICE);
				}
			}
		}
	}
	
	/**
	 * Follows the same flow, with INIT_PROFILE mode.
	 */
	private void start_init_profile(Context context) {
		Boolean flag_start = set_mode(ACTIVITY_MODE.MODE_INIT_PROFILE);
		Log.d(TAG, "START_INIT_PROFILE is received...");
		Log.d(TAG, "MODE State : " + flag_start);
		if (!flag_start) {
			Log.d(TAG, "Already another sync session is stated...("
					+ get_mode() + ")");
		} else {
			if (!find_health30_service(context))
			{
				int request_result = request_latest_data_send();
				if (request_result == -1) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					SyncStatus tempstatus = SyncStatus.getInstance();
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					tempstatus.set_mode(ACTIVITY_MODE.MODE_INIT_PROFILE);
					tempstatus.set_status(402);
				} else if (request_result == -2) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					SyncStatus tempstatus = SyncStatus.getInstance();
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					tempstatus.set_mode(ACTIVITY_MODE.MODE_INIT_PROFILE);
					tempstatus.set_status(402);
				} else {
					SyncStatus tempstatus = SyncStatus.getInstance();
					tempstatus.set_mode(ACTIVITY_MODE.MODE_INIT_PROFILE);
					tempstatus.set_status(1);
					
					create_watchdog();
					reset_watchdog(WATCH_LATEST, SHealthWatchdog.STAGE_WEARABLE_DEVICE);
				}
			}
		}
	}
	
	/**
	 * Follows the same flow, but requests a full device sync through request_data_send(0) and arms
	 * the watchdog with WATCH_WEARABLE.
	 */
	private void start_device_sync(Context context) {
		Boolean flag_start = set_mode(ACTIVITY_MODE.MODE_SYNC_FROM_DEVICE);
		Log.d(TAG, "START_NORMAL_SYNC is received...");
		Log.d(TAG, "MODE State : " + flag_start);
		if (!flag_start) {
			Log.d(TAG, "Already another sync session is stated...("
					+ get_mode() + ")");
		} else {
			if (!find_health30_service(context))
			{
				int request_result = request_data_send(0);
				if (request_result == -1) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					SyncStatus tempstatus = SyncStatus.getInstance();
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					tempstatus.set_mode(ACTIVITY_MODE.MODE_SYNC_FROM_DEVICE);
					tempstatus.set_status(402);
				} else if (request_result == -2) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					SyncStatus tempstatus = SyncStatus.getInstance();
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					tempstatus.set_mode(ACTIVITY_MODE.MODE_SYNC_FROM_DEVICE);
					tempstatus.set_status(402);
				} else {
					SyncStatus tempstatus = SyncStatus.getInstance();
					tempstatus.set_mode(ACTIVITY_MODE.MODE_SYNC_FROM_DEVICE);
					tempstatus.set_status(1);
					
					create_watchdog();
					reset_watchdog(WATCH_WEARABLE, SHealthWatchdog.STAGE_WEARABLE_DEVICE);
				}
			}
		}
	}
	
	/**
	 * Follows the same flow, with LATEST_DATA mode and the latest-data request.
	 */
	private void start_device_sync_latest_data(Context context) {
		Boolean flag_start = set_mode(ACTIVITY_MODE.MODE_LATEST_DATA);
		Log.d(TAG, "START_LATEST_SYNC is received...");
		Log.d(TAG, "MODE State : " + flag_start);
		if (!flag_start) {
			Log.d(TAG, "Already another sync session is stated...("
					+ get_mode() + ")");
		} else {
			if (!find_health30_service(context)) {
				int request_result = request_latest_data_send();
				if (request_result == -1) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					SyncStatus tempstatus = SyncStatus.getInstance();
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					tempstatus.set_mode(ACTIVITY_MODE.MODE_LATEST_DATA);
					tempstatus.set_status(402);
				} else if (request_result == -2) {
					set_mode(ACTIVITY_MODE.MODE_NONE);
					SyncStatus tempstatus = SyncStatus.getInstance();
					ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
					tempstatus.set_mode(ACTIVITY_MODE.MODE_LATEST_DATA);
					tempstatus.set_status(402);
				} else {
					SyncStatus tempstatus = SyncStatus.getInstance();
					tempstatus.set_mode(ACTIVITY_MODE.MODE_LATEST_DATA);
					tempstatus.set_status(1);
					
					create_watchdog();
					reset_watchdog(WATCH_LATEST, SHealthWatchdog.STAGE_WEARABLE_DEVICE);
				}
			}
		}
	}
	
	/**
	 * True when the named package is installed; every start_* method sends a request only when
	 * this is false.
	 */
	public boolean find_health30_service(Context context)
	{
		boolean temp_ret = false;
		String Shealth30_service = "com.sec.android.service.health";
		PackageManager packageManager = context.getPackageManager();
		
		try {
			packageManager.getApplicationInfo(Shealth30_service, PackageManager.GET_META_DATA);
			Log.i(TAG, "S Health 3.0 is installed.");
			temp_ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i(TAG, "S Health 3.0 is not installed.");
		}
		return temp_ret;
	}
	
	/**
	 * Requires both a stored account email and a device-level sign-in; either one missing counts
	 * as not connected.
	 */
	public boolean check_samsung_account_connect() {
		
		SamsungAccountService mSamsungAccountService;
		mSamsungAccountService = SamsungAccountService.getInstance(mContext);
		
		String accountEmail = mSamsungAccountService.getPrefSamsungAccountEmail();
		boolean isDeviceSignInSamsungAccount = mSamsungAccountService.isDeviceSignInSamsungAccount();
		
		if ((accountEmail == null) || (isDeviceSignInSamsungAccount == false))
		{
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Returns midnight of the given instant's date in the default time zone. The year, month, day,
	 * hour and minute are set in one call, and then the second and millisecond are cleared;
	 * without that, the current clock's seconds would remain.
	 */
	public long get_begin_of_today(long time_info)
	{
		GregorianCalendar temp_day = new GregorianCalendar();
		GregorianCalendar temp_day2 = new GregorianCalendar();
		
		temp_day.setTimeInMillis(time_info);
		temp_day2.set(temp_day.get(Calendar.YEAR),temp_day.get(Calendar.MONTH),
				temp_day.get(Calendar.DAY_OF_MONTH),0,0);
		temp_day2.set(Calendar.SECOND, 0);
		temp_day2.set(Calendar.MILLISECOND, 0);
		
		return temp_day2.getTimeInMillis();
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
		com.sec.android.app.shealthlite.Log.e(TAG, "OnCreate Service");
		// Stored so that methods called from receivers and listeners have a Context.
		mContext = this;
		mOSPservice = SamsungAccountService.getInstance(this);
	}
	
	/**
	 * Calls onStart first, which registers the receiver and handles TRIGGER, and then acts on the
	 * action. Three start actions are re-posted to the local receiver. START_STICKY lets the
	 * system restart the service with a null intent, which only logs.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		mOSPservice = SamsungAccountService.getInstance(this);
		//Interworking with SA
        Log.d(TAG, "onStartCommand is called...");

		if (intent != null) {
			onStart(intent, startId);
			String action = intent.getAction();
			if(action!=null){
				Log.i(TAG, "action = " + action);
				// The account app's token response is handed to doSamsungAccountResponse.
				if (action.equals("com.msc.action.ACCESSTOKEN_V02_RESPONSE")) {
					doSamsungAccountResponse(intent);
				} else if (action.equals(ACTION_SIGN_OUT)) {
					mAm = CustomActivityManager.getInstance();
					mAm.finishAllActivity();
					mOSPservice.setToken(null);
					stopSelf();
				} else if (action.equals(INTENT_BOOT_COMPLETED)) {
					// nothing to do on boot
				} else if (action.equals(INTENT_SYNC_START_DEVICE_SYNC_LATEST_DATA) || action.equals(INTENT_SYNC_START_DEVICE_SYNC)
						|| action.equals(INTENT_SYNC_START_SET_PROFILE)){
					registerReceiver();
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}
			}
		}
		if (intent == null) {
			Log.d(TAG, "Intetnt is null - onStartCommand");
		}
        return START_STICKY;
    }
	
	/**
	 * Handles the token reply. result_code -1 with a user id stores the token, id, MCC, email and
	 * country, then broadcasts INTENT_UPDATE_TOKEN. Without a user id it records FAILED and
	 * requests again. Code 1 either launches the required activity or retries, and code 3 records
	 * NETWORK_FAILED. The default -999 matches no branch.
	 */
	public void doSamsungAccountResponse(Intent intent) {

		int resultCode = intent.getIntExtra("result_code", -999);

		mOSPservice.setProgressGetToken(false);

		try {
			Intent tIntent;
			if (resultCode == -1) {
				if(intent.getStringExtra("user_id")==null){
					mOSPservice.setLatestResult(SamsungAccountService.LatestResult.FAILED);
					mOSPservice.startGetAccessToken();
				}else {
					mOSPservice.setToken(intent.getStringExtra("access_token"));
					mOSPservice.setGuid(intent.getStringExtra("user_id"));
					mOSPservice.setMCC(intent.getStringExtra("mcc"));
					mOSPservice.setEmail(intent.getStringExtra("email_id"));
					mOSPservice.setCountry(intent.getStringExtra("cc"));

					if(mOSPservice.getCountry()==null){
						Log.i(TAG, "Country codes is null -> use mcc");
						// When the reply has no country code, the country is derived from the MCC.
						mOSPservice.setCountry(mOSPservice.getMccToCountryNameAlpha3(mContext, mOSPservice.getMCC()));
					}
					Log.i(TAG, "Received access token from SA");
					// The token itself is never logged; only whether it is present.
					com.sec.android.app.shealthlite.Log.i(TAG, "access_token = " + (mOSPservice.getToken() == null ? null : "****"));
					com.sec.android.app.shealthlite.Log.i(TAG, "user_id = " + mOSPservice.getGuid());
					com.sec.android.app.shealthlite.Log.i(TAG, "mcc = " + mOSPservice.getMCC());
					com.sec.android.app.shealthlite.Log.i(TAG, "email_id = " + mOSPservice.getEmail());
					com.sec.android.app.shealthlite.Log.i(TAG, "cc = " + mOSPservice.getCountry());

					tIntent = new Intent(INTENT_UPDATE_TOKEN);
					LocalBroadcastManager.getInstance(this).sendBroadcast(tIntent);

					mOSPservice.setLatestResult(SamsungAccountService.LatestResult.SUCCESS);
				}
			} else if (resultCode == 1) {
				String errorMessage = intent.getStringExtra("error_message");
				int checklist = intent.getIntExtra("check_list", 0);
				Log.e(TAG, "SA error message = " + errorMessage);

				// A missing error_message throws here and ends in the catch below, which records
				// FAILED.
				if (errorMessage
						.equals("The upgrade process must be completed if you use Samsung account")) {

				} else {
					if (checklist > 0) {
						String processAction = intent
								.getStringExtra("REQUIRED_PROCESS_ACTION");

						// The incoming intent is reused as the launch intent: its action becomes
						// the required process action, and its package and component are cleared
						// so the system resolves it by action. NEW_TASK is needed to start an
						// activity from a service.
						intent.setAction(processAction);
						intent.setPackage(null);
						intent.setComponent(null);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);

					} else {
						/* retry */
						if (mOSPservice.mRetryCountDown > 0 && mOSPservice.mLatestResult == SamsungAccountService.LatestResult.FAILED) {
							mOSPservice.setLatestResult(SamsungAccountService.LatestResult.FAILED);
							mOSPservice.startGetAccessToken();
						}
					}
				}

			} else if (resultCode == 3) {
				/* network not available */
				mOSPservice.setLatestResult(SamsungAccountService.LatestResult.NETWORK_FAILED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mOSPservice.setLatestResult(SamsungAccountService.LatestResult.FAILED);
		}
	}
	
	/**
	 * Registers mSaveZoneBR with the local broadcast manager once per service instance, so sync
	 * actions from inside the app reach the receiver.
	 */
	private void registerReceiver()
	{
		if (filter == null)
		{
			filter = new IntentFilter();
			filter.addAction(SHealthService.INTENT_SYNC_GET_DATA_DONE);
			filter.addAction(SHealthService.INTENT_SYNC_PROCESS_DONE);
			filter.addAction(SHealthService.INTENT_FINISH_REQEUST_LOGIN);
			filter.addAction(SHealthService.INTENT_FINISH_REQEUST_LOGIN_FAIL);
			filter.addAction(SHealthService.INTENT_SYNC_ERROR_RECEIVED);
			
			filter.addAction(SHealthService.INTENT_SYNC_START_DEVICE_SYNC);
			filter.addAction(SHealthService.INTENT_SYNC_START_EXTERNAL_SYNC);
			filter.addAction(SHealthService.INTENT_SYNC_START_GET_PROFILE);
			filter.addAction(SHealthService.INTENT_SYNC_START_INIT_PROFILE);
			filter.addAction(SHealthService.INTENT_SYNC_START_SET_PROFILE);
			filter.addAction(SHealthService.INTENT_SYNC_START_DEVICE_SYNC_LATEST_DATA);
			
			filter.addAction(SHealthService.INTENT_SYNC_GET_LATEST_DATA_DONE);
			filter.addAction(SHealthService.INTENT_SYNC_LATEST_PROCESS_DONE);
			
			LocalBroadcastManager.getInstance(this).registerReceiver((mSaveZoneBR), filter );
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		com.sec.android.app.shealthlite.Log.d(TAG, "service is binding...");
		// register broadcast intent
		registerReceiver();
		return mBinder;
	}
	
	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		com.sec.android.app.shealthlite.Log.d(TAG, "service is started...");
		
		// register broadcast intent
		registerReceiver();
		
		// Called only with a non-null intent. With TRIGGER set, a latest-data sync is started by
		// sending the start action both locally and system-wide.
		boolean temp_bool = intent.getBooleanExtra("TRIGGER", false);
		
		if (temp_bool)
		{
			Log.d(TAG, "TRIGGER is true");
			Intent intent2 = new Intent(INTENT_SYNC_START_DEVICE_SYNC_LATEST_DATA);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
			
			sendBroadcast(intent2);
		} else {
			com.sec.android.app.shealthlite.Log.d(TAG, "temp is false");
		}
	}
	
	/**
	 * Gives bound clients in the same process direct access to the running service.
	 */
	public class LocalBinder extends Binder {
		public SHealthService getService() {
			return SHealthService.this;
		}
	}
	
	@Override
	public void onRebind(Intent intent)
	{
		super.onRebind(intent);
	}
	
	@Override
	public boolean onUnbind(Intent intent)
	{
		com.sec.android.app.shealthlite.Log.d(TAG, "Unbind service");
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy()
	{
		com.sec.android.app.shealthlite.Log.e(TAG, "Destroy service");
		super.onDestroy();
		// Removes the local receiver so broadcasts no longer reach this destroyed instance.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mSaveZoneBR);
	}
	
}
