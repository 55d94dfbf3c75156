/*
 * Counts down once per second on its own thread and, when the count reaches zero, sends the stage
 * given to set_count as an empty message to the registered Handler. Calling set_count while the
 * thread runs rearms it, and stopThread ends the loop after the current sleep.
 */
package com.sec.android.app.shealthlite.service;

import android.os.Handler;
import android.util.Log;

public class SHealthWatchdog extends Thread implements Runnable {
	public static final String TAG = "SHealthWatchdog";
	public static int STAGE_WEARABLE_DEVICE = 0;
	public static int STAGE_PHR_SERVER = 1;
	private volatile boolean is_keep = false;
	private Handler response_handler = null;
	private int mCount = 0;
	private int mStage = 0;

	public SHealthWatchdog() { 
		super();
		is_keep = true;
	}

	public void register_handler(Handler aHandler) {
		response_handler = aHandler;
	}

	public void unregister_handler() {
		response_handler = null;
	}

	public synchronized void set_count(int value, int stage)
	{
		mCount = value;
		mStage = stage;
	}
	/**
	 * Synchronized with set_count so that rearming and ticking cannot interleave.
	 */
	private synchronized int decrease_count() 	{ mCount--; return mCount; }
	
	public boolean isState() { return is_keep; }

	public void stopThread() { is_keep = false; }

	@Override
	public void run() {
		super.run();
		Log.d(TAG, "Start watchdog (" + mCount + ")");
		
		while (is_keep) {			
			try {
				sleep(1000);
				int remain_count = decrease_count();
				// The count keeps falling below zero, so each arming fires once. Starting from 0
				// it never fires: the first tick gives -1. set_count(10, STAGE_PHR_SERVER) sends
				// message 1 after about 10 s.
				if(remain_count%3==0)
					Log.d(TAG, "Remain watchdog (" + remain_count + ", " + mStage + ")");
				
				if(remain_count == 0) {
					try {
						Log.e(TAG, "Watchdog is expired.");					
						// With no handler registered, the NullPointerException is caught and the
						// thread stops.
						response_handler.sendEmptyMessage(mStage);
					} catch (Exception e) {
						Log.e(TAG, "Response_handler is not registered!!" + e.getMessage() );
						stopThread();
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}	
	}

}
