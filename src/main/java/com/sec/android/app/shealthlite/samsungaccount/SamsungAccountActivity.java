/*
 * Shows the account email and the last sync time, and lets the user change the sync interval,
 * remove the account or start a sync from the action-bar menu. A sync request goes through network
 * checks in trySamsungAccountSync, possibly a consent popup, and then startsync, which starts
 * SHealthService only while SyncStatus reports MODE_NONE. Progress comes back through SyncStatus:
 * onResume starts an SHealthLiteMonitorThread that posts to a SendMessageHandler, and onPause
 * stops it. The handler reads the status code and updates the sync-time text. Sync time, interval
 * and consent flags are kept in the common preferences file that SamsungAccountReceiver also
 * writes.
 */
package com.sec.android.app.shealthlite.samsungaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sec.android.app.shealthlite.Log;
import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.service.SyncStatus;
import com.sec.android.app.shealthlite.settings.SettingsFragment;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBar;
import com.sec.android.app.shealthlite.ui.SHealthLiteBasicPopup;
import com.sec.android.app.shealthlite.ui.SHealthLiteMonitorThread;
import com.sec.android.app.shealthlite.util.NetworkUtil;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class SamsungAccountActivity extends SHealthLiteActionBar {

	public static String TAG = "SamsungAccountActivity";
	private Context mContext = null;
	private SharedPreferences prefs;
	/**
	 * Common preferences file holding lastestSyncTime, syncIntervalTimeValue, the two consent
	 * flags and setPrivacyPolicyAgree; SamsungAccountReceiver clears the same keys on sign-out.
	 */
	private SharedPreferences prefs_term;

	// For Network Util
	NetworkUtil mNetworkUtil;
	// Agreement flags for roaming and mobile network data use
	boolean mIsAgreeRoaming;
	/**
	 * These hold the last check-box values from the roaming and mobile-data popups. They are
	 * written to preferences only when OK is pressed, and they keep their previous value (false at
	 * first) if the box was never toggled.
	 */
	boolean mIsAgreeNW;

	private static final int REQUEST_ACCESS_TOKEN_FOR_SAMSUNGACCOUNT_ACTIVITY = 2000;
	private SamsungAccountService mSamsungAccountService;
	public boolean mIsBound = false;
	private int syncOption;
	/**
	 * The monitor thread and its handler exist only between onResume and onPause, and each resume
	 * creates a new pair.
	 */
	SHealthLiteMonitorThread mMonitor = null;
	SendMessageHandler mMsgHandler = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.samsung_account_layout);
		setActionBarIcon(ACTION_ICON_MOREOVER_ICON);
		setActionBarTitle(getTitle());

		mContext = this;
		mSamsungAccountService = SamsungAccountService.getInstance(mContext);

		// Opened once here, while the account preferences in prefs are opened in onResume so the
		// email is read again each time the screen returns.
		prefs_term = mContext.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);
		
		// create NetworkUtil instance.
		mNetworkUtil = new NetworkUtil(mContext);

		
		findViewById(R.id.btn_remove_samsung_account).setOnClickListener(this);
		findViewById(R.id.sync_interval).setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause registered unreceiver");
		// Stops the monitor started in onResume so its handler no longer updates this activity's
		// views while it is paused.
		stop_status_monitor();

	}

	@Override
	protected void onResume() {
		super.onResume();

		prefs = mContext
				.getSharedPreferences(
						"com.sec.android.app.shealthlite_preferences_samsung_account",
						Context.MODE_PRIVATE);

		String string = prefs.getString("email", null);
		
		if (string != null) {
			TextView textview = (TextView) findViewById(R.id.tw_samsung_account_address_value);
			textview.setText(string);
		}

		// A stored time of 0 means the account never synced, or the time was reset by account
		// removal or sign-out.
		if (prefs_term.getLong("lastestSyncTime", 0) == 0) {
			((TextView) findViewById(R.id.tw_samsung_last_sync_time))
					.setText(R.string.no_synced);
		} else {
			updateSyncTime();
		}
		start_status_monitor();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Intent i = new Intent("com.sec.android.app.shealth.syncservice");
		// The stop request uses an action-only intent, unlike the explicit SHealthService intent
		// that startsync sends.
		stopService(i);

	}

	/*
	 * onClick : click event.
	 */
	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.sync_interval:

			createDialog();
			break;
		case R.id.btn_remove_samsung_account:
			// Removal clears the email and privacy consent and resets the sign-in button flag. It
			// also sets the last sync time and interval to 0 and cancels the sync alarm, which is
			// the same state the receiver clears on a sign-out broadcast.
			mSamsungAccountService.savePrefSamsungAccountEmail(null);
			prefs_term.edit().putBoolean("setPrivacyPolicyAgree", false).commit();
			SamsungSignInActivity.setFlagForSignInButton(false);
			setResult(Activity.RESULT_OK);
			
			prefs_term.edit().putLong("lastestSyncTime", 0).commit();
			SamsungAccountSyncAlarmManager mSyncAlarm = new SamsungAccountSyncAlarmManager();
			mSyncAlarm.resetAlarm(this.getApplicationContext());
			prefs_term.edit().putInt("syncIntervalTimeValue", 0).commit();
			
			Intent intent = new Intent(this.getApplicationContext(), SettingsFragment.class);
			// CLEAR_TOP removes activities above an existing settings instance in the task, and
			// finish() then closes this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		
			break;
		case R.id.actionbar_title_layout:
			finish();		
			this.overridePendingTransition(0, 0);
			break;
			
		case R.id.actionbar_moreover_icon_imageview:
			PopupMenu popup = new PopupMenu(this, v);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.samsung_account_sync_now, popup.getMenu());
			// The first item of the inflated menu is disabled while the Bluetooth state is
			// DISCONNECTED.
			if (ShealthBTUtil.getInstance().getState(mContext) == ShealthBTUtil.DISCONNECTED)
				popup.getMenu().getItem(0).setEnabled(false);
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					boolean ret = false;
					switch(item.getItemId()){
					case R.id.action_sync_now:
						ret = true;
						trySamsungAccountSync();
						break;
					}
					return ret;
				}
			});
			popup.show();
			break;
		}
	}

	/**
	 * On Wi-Fi the sync starts at once. Otherwise, in both the roaming and non-roaming branches, a
	 * popup reports failure when data is off. If the user has not agreed yet, createNetworkPopup
	 * asks for consent (type 1 when roaming, type 2 for mobile data). Once an agreement is stored,
	 * the sync starts without asking.
	 */
	private void trySamsungAccountSync()
	{
		// Check the Wifi / mobile network state before starting the sync.
	if (!mNetworkUtil.isWifiConnected())
	{
		if (mNetworkUtil.isNetworkRoaming())
		{
			// check Data Roaming setting
			if (!mNetworkUtil.isDataRoamingEnabled())
			{
				showNWFailedPopup(getString(
						R.string.data_disabled),
						getString(R.string.connect_fail_roaming_disabled));
			}
			// check roaming-use-boolean
			else if (!prefs_term
					.getBoolean(
							"isAgreeUsingRoamingkData",
							false)) {
				// Show Roaming popup dialog
				createNetworkPopup(1);
			} else {
				startsync();
			}
		}
		else
			{
			if (!mNetworkUtil.isNetworkConnected())
			{
				showNWFailedPopup(getString(
						R.string.data_disabled),
						getString(R.string.connect_fail_data_disabled));
			}
			else if (!prefs_term
					.getBoolean("isAgreeUsingNetworkData",
							false)) {
				// Show network data popup.
				createNetworkPopup(2);
			} else {
				startsync();
			}
		}
	}
	else
		startsync();
	}
	
	void show_network_error_popup()
	{
		createNetworkPopup(3);
		
	}
			
	/**
	 * In any mode other than MODE_NONE this call does nothing, and the status text stays as it
	 * was.
	 */
	private void startsync() {
		SyncStatus temp_status = SyncStatus.getInstance();
		if (temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_NONE)
		{
		// The text shows syncing before the service starts; the monitor handler later replaces it
		// with the sync time or no_synced.
		setStringSyncing();
		Intent intent = new Intent(
				"com.sec.android.app.shealthlite.syncstartdevicesync");
		intent.setClass(this, SHealthService.class);
		startService(intent);
		}
	}
	
	/**
	 * updateSyncTime
	 * 
	 * @return void.
	 */
	public void updateSyncTime() {

		long last_sync_time = prefs_term.getLong(
				"lastestSyncTime", 0);
		if (last_sync_time == 0)
			((TextView) findViewById(R.id.tw_samsung_last_sync_time))
					.setText(R.string.no_synced);
		else {
			Date date = new Date(last_sync_time);

			SimpleDateFormat CurDateFormat = null;
			SimpleDateFormat CurTimeFormat = null;
			Locale systemLocale = getResources().getConfiguration().locale;

			String strLanguage = systemLocale.getLanguage();

			// The first character of the locale's date order picks the pattern. For order "dMy" it
			// is 'd', which gives day/month/year; 'M' gives month first, and any other character
			// gives year first.
			String orderStr = new String(DateFormat.getDateFormatOrder(this));
			char orderChar = orderStr.charAt(0);

			switch (orderChar) {
			case 'd':
				CurDateFormat = new SimpleDateFormat("dd/MM/yyyy");
				break;
			case 'M':
				CurDateFormat = new SimpleDateFormat("MM/dd/yyyy");
				break;
			case 'y':
			default:
				CurDateFormat = new SimpleDateFormat("yyyy/MM/dd");
				break;
			}

			// In 24-hour mode a quarter past two in the afternoon shows as 14:15. Otherwise a
			// 12-hour clock is used, with the AM/PM marker first for Korean and last for other
			// languages.
			if (DateFormat.is24HourFormat(this))
				CurTimeFormat = new SimpleDateFormat("HH:mm");
			else {
				if (strLanguage.equals("ko"))
					CurTimeFormat = new SimpleDateFormat("a hh:mm");
				else
					CurTimeFormat = new SimpleDateFormat("hh:mm a");
			}

			String strCurDate = CurDateFormat.format(date);
			String strCurTime = CurTimeFormat.format(date);
			// The result is the last_synced label, a space, the date, a space and the time.
			String sync_message = new StringBuilder()
					.append(this.getResources().getString(R.string.last_synced)
							.toString()).append(" ").append(strCurDate)
					.append(" ").append(strCurTime).toString();
			((TextView) findViewById(R.id.tw_samsung_last_sync_time))
					.setText(sync_message);
			
		}
	}

	/**
	 * setStringSyncing
	 * 
	 * @return void.
	 */
	public void setStringSyncing() {
		((TextView) findViewById(R.id.tw_samsung_last_sync_time))
				.setText(R.string.syncing);
	}

	/**
	 * createDialog
	 * 
	 * @return void.
	 */
	protected void createDialog()
	{

		// The stored interval is an index into sync_interval_selection; the default 0 preselects
		// the first entry.
		syncOption = prefs_term.getInt("syncIntervalTimeValue", 0);
		final ArrayList<String> list = new ArrayList<String>(Arrays.asList(this
				.getResources().getStringArray(R.array.sync_interval_selection)));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice, list);

		// Create Popup menu.
		SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();
		popup.setTitle(this.getResources().getString(R.string.sync_interval));
		popup.setAdapter(adapter);
		popup.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		popup.setCancelButton();
		popup.setItemChecked(syncOption);
		popup.setListClickListener(new SHealthLiteBasicPopup.OnListItemClickListener() {

			@Override
			public void OnListItemClickListener(AdapterView<?> parent, View v,
					int position, long id) 
			{
				// The chosen position and the current time are both committed before setSyncAlarm
				// is called.
				prefs_term.edit().putInt("syncIntervalTimeValue", position)
						.commit();
				prefs_term.edit()
						.putLong("samsungAccountSyncStartTime",
								System.currentTimeMillis()).commit();
				new SamsungAccountSyncAlarmManager()
						.setSyncAlarm(mContext);
			}
		});
		popup.show(getSupportFragmentManager(), "");
	}

	private void createNetworkPopup(final int type) {
		String title = null;
		String body = null;
		// Create Confirm Popup
		SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();

		// Type 1 is the roaming consent popup, 2 the mobile-data consent popup and 3 the
		// connection-error retry popup; any other type leaves the title and body null.
		if (type == 1) {
			title = getResources().getString(R.string.data_raoming_connection);
			body = getResources().getString(
					R.string.mobile_network_roaming_warning);

			popup.setCbText(body);
			popup.setCbButtonText(getResources().getString(
					R.string.do_not_show_again));

			popup.setOkButton(getResources().getString(R.string.connect));
			popup.setCancelButton(getResources().getString(R.string.cancel));

			popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {

				@Override
				public void onOkButtonClick(final Activity parentActivity,
						final View content, final Dialog d) {
					// The sync starts before the consent is saved. The saved value is whatever the
					// check box last reported, so pressing OK with the box unticked starts this
					// sync but asks again next time.
					startsync();
					prefs_term.edit()
							.putBoolean("isAgreeUsingRoamingkData",
									mIsAgreeRoaming).commit();

				}

			});

			popup.setCheckChangedListener(new SHealthLiteBasicPopup.OnCheckChangedListener() {

				@Override
				public void onCheckChanged(final Activity parentActivity,
						final View content, final Dialog d,
						final boolean value) {
					mIsAgreeRoaming = value;
				}

			});

		} else if (type == 2) {
			title = getResources().getString(R.string.data_connection);
			body = getResources().getString(R.string.mobile_network_warning);

			popup.setCbText(body);
			popup.setCbButtonText(getResources().getString(
					R.string.do_not_show_again));

			popup.setOkButton();
			popup.setCancelButton();

			popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {

				@Override
				public void onOkButtonClick(final Activity parentActivity,
						final View content, final Dialog d) {
					startsync();
					prefs_term
							.edit()
							.putBoolean("isAgreeUsingNetworkData", mIsAgreeNW)
							.commit();
				}

			});

			popup.setCheckChangedListener(new SHealthLiteBasicPopup.OnCheckChangedListener() {

				@Override
				public void onCheckChanged(final Activity parentActivity,
						final View content, final Dialog d,
						final boolean value) {
					mIsAgreeNW = value;
				}

			});

		}
		else if (type == 3)
		{
			title = getResources().getString(R.string.error);
			body = getResources().getString(R.string.ss_your_device_has_not_been_connected_it_will_try_to_connect_again);
			popup.setBody(body);
			popup.setOkButton();
			popup.setCancelButton();
			popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {

				@Override
				public void onOkButtonClick(final Activity parentActivity,
						final View content, final Dialog d) {
					// OK on the error popup retries startsync, which again starts only in
					// MODE_NONE.
					startsync();
				}

			});
			
		}

		popup.setTitle(title);
		popup.show(getSupportFragmentManager(), "");
	}

	private void showNWFailedPopup(final String title, final String body) {
		final SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();
		popup.setTitle(title);
		popup.setBody(body);
		popup.setOkButton();

		popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {

			// Failure popups only inform the user; nothing is retried.
			@Override
			public void onOkButtonClick(final Activity parentActivity,
					final View content, final Dialog d) {
				// No To Do..

			}

		});

		popup.show(getSupportFragmentManager(), "");
	}
	
	/**
	 * This dereferences mMonitor, so it must only run after start_status_monitor; onPause
	 * following onResume keeps that pairing.
	 */
	void stop_status_monitor()
	{
		mMonitor.stopThread();  // just stop the thread. 
		mMonitor.unregister_handler(); // unregister.
		mMsgHandler = null;
		mMonitor = null;
	}
	
	/**
	 * Each call builds a new thread and handler to replace the pair dropped in
	 * stop_status_monitor.
	 */
	void start_status_monitor()
	{
		mMsgHandler = new SendMessageHandler();
		mMonitor = new SHealthLiteMonitorThread();
		mMonitor.register_handler(mMsgHandler);
		mMonitor.start();		
	}

	/**
	 * Created with no Looper argument in onResume, the handler runs on the UI thread, so it can
	 * update views directly.
	 */
	class SendMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			SyncStatus temp_status = SyncStatus.getInstance();
			// Codes 1 to 199 show syncing, but only in MODE_NONE. Codes 200 to 399 record the
			// current time as the last sync, and codes of 400 and above show no_synced. A status
			// of 0 or below changes nothing.
			if (temp_status.get_status() > 0 && temp_status.get_status() < 200)
			{	
				Log.i(TAG, "received SHealthService.INTENT_SYNC_START_DEVICE_SYNC");
				if (temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_NONE)
				{
					((TextView) findViewById(R.id.tw_samsung_last_sync_time))
					.setText(R.string.syncing);
				}
				
			}
			else if (temp_status.get_status() >= 200 && temp_status.get_status() < 400)
			{
				// The stored time is when this message is handled. For status 250 it saves the
				// current time, refreshes the text, and then resets SyncStatus below.
				Log.i(TAG, "received SAMSUNG_ACCOUNT_SYNCTIME_UPDATE");
				prefs_term
				.edit()
				.putLong("lastestSyncTime",
						System.currentTimeMillis()).commit();

				updateSyncTime();
				
			}
			else if (temp_status.get_status() >= 400)
			{
				((TextView) findViewById(R.id.tw_samsung_last_sync_time))
				.setText(R.string.no_synced);
				
				// Only 402 opens the retry popup; other codes of 400 and above only show
				// no_synced.
				if (temp_status.get_status() == 402)
				{
					show_network_error_popup();
				}
				
				
			}
			
			// Statuses of 200 and above are reset after handling so later messages do not repeat
			// the same action; statuses below 200 are kept.
			if (temp_status.get_status() >= 200)
			{
				temp_status.reset();
			}
		}
	}	
}
