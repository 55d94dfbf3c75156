/*
 * Dispatches broadcasts by action. Access-token responses, boot completion and the sync action are
 * forwarded to SHealthService by turning the received intent into an explicit service intent. A
 * sign-out first clears the stored account and sync state and is then forwarded the same way. Boot
 * also re-registers the sync alarm, and connectivity changes are re-sent within the app through
 * LocalBroadcastManager. Any other action is ignored.
 */
package com.sec.android.app.shealthlite.samsungaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * SamsungAccountReceiver is a Broadcast Receiver for Samsung Account
 * 
 * */

public class SamsungAccountReceiver extends BroadcastReceiver {
	private static final String TAG = "SamsungAccountReceiver";
	SamsungAccountService mSamsungAccountService;
	private SharedPreferences prefs_term;

	public static final String INTENT_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String INTENT_SYNC_SAMSUNG_ACCOUNT = "com.sec.android.app.shealthlite.samsungaccountsync";

	private static final String INTENT_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	private static final String ACTION_SIGN_OUT = "android.intent.action.SAMSUNGACCOUNT_SIGNOUT_COMPLETED";

	@Override
	public void onReceive(Context context, Intent intent) {
		mSamsungAccountService = SamsungAccountService
				.getInstance(context);
		String action = intent.getAction();

		prefs_term = context.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences",
				Context.MODE_PRIVATE);
		
		if ("com.msc.action.ACCESSTOKEN_V02_RESPONSE".equals(action)) {

			Log.i(TAG, "received com.msc.action.ACCESSTOKEN_V02_RESPONSE");

			// The received intent is reused, so all its extras reach the service unchanged; only
			// the class and action are set.
			intent.setClassName("com.sec.android.app.shealthlite",
					"com.sec.android.app.shealthlite.service.SHealthService");
			intent.setAction("com.msc.action.ACCESSTOKEN_V02_RESPONSE");
			context.startService(intent);
		} else if (ACTION_SIGN_OUT.equals(action)) {
			/**
			 * If the user signed out of the Samsung account, clear the stored
			 * account info and sync settings, then notify the service. */
			
			mSamsungAccountService.savePrefSamsungAccountEmail(null);
			SamsungSignInActivity.setFlagForSignInButton(false);
			// This clears the same keys as the activity's remove-account button: the last sync
			// time and interval go to 0, the alarm is cancelled and privacy consent becomes false.
			prefs_term.edit().putLong("lastestSyncTime", 0).commit();
			SamsungAccountSyncAlarmManager mSyncAlarm = new SamsungAccountSyncAlarmManager();
			mSyncAlarm.resetAlarm(context);
			prefs_term.edit().putInt("syncIntervalTimeValue", 0).commit();
			prefs_term.edit().putBoolean("setPrivacyPolicyAgree", false).commit();
			intent.setClassName("com.sec.android.app.shealthlite","com.sec.android.app.shealthlite.service.SHealthService");
			intent.setAction(ACTION_SIGN_OUT);
			context.startService(intent);
		} else if (INTENT_BOOT_COMPLETED.equals(action)) {

			intent.setClassName("com.sec.android.app.shealthlite",
					"com.sec.android.app.shealthlite.service.SHealthService");

			intent.setAction(INTENT_BOOT_COMPLETED);
			context.startService(intent);
			
			/**
			 * After rebooted, if the samsung account auto sync is set ,
			 * should re-register an alarm.
			 */
			SamsungAccountSyncAlarmManager mSyncAlarm = new SamsungAccountSyncAlarmManager();
			mSyncAlarm.setSyncAlarm(context);
			
		}
		else if (INTENT_NETWORK_CHANGE.equals(action)) {

			Log.i(TAG, "received INTENT_NETWORK_CHANGE");
			intent.setAction(INTENT_NETWORK_CHANGE);
			// The local broadcast manager reaches only receivers registered with it in this
			// process; the action is set again to the same value.
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		}

		else if (INTENT_SYNC_SAMSUNG_ACCOUNT.equals(action)) {
			Log.i(TAG, "received INTENT_SYNC_SAMSUNG_ACCOUNT");
			intent.setClassName("com.sec.android.app.shealthlite",
					"com.sec.android.app.shealthlite.service.SHealthService");
			// The alarm action becomes the same syncstartdevicesync action that
			// SamsungAccountActivity.startsync sends, but here without its MODE_NONE check.
			intent.setAction("com.sec.android.app.shealthlite.syncstartdevicesync");
			context.startService(intent);
		}
	}

}
