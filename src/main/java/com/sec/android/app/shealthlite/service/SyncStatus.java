/*
 * Holds process-wide sync state in one lazily created instance: an overall result code, a finer
 * sub-result and an activity mode. reset returns all three to their initial values. Only the
 * constructor, getInstance, reset and the status accessors are synchronized; the mode and
 * sub-result accessors are plain field access.
 */
package com.sec.android.app.shealthlite.service;

public class SyncStatus {
	// status
	static SyncStatus instance;
	
	/**
	 * Overall result codes passed to set_status; reset sets INIT_SYNC.
	 */
	public static final int SYNCHING_NOW 	= 1;
	public static final int INIT_SYNC		= 0;
	public static final int SUCCESS			= 200;
	public static final int FAIL			= 400;
	public static final int NETWORK_ERROR	= 401;
	public static final int WEARABLE_DEVICE_IS_NOT_CONNECTED = 402;
	public static final int UNKNOWN_ERROR	= 403;
	public static final int DOWNLOAD_PROFILE_IMAGE_ERROR = 404;
	
	//SUB Status
	public static final int SUB_READY 					= 0;
	/**
	 * Sub-result codes passed to set_sub_result; do_sync_sso sets 0 (SUB_READY) before login.
	 */
	public static final int SUB_COMPLETE_SYNC			= 1;
	public static final int SUB_NETWORK_ERROR_DURING_SYNC 		= 2;
	public static final int SUB_NETWORK_UNKNOWN_ERROR = 3;
	public static final int SUB_SSO_CONNECTION_ERROR = 4;
	public static final int SUB_TIMEOUT_DURING_NETWORK = 5;
	public static final int SUB_TIMEOUT_DURING_WEARABLE = 6;
	public static final int SUB_DOWNLOAD_PROFILE_IMAGE_ERROR = 7;
	
	private int result;
	/**
	 * Holds a value from SHealthService.ACTIVITY_MODE; reset sets MODE_NONE.
	 */
	private int activity_mode;
	private int sub_result;

	private SyncStatus()
	{
		reset();
	}
	
	public static synchronized SyncStatus getInstance() 
	{
		if (instance == null) 
			instance = new SyncStatus();

		return instance;
	}
	
	public synchronized void reset() 
	{
		result = INIT_SYNC;
		activity_mode = SHealthService.ACTIVITY_MODE.MODE_NONE;
		sub_result = SUB_READY;
	}
	public synchronized int get_status() 
	{
		return result;
	}

	public synchronized void set_status(int astatus) 
	{
		result = astatus;
	}

	public int get_mode() 
	{
		return activity_mode;
	}

	public void set_mode(int amode) 
	{
		activity_mode = amode;
	}

	/**
	 * Always returns an empty string.
	 */
	String get_msg() {
		String msg = "";
		return msg;
	}
	
	public void set_sub_result(int astatus) 
	{
		sub_result = astatus;
	}
	
	public int get_sub_result() 
	{
		return sub_result;
	}
}
