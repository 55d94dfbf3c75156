/*
 * Manages an optional progress dialog for one activity, plus a one-shot timer. When the timer
 * fires with mOnlyUsePopup set, it broadcasts a stop_progress_popup intent within the app.
 * showProgress creates the dialog, dismiss closes it and cancels the timer, and remove_postDelayed
 * cancels only the timer.
 */
package com.sec.android.app.shealthlite.datamanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.service.SHealthLiteWebViewService;

public class SHealthLiteSyncManager {
	
	public static String TAG = "SHealthLiteSyncManager";
	
	boolean mBound;
	Handler mPostHandler;
	Activity mActivity = null;
	
	private ProgressDialog mProgress = null;
	private int progress_text = R.string.getting_profiles;
	/**
	 * Text id given to the constructor; dismiss compares it with network_unstable.
	 */
	private int mText = 0;

	Handler parent_handler;
	boolean mOnlyUsePopup = false;
	
	public SHealthLiteSyncManager(Activity activity){	
		mActivity = activity;
	}
	
	public SHealthLiteSyncManager(Activity activity, long timer_value, int text){	
		mText = text;
		mActivity = activity;
		set_progress_text(text);
		set_postDelayed(timer_value);
	}
	
	/**
	 * mOnlyUsePopup is assigned after the timer is armed, but the runnable reads the field only
	 * when it fires, so the value still applies.
	 */
	public SHealthLiteSyncManager(Activity activity, long timer_value, int text, boolean isgetprofile){
		mText = text;
		mActivity = activity;
		set_progress_text(text);
		set_postDelayed(timer_value);
		mOnlyUsePopup = isgetprofile;
	}
	
	public void set_progress_text(int id){
		progress_text = id;
	}
	
	/**
	 * Only one timer is armed at a time. A second call before remove_postDelayed keeps the first
	 * delay and ignores the new timer_value.
	 */
	public void set_postDelayed(long timer_value){
		// If there are no msg, set up new timer.
		if(mPostHandler == null){
			mPostHandler = new Handler();
			Runnable sync_monitor = new Runnable() {
				public void run() {	
					if(mOnlyUsePopup){						
						Intent intent = new Intent ("com.sec.android.app.shealthlite.stop_progress_popup");
						LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
					}
				}
			};		
			
			mPostHandler.postDelayed(sync_monitor, timer_value);
			Log.e(TAG, "Now, postDelayed msg is setup..");
		}else{ //do not need to set up new one.
			Log.e(TAG, "postDelayed msg is already setup..");
		}
	}
	
	public void remove_postDelayed(){
		
		if(mPostHandler != null){			
			// A null token removes every pending callback and message on this handler. Clearing
			// the field lets set_postDelayed arm a new timer.
			mPostHandler.removeCallbacksAndMessages(null);
			mPostHandler = null;
			Log.e(TAG, "Post delayed is removed...");
		}
		
	}
	
	/**
	 * Does nothing unless showProgress created a dialog. For the network_unstable text it also
	 * resets the progress flags of the account and web view services.
	 */
	public void dismiss() {
		
		if(mProgress != null){
			remove_postDelayed();
			mProgress.dismiss();
			mProgress = null;
			if (mText == R.string.network_unstable) {
				SamsungAccountService.getInstance().setProgressGetToken(false);
				SHealthLiteWebViewService.getInstance(mActivity).mIsProgress = false;
				Log.i(TAG, "SA progress status is false");
			}
		}
	}

	public void showProgress() {
		// At most one dialog exists per manager. A progress_text of 0 shows an empty message
		// instead of looking up a string resource.
		if(mActivity != null && mProgress == null){
			if(progress_text == 0){
				mProgress = ProgressDialog.show(mActivity, null, "");
			}else{
				mProgress = ProgressDialog.show(mActivity, null, mActivity.getString(progress_text));
			}
		}else{
			Log.d(TAG, "Progress is already setup. OR Activity is null");
		}
		
	}

}
