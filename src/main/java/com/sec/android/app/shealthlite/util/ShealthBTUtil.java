/*
 * Tracks whether a wearable device is connected and which kind it is, kept in one shared instance
 * returned by getInstance. The device address comes from the system setting
 * "connected_wearable_id", and the name is looked up through the default BluetoothAdapter.
 * getState and setState keep the saved state int in the "shealthlite_device_setting" preferences,
 * then refresh the public device_name, device_address and connectionTime fields and the device
 * type. The first connection time is stored per device in a preference file whose name and key are
 * both the device name, so it is written once and reused after that.
 */
package com.sec.android.app.shealthlite.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

public class ShealthBTUtil {
	private static final String TAG = "SHealthLite(ShealthBTUtil)";
	
	// action name
	public static final String INTENT_BT_STATE_CHANGE = "com.sec.android.app.shealthlite.bt.intentstatechange";
	public static final String INTENT_WEARABLE_DEVICE_CONNECTED = "com.sec.android.app.shealthlite.bt.intentwearabledeviceconnected";

	// data
	public String device_name = "";
	public String device_address = "";
	/**
	 * Milliseconds of the first recorded connection for the current device name, loaded from or
	 * saved to that device's preference file; nothing here clears it on disconnect.
	 */
	public long connectionTime = 0;

	/**
	 * Created lazily by getInstance; other classes read its public fields directly, e.g.
	 * createPrimaryKey reads device_name.
	 */
	static ShealthBTUtil instance;

	// bluetooth state
	public static final int NOT_DEFINED = 0;
	/**
	 * These are the values saved under WEARABLE_DEVICE_STATE; NOT_DEFINED (0) is what getState
	 * reads when nothing has been saved yet.
	 */
	public static final int CONNECTED = 1;
	public static final int DISCONNECTED = 2;
	
	// Preference name
	public static final String KEY_SHEALTH_LITE_DEVICE_SETTING = "shealthlite_device_setting";
	public static final String WEARABLE_DEVICE_STATE = "shealthlite_device_state";
	/**
	 * Holds a DEVICE_TYPE value and is set alongside device_name, so the two should agree after
	 * getState or setState.
	 */
	private int mConnected_device_type = DEVICE_TYPE.UNDEFINED;

	private ShealthBTUtil() {

	}
	
	/**
	 * Synchronized so that two threads calling at once cannot each create an instance.
	 */
	public static synchronized ShealthBTUtil getInstance() {
		if (instance == null) {
			instance = new ShealthBTUtil();
		}
		return instance;
	}
	
	/**
	 * Only a saved state of NOT_DEFINED or DISCONNECTED triggers a live Bluetooth check; a saved
	 * CONNECTED is trusted without checking and just refreshes the fields. Returns the resulting
	 * state, e.g. saved 0 with a device found gives CONNECTED (1) and saves it.
	 */
	public int getState(Context context) {
		SharedPreferences settings = 
				context.getSharedPreferences(KEY_SHEALTH_LITE_DEVICE_SETTING, 0);
		
		int temp_result = settings.getInt(WEARABLE_DEVICE_STATE, NOT_DEFINED);
		// When no device is found the name is "UnKnown", so that string then serves as both file
		// name and key.
		SharedPreferences device_settings = context.getSharedPreferences(getWearableDeviceName(context), 0);
		long tempLong = device_settings.getLong(getWearableDeviceName(context), 0);
		SharedPreferences.Editor editor = device_settings.edit();

		Log.d(TAG, "getState : " + temp_result);
		
		if (temp_result == NOT_DEFINED || temp_result == DISCONNECTED) {
			boolean temp_isConnected = check_connection_wearabledevice(context);
			
			if (temp_isConnected) {
				temp_result = CONNECTED;
				// setState already fills the name, address, time and type; the lines after it set
				// them again to the same values.
				setState(context, CONNECTED);
				device_name = getWearableDeviceName(context);
				device_address = getBtAddress(context);
				int devType = getDeviceType(device_name);

				this.setConnectedDeviceType(devType);
				// A stored 0 means this device name has no saved connection time, so the current
				// time is saved; otherwise the earlier time is kept.
				if (tempLong == 0) {
					editor.putLong(getWearableDeviceName(context), System.currentTimeMillis()).commit();
					connectionTime = System.currentTimeMillis();
				}else {
					connectionTime = tempLong;
				}
			}else {
				temp_result = DISCONNECTED;
				setState(context, DISCONNECTED);
				device_name = "";
				device_address = "";
				setConnectedDeviceType(DEVICE_TYPE.UNDEFINED);				
			}
		}else if (temp_result == CONNECTED) {
			// Get device name
			device_name = getWearableDeviceName(context);
			device_address = getBtAddress(context);
			int devType = getDeviceType(device_name);

			this.setConnectedDeviceType(devType);
			if (tempLong == 0) {
				editor.putLong(getWearableDeviceName(context), System.currentTimeMillis()).commit();
				connectionTime = System.currentTimeMillis();
			}else {
				connectionTime = tempLong;
			}					
		}else {
			// Any other saved number clears name and address but leaves the device type unchanged.
			device_name = "";
			device_address = "";
		}
		 
		return temp_result;
		 
	}
	
