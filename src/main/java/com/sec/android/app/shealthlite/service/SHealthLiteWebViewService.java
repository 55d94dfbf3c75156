/*
 * Fetches a mobile summary from a web server and keeps the parsed reply so the getters can hand
 * session and page URLs to a web view. connectWebServer checks the network and calls
 * sendPermissionRequest. That method builds a JSON body (guid, IMEI, language, device model) and
 * posts it through a shared connection manager whose host is picked from the account's country.
 * mIsProgress acts as a busy flag: it blocks a second request until a listener clears it.
 * PermissionResponseListener parses the reply or handles the error, then sends a local broadcast;
 * a profile-missing error first runs login and then a profile update through listener_sso and
 * listener_profile. One instance exists, built with the Context given to the first getInstance
 * call.
 */
package com.sec.android.app.shealthlite.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.health.common.connectionmanager2.ConnectionManager;
import com.samsung.android.sdk.health.common.connectionmanager2.ConnectionManagerFactory;
import com.samsung.android.sdk.health.common.connectionmanager2.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager2.MethodType;
import com.samsung.android.sdk.health.common.connectionmanager2.NetException;
import com.samsung.android.sdk.health.common.connectionmanager2.RequestParam;
import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.samsung.android.sdk.health.service.Util;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteProfileManager;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.util.NetworkUtil;
import com.sec.android.app.shealthlite.webview.RequestMobileDataGSONResponse;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SHealthLiteWebViewService {
	/**
	 * Path posted relative to the host chosen by getEndpointAddress.
	 */
	private static final String ACCESS_PERMISSION_REQUEST_URI = "/mobilesvc/mobileweb/getMobileSummaryData";
	static class RequestParameter
	{
		public String access_token;
		public String appId;
	}
	private static final String HEADER_OSP_APPID_KEY = "x-osp-appId";
	private static final String HEADER_AUTHORIZATION_KEY = "Authorization";
	private static final String HEADER_CONTENT_TYPE_KEY = "content-type";
	private static final String HEADER_ACCEPT_KEY = "accept";
	private static final String CONTENT_TYPE_HEADER_VALUE = "application/json";	
	private static final String ACCEPT_HEADER_VALUE = "application/json";
	private static final String TAG= "SHealthWebViewService";
	/**
	 * Created once by getInstance; Contexts passed on later calls are ignored.
	 */
	public static SHealthLiteWebViewService instance = null;
	/**
	 * Starting value of reTryTime, and the value it returns to after a success or after the tries
	 * run out.
	 */
	private static final int SET_RE_TRY_TIMES = 5;
	/**
	 * Name under which ConnectionManagerFactory keeps the manager, so every request reuses one
	 * instance.
	 */
	private static final String PHR_WEBSERVER_CONNECTION = "SHealthLiteConnectionManager";
	private static boolean isAPICall = false;
	public static String HTTP_SERVER = "shealth.samsung.com";
	/**
	 * Used as the port for every endpoint address set; changing it away from 443 also flips the
	 * boolean passed when the manager is first initialised.
	 */
	public static int HTTP_PORT = 443;
	
	/**
	 * Binder that hands callers this same object.
	 */
	public class LocalBinder extends Binder {
		public SHealthLiteWebViewService getService() {
			return SHealthLiteWebViewService.this;
		}
	}
	
	/**
	 * Null from the moment a request is placed until a success is parsed, and reset to null by a
	 * non-MWB_4307 error. The URL getters dereference it directly, so callers should read them
	 * only after the update_dashboard_url broadcast.
	 */
	public RequestMobileDataGSONResponse mobileDataResponse = null;
	
	String mCommand = null;
	/**
	 * Set after placeRequest and cleared by the listeners; while it is true, sendPermissionRequest
	 * returns without sending anything.
	 */
	public boolean mIsProgress = false;
	/**
	 * Remaining error retries: onExceptionReceived decrements it, and a success or exhaustion
	 * resets it.
	 */
	int reTryTime = SET_RE_TRY_TIMES;
	private NetworkUtil mNetworkUtil;
	
	Context mContext = null;
	boolean mBound = false;
	SamsungAccountService mAccount;
	/**
	 * Login result: -1 goes on to do_make_profile and leaves mIsProgress set. Any other value
	 * broadcasts a failure without an errorCode extra and clears the flag.
	 */
	ShealthServiceManager.LoginRequestListener listener_sso 		= new ShealthServiceManager.LoginRequestListener()
	{
		@Override
		public void onResponse(int event, String eventDesc) 
		{
			// -1 signals a completed login
			if (event != -1) 
			{
				Log.e(TAG, "SHealth Lite - connection error, " + eventDesc );
				Intent intent = new Intent("com.sec.android.app.shealthlite.update_dashboard_failed");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				mIsProgress = false;
			}
			else
			{
				Log.e(TAG, "SHealth Lite - connection is completed, " + eventDesc);
				do_make_profile();
			}
		}
	};
	/**
	 * Whether or not the profile update succeeded, after 3 s this clears mIsProgress and
	 * broadcasts a failure with errorCode 6. The dashboard therefore gets no data from this path,
	 * and a new connectWebServer call is needed to fetch it.
	 */
	ShealthServiceManager.UpdateListener listener_profile 	= new ShealthServiceManager.UpdateListener()
	{
		@Override
		public void onResponse(int event, String subEvent) 
		{
			if (event != 1)
				Log.e(TAG, "Error is exist while profile ("+ event + "," + subEvent + ")");
			else
			{
				Log.i(TAG, "Profile is generated successfully..");
			}
			
			// The no-argument Handler binds to the calling thread's Looper and throws if the
			// callback arrives on a thread without one.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					com.sec.android.app.shealthlite.Log.d(TAG, "3sec");
					mIsProgress = false;		
					Intent intent = new Intent("com.sec.android.app.shealthlite.update_dashboard_failed");
					intent.putExtra("errorCode", 6);
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}
			}, 3000);
		}
	};
	
	/**
	 * The stored Context is used for the local broadcasts and for the network and account helpers.
	 */
	private SHealthLiteWebViewService(Context mContext)
	{
		this.mContext = mContext;
		mNetworkUtil = new NetworkUtil(mContext);
		
		mAccount = SamsungAccountService.getInstance(mContext);
	}
	public static synchronized SHealthLiteWebViewService getInstance(Context mContext){
		if(instance == null){
			instance = new SHealthLiteWebViewService(mContext);
		}
		
		return instance;
	}
	/**
	 * With no network, nothing is sent and no broadcast follows, so the caller hears nothing back.
	 */
	public void connectWebServer(String url_command) {
		if(mNetworkUtil.checkNetworkState())
		{
			mCommand = url_command;
			sendPermissionRequest(mAccount.getToken(), mAccount.getGuid());
		}
	}
	/**
	 * Finds the first pipe-separated list that contains the upper-cased code and returns the host
	 * at the same index. For example, "kor" becomes "KOR" and matches the second list, giving the
	 * second host. A null or empty code becomes "AIA" and maps to the first host. "DEU" matches no
	 * list and falls back to the last host.
	 */
	private static String getEndpointAddress(String countryCode) {
		String[] address = { "us-shealth.samsung.com",  "kr-shealth.samsung.com", "cn-shealth.samsung.com", "shealth.samsung.com"};
		String[] serviceArea = null;
		
		serviceArea = new String[] { "AIA|ATG|ABW|BHS|BRB|BLZ|BMU|VGB|CAN|CYM|CRI|CUW|DMA|DOM|GUM|SLV|GRL|GRD|GLP|GTM|HTI|HND|JAM|MTQ|MEX|SPM|MSR|ANT|KNA|NIC|PAN|PRI|KNA|LCA|SPM|VCT|TTO|TCA|VIR|USA|SXM|ARG|BOL|BRA|CHL|COL|ECU|FLK|GUF|GUF|GUY|PRY|PER|SUR|URY|VEN|MNP|",
				"KOR|PRK|",
				"CHN|HKG|MAC|",
				"OTHER"};
		
		String endpoint = null;
		if(Util.isNull(countryCode))
			countryCode = "AIA";
		
		countryCode = countryCode.toUpperCase();
		
		// The search is a substring test, and the first list that matches wins.
		for(int i=0; i<serviceArea.length; i++)
		{
			if(serviceArea[i].contains(countryCode))
			{
				endpoint = address[i];
				break;
			}
		}
		
		if(Util.isNull(endpoint))
			endpoint = address[address.length-1]; // OTHER AREAS		
		
		com.sec.android.app.shealthlite.Log.e(TAG, "endpoint address : " + endpoint);
		return endpoint;
	}
	/**
	 * Reuses the factory's manager by name and only creates and initialises one when none exists.
	 * If initialisation throws, it returns null and sendPermissionRequest sends nothing. The host
	 * is set again on every call, so a changed account country takes effect on the next request.
	 */
	private ConnectionManager initializeConnectionManager() {
		ConnectionManager connectionManager = ConnectionManagerFactory.getInstance(PHR_WEBSERVER_CONNECTION);
		
		if (connectionManager == null) 
		{
			connectionManager = ConnectionManagerFactory.createInstance(PHR_WEBSERVER_CONNECTION);
			
			try 
			{
				connectionManager.initConnectionManager(HTTP_PORT == 443, null, null);
			}
			catch (NetException e1) 
			{
				e1.printStackTrace();
				return null;
			}
		}
		
		connectionManager.setAddressWithoutLookUp(getEndpointAddress(mAccount.getCountry()), HTTP_PORT);

		return connectionManager;
	}
	/**
	 * Receives the outcome of the summary request and is always the party that releases
	 * mIsProgress, either directly or through the login and profile chain.
	 */
	private class PermissionResponseListener implements
			IOnResponseListener {
		@Override
		public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
			Log.d(TAG, "onResponseReceived");
			com.sec.android.app.shealthlite.Log.d(TAG, " onResponseReceived " + response);
			
			Gson gson = new Gson();
			mobileDataResponse = new RequestMobileDataGSONResponse();
			// The response is cast to String and parsed by Gson; the object built on the line
			// above is replaced by the parsed one.
			mobileDataResponse = gson.fromJson((String)response, RequestMobileDataGSONResponse.class);
			com.sec.android.app.shealthlite.Log.e(TAG, "Operation is success..");
				
			Intent intent = new Intent("com.sec.android.app.shealthlite.update_dashboard_url");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				
			mIsProgress = false; //relase mutex
			reTryTime = SET_RE_TRY_TIMES;
			
		}

		@Override
		public void onExceptionReceived(long requestId, int privateId, NetException ex,
				Object tag, Object ReRequest) 
		{
			// The index of the first code found in the message becomes the errorCode extra; for
			// example, a message containing "MWB_4303" gives errorCode 2.
			final String errorStr = ex.getMessage();
			final String[] code = {"MWB_4301", "MWB_4302", "MWB_4303", "MWB_4304", "MWB_4305", "MWB_4306"};
			Log.d(TAG, " onExceptionReceived " + ex.getMessage() + " - " + requestId + " - " + privateId);
			com.sec.android.app.shealthlite.Log.e(TAG, "Network error is occured.");
			
			// All error handling runs 3 s later on this Handler's thread.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					com.sec.android.app.shealthlite.Log.d(TAG, "3sec");
				
					// Every exception spends one of SET_RE_TRY_TIMES (5) tries. A success restores
					// the count, and once it reaches zero this branch refills it to 5 and releases the
					// request without broadcasting.
					if(reTryTime > 0)
					{
						reTryTime--;
						
						// MWB_4307 does not end the request. It starts login and then profile
						// creation, and mIsProgress stays set until listener_profile or a login
						// error clears it. Without a country it ends the request at once.
						if(errorStr.indexOf("MWB_4307") != -1)
						{
							com.sec.android.app.shealthlite.Log.e(TAG, "This error is occured when Profile is not exist in PHR");
							com.sec.android.app.shealthlite.Log.e(TAG, "I will try make profile");
							Log.d(TAG, "errorCode 7");
							
							SamsungAccountService mSamsungaccount = SamsungAccountService.getInstance(mContext);
							com.sec.android.app.shealthlite.Log.e(TAG, "Country code : " + mSamsungaccount.getCountry());
							
							if(mSamsungaccount.getCountry() != null)
								do_sync_sso();
							else
							{
								mSamsungaccount.mLatestResult = SamsungAccountService.LatestResult.FAILED;
								mIsProgress = false; //relase mutex
								Intent intent = new Intent("com.sec.android.app.shealthlite.update_dashboard_failed");
								intent.putExtra("errorCode", 6);
								LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
							}
						} 
						else 
						{
							mobileDataResponse = null;
							mIsProgress = false; //relase mutex
							// If no listed code matches, the flag is cleared and the data is
							// dropped, but no broadcast is sent.
							for(int i=0 ;i < code.length ; i++)
							{
								if(errorStr.contains(code[i]))
								{
									Log.d(TAG, "errorCode"+i);									
									Intent intent = new Intent("com.sec.android.app.shealthlite.update_dashboard_failed");
									intent.putExtra("errorCode", i);
									LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
									return;
								}
							}
						}
					}
					else 
					{
						reTryTime = SET_RE_TRY_TIMES;
						mIsProgress = false; //relase mutex
					}

				}
			}, 3000);
		}

		@Override
		public void onRequestCancelled(long requestId, int privateId, Object tag, Object ReRequest) {
			Log.d(TAG, " onRequestCancelled ");
			
			Intent intent = new Intent("com.sec.android.app.shealthlite.update_dashboard_failed");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			mIsProgress = false; //relase mutex
		}
	}
	/**
	 * Returns silently unless token and User_id are non-null and no request is in progress.
	 * User_id is only null-checked; the body takes the guid from the account.
	 */
	public void sendPermissionRequest(String token, String User_id) {
		if(token != null && token.equals(null) == false)
		{
			if(User_id != null)
			{
				if(mIsProgress == true)
				return;
				
				Log.d(TAG, "Request permission");
				ConnectionManagerFactory.TLSv12 = true;
				ConnectionManager connectionManager = initializeConnectionManager();
				if (connectionManager == null)
					return;
				PermissionResponseListener permissionlistener = new PermissionResponseListener();		
				RequestParam param = new RequestParam();
				// Each header name maps to an array holding a single value.
				HashMap<String, String[]> hd = new HashMap<String, String[]>();
				hd.put(HEADER_ACCEPT_KEY, new String[] { ACCEPT_HEADER_VALUE });
				hd.put(HEADER_OSP_APPID_KEY, new String[] { "YOUR_APP_ID" });
				hd.put(HEADER_AUTHORIZATION_KEY, new String[] { token });
				
				hd.put(HEADER_CONTENT_TYPE_KEY, new String[] { CONTENT_TYPE_HEADER_VALUE });
				Gson gson = new Gson();
				JsonObject mobileData = new JsonObject();
				
				mobileData.addProperty("guid", mAccount.getGuid());
				mobileData.addProperty("IMEI", mAccount.getIMEI());
				mobileData.addProperty("language", getLanguage());
				mobileData.addProperty("deviceModelID", Build.MODEL);
				
				String jsonString = gson.toJson(mobileData);
				
				// Cleared before sending, so the HasLog getters return null until the new reply is
				// parsed.
				mobileDataResponse = null;
				connectionManager.placeRequest(this, 102, MethodType.POST,
						ACCESS_PERMISSION_REQUEST_URI, param, jsonString,
						permissionlistener, TAG, hd);
					
				// The flag is set after placeRequest returns; the listeners clear it when the
				// request ends.
				mIsProgress = true;	
			}
		}
	}
	/**
	 * Returns the raw zone offset in milliseconds as text, ignoring daylight saving; UTC+9 gives
	 * "32400000". The log line shows whole hours, so +5:30 logs as "GMT+5".
	 */
	public String getTimezone()
	{
		Calendar mCalendar = new GregorianCalendar() ;
		TimeZone mTimeZone = mCalendar.getTimeZone() ;
		int mGMTOffset = mTimeZone.getRawOffset() ;
		com.sec.android.app.shealthlite.Log.d(TAG, "GMT+"+ TimeUnit.HOURS.convert(mGMTOffset, TimeUnit.MILLISECONDS)) ;
		return String.valueOf(mGMTOffset);
	}
	/**
	 * Converts pixels to density-independent units by dividing by density and truncating;
	 * 1080x1920 at density 3.0 gives "360*640".
	 */
	public String getDP()
	{
		DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
		int dpx = (int) (dm.widthPixels / dm.density);
		int dpy = (int) (dm.heightPixels / dm.density);
		String sDP = String.valueOf(dpx) + "*" + String.valueOf(dpy);
		com.sec.android.app.shealthlite.Log.i(TAG, "DP = " + sDP );
		return sDP;
	}
	/**
	 * Joins language and country with a hyphen, for example "en-US". An empty country leaves a
	 * trailing hyphen, as in "en-".
	 */
	public String getLanguage()
	{
		String language = Locale.getDefault().getLanguage();
		if(language == null)
			language = "en";
		String country = Locale.getDefault().getCountry();
		
		String format =  String.format("%s-%s", language, country);
	
		return format;
	}
	/**
	 * This getter and the other URL getters throw NullPointerException while mobileDataResponse is
	 * null; the HasLog getters return null instead.
	 */
	public String getSessionID()
	{
		return mobileDataResponse.getSessionID();
	}
	
	public String getDomainURL()
	{
		return mobileDataResponse.getDomainURL();
	}
	public String getPedometerURL()
	{
		return mobileDataResponse.getPedometerURL();
	}
	public String getExerciseURL()
	{
		return mobileDataResponse.getExerciseURL();
	}
	public String getHrmURL()
	{
		return mobileDataResponse.getHrmURL();
	}
	public String getSleepURL()
	{
		return mobileDataResponse.getSleepURL();
	}
	
	public String getPedometerLogURL()
	{
		return mobileDataResponse.getPedometerLogURL();
	}
	public String getExerciseLogURL()
	{
		return mobileDataResponse.getExerciseLogURL();
	}
	public String getHrmLogURL()
	{
		return mobileDataResponse.getHrmLogURL();
	}
	public String getSleepLogURL()
	{
		return mobileDataResponse.getSleepLogURL();
	}
	/**
	 * Null-safe: returns null until a reply has been parsed.
	 */
	public String getPedometerHasLog()
	{		
		String HasLog = null;		
		if(mobileDataResponse != null)
		{
			HasLog = mobileDataResponse.getPedometerHasLog() ; 
		}
		return HasLog;
	}

	public String getExerciseHasLog()
	{		
		String HasLog = null;		
		if(mobileDataResponse != null)
		{
			HasLog = mobileDataResponse.getExerciseHasLog() ;
		}
		return HasLog;
	}
	public String getHrmHasLog()
	{		
		String HasLog = null;
		if(mobileDataResponse != null)
		{
			HasLog =  mobileDataResponse.getHrmHasLog();
		}
		return HasLog;
	}
	public String getSleepHasLog()
	{		
		String HasLog = null;
		if(mobileDataResponse != null)
		{
			HasLog = mobileDataResponse.getSleepHasLog();
		}
		return HasLog;
	}
	
	/**
	 * Resets the sync sub-result to SUB_READY, then requests login; the outcome arrives in
	 * listener_sso.
	 */
	public void do_sync_sso() {
		
		isAPICall = true;
		SyncStatus.getInstance().set_sub_result(0);
		ShealthServiceManager temp_svc = SHealthService.getInstance();
		
		temp_svc.requestLogin("YOUR_APP_ID", "YOUR_APP_SECRET" , mContext, listener_sso);			
	}
	/**
	 * Starts from the profile manager's default profile, sets the account country when it is
	 * known, and sends the update. The result arrives in listener_profile.
	 */
	public void do_make_profile() {
	
		Log.d(TAG, "Sync with profile...");
		
		ShealthServiceManager temp_svc = SHealthService.getInstance();		
		SHealthLiteProfileManager temp_profile = SHealthLiteProfileManager.getInstance();
		
		SamsungAccountService mSamsungaccount = SamsungAccountService.getInstance(mContext);
		ShealthServiceManager.UserProfileInfo default_profile = temp_profile.set_default_profile();
		
		Log.e(TAG, "Country code : " + mSamsungaccount.getCountry());
		if(mSamsungaccount.getCountry() != null)
			default_profile.setCountry(mSamsungaccount.getCountry());
		temp_svc.updateUserProfileInfo(default_profile, listener_profile);
	}
	
}