	/**
	 * Saves the state with a synchronous commit, then fills the fields for CONNECTED or clears
	 * them and the device type for any other value.
	 */
	public void setState(Context context, int state) {

		SharedPreferences settings = 
				context.getSharedPreferences(KEY_SHEALTH_LITE_DEVICE_SETTING, 0);
		SharedPreferences.Editor editor = settings.edit();
		
		Log.d(TAG, "setState : " + state);

		editor.putInt(WEARABLE_DEVICE_STATE, state);
		editor.commit();
		
		if (state == CONNECTED)  {
			
			// Get device name
			device_name = getWearableDeviceName(context);
			device_address = getBtAddress(context);
			
			// Same per-device file and key as getState, so whichever method runs first records the
			// connection time.
			settings = context.getSharedPreferences(getWearableDeviceName(context), 0);
			long tempLong = settings.getLong(getWearableDeviceName(context), 0);
			if (tempLong == 0) {
				connectionTime = System.currentTimeMillis();
				editor = settings.edit();
				editor.putLong(getWearableDeviceName(context), connectionTime).commit();
			}else {
				connectionTime = tempLong;
			}
			int devType = getDeviceType(device_name);
			
			this.setConnectedDeviceType(devType);

		}else {
			device_name = "";
			device_address = "";
			setConnectedDeviceType(DEVICE_TYPE.UNDEFINED);
		}	
	
	}
	
	public boolean check_wearable_device_name(Context context, BluetoothDevice btdevice) {
		// A null name gives false; any name containing "Gear" or "GEAR" gives true, which covers
		// both Gear 2 and Gear Fit names.
		if (btdevice.getName() != null && (btdevice.getName().indexOf("Gear") != -1 || btdevice.getName().indexOf("GEAR") != -1)) { //  Device Name.. Gear or GEAR
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true only when an adapter exists, the setting holds a non-empty address and the
	 * remote device has a Bluetooth class; the bond state is only logged.
	 */
	public boolean check_connection_wearabledevice(Context context) {
		String btAddress = Settings.System.getString(context.getContentResolver(), "connected_wearable_id");
		boolean result = false;
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			com.sec.android.app.shealthlite.Log.d(TAG, "[check_connection_wearabledevice] adapter is null");
		} else {
			if (btAddress == null || btAddress.length() == 0) {
				Log.d(TAG, "[check_connection_wearabledevice] Wearable device can not found...");
			} else {
				// getRemoteDevice throws IllegalArgumentException when the stored string is not a
				// valid Bluetooth address.
				BluetoothDevice mBtDevice = adapter.getRemoteDevice(btAddress);
				com.sec.android.app.shealthlite.Log.d(TAG, "[check_connection_wearabledevice] btAddress : " + btAddress);
											
				if (mBtDevice == null || mBtDevice.getBluetoothClass() == null) {
					Log.d(TAG, "[check_connection_wearabledevice] Wearable device can not found");
				}else {
					result = true;
					String deviceName = mBtDevice.getName();
					com.sec.android.app.shealthlite.Log.d(TAG, "State : " + mBtDevice.getBondState());
	
					Log.d(TAG, "[check_connection_wearabledevice] device name : " + deviceName);
				}					
			}
		}		
		return result;		
	}
	
	/**
	 * Static, so it works without the instance; falls back to "UnKnown" in every not-found case,
	 * but returns whatever getName gives, which may be null.
	 */
	public static String getWearableDeviceName(Context context) {
		String btAddress = Settings.System.getString(context.getContentResolver(), "connected_wearable_id");
		String deviceName = "UnKnown";
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			com.sec.android.app.shealthlite.Log.d(TAG, "[getWearableDeviceName] adapter is null");
		} else {
			if (btAddress == null || btAddress.length() == 0) {
				Log.d(TAG, "[getWearableDeviceName] Wearable device can not found...");
			} else {
				BluetoothDevice mBtDevice = adapter.getRemoteDevice(btAddress);
											
				if (mBtDevice == null || mBtDevice.getBluetoothClass() == null) {
					Log.d(TAG, "[getWearableDeviceName] Wearable device can not found");
				}else {
					deviceName = mBtDevice.getName();
					Log.d(TAG, "[getWearableDeviceName] device name : " + deviceName);
				}					
			}
		}		
		return deviceName;		
	}
	
	public String getBtAddress(Context context) {
		String btAddress = Settings.System.getString(context.getContentResolver(), "connected_wearable_id");
		com.sec.android.app.shealthlite.Log.d(TAG, "[getBtAddress] btAddress : " + btAddress);
		
		return btAddress;
	}
	
	/**
	 * "Gear 2" is tested before "Gear Fit"; names matching neither, or null or empty, give
	 * UNDEFINED.
	 */
	public int getDeviceType(String name) {
		int type = DEVICE_TYPE.UNDEFINED;
		if (name == null || name.length() == 0) {
			return type;
		}else {
			if (name.indexOf("GEAR 2") != -1 || name.indexOf("Gear 2") != -1) {
				type = DEVICE_TYPE.GEAR2;
			}else if(name.indexOf("Gear Fit") != -1){
				type = DEVICE_TYPE.GEARFIT;
			}
		}
		return type;
	}

	public int getConnectedDeviceType() {
		return mConnected_device_type;
	}

	public void setConnectedDeviceType(int type) {
		this.mConnected_device_type = type;
	}
	
	/**
	 * Inner class used only as a holder for the int type codes stored in mConnected_device_type.
	 */
	public class DEVICE_TYPE{
		public static final int UNDEFINED = 0;
		public static final int GEARFIT = 1;
		public static final int GEAR2 = 2;
	}

}
