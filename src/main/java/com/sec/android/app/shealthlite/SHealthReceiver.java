/*
 * Tracks a paired wearable's Bluetooth link and runs a periodic data sync while the link is up. It
 * ignores every broadcast when the package com.sec.android.service.health is installed. An ACL
 * connect from a matching device schedules this app's own wearable-connected action 1.5 s later.
 * That action re-arms itself every 0.5 s until ShealthBTUtil reports the connection. Then it
 * stores CONNECTED, sends local broadcasts and arms a 3-hour SET_AUTO_REFRESH alarm, which starts
 * SHealthService and re-arms itself. An ACL disconnect from a matching device stores DISCONNECTED,
 * if it was CONNECTED, and cancels both alarms.
 */
package com.sec.android.app.shealthlite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.app.shealthlite.util.ShealthBTUtil;

public class SHealthReceiver extends BroadcastReceiver
{
    private static final String TAG = "SHealthReceiver";
    private SharedPreferences prefs;

    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms, which is three hours. It fits in int arithmetic before
     * widening to long.
     */
    public final static long AUTO_REFRESH_INTERVAL = 3 * 60 * 60 * 1000;


    public final static String SET_AUTO_REFRESH = "com.sec.android.app.shealthlite.setautorefresh";
    public final static String INTENT_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        android.util.Log.d("SHealthReceiver","ACTION : " + action);
        // The installed-package check runs before any action is examined, so no branch below runs
        // when that package is present.
        if (find_health30_service(context))
        {
            return;
        }
        if (action.equals("android.bluetooth.device.action.ACL_CONNECTED"))
        {
            long interval = 1500L;
            long time = System.currentTimeMillis();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if(device != null)
            {
                Log.d(TAG,"BT Device name : " + device.getName() + ", BOND State : "+device.getBondState() + ", Class : "+device.getBluetoothClass());
                android.util.Log.d("SHealthReceiver","BT Device name : " + device.getName());
                if(ShealthBTUtil.getInstance().check_wearable_device_name(context, device))
                {
                    Intent connIntent = new Intent("com.sec.android.app.shealthlite.bt.intentwearabledeviceconnected");
                    // Request code 0 and flags 0 make every PendingIntent for this action the same
                    // one. Setting it again replaces the earlier alarm, and the cancel in the
                    // disconnect branch finds it.
                    PendingIntent connPendingIntent = PendingIntent.getBroadcast(context, 0, connIntent, 0);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // RTC alarms do not wake the device, so the broadcast may come later than 1.5
                    // s if the device is asleep.
                    alarmManager.set(AlarmManager.RTC, time+interval, connPendingIntent);
                }
            }
        }
        else if(action.equals("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED"))
        {
            // Unlike the other branches, this one does not check the device name and leaves the
            // stored state unchanged. It only tells local listeners to re-read the state.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if(device != null)
            {
                Log.d(TAG,"BT Device name : " + device.getName() + ", BOND State : "+device.getBondState() + ", Class : "+device.getBluetoothClass());

                Intent intenttosend = new Intent("com.sec.android.app.shealthlite.bt.intentstatechange");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intenttosend);
            }

        }
        else if(action.equals("com.sec.android.app.shealthlite.bt.intentwearabledeviceconnected"))
        {
            if(ShealthBTUtil.getInstance().check_connection_wearabledevice(context))
            {
                // The disconnect branch moves the state on to DISCONNECTED.
                ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.CONNECTED);
                Intent intenttosend = new Intent("com.sec.android.app.shealthlite.bt.intentstatechange");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intenttosend);

                // Goes only to receivers registered with LocalBroadcastManager. The alarm path
                // above uses a system broadcast for the same action.
                Intent connIntent = new Intent("com.sec.android.app.shealthlite.bt.intentwearabledeviceconnected");
                LocalBroadcastManager.getInstance(context).sendBroadcast(connIntent);

                // Set Auto Refresh alarm
                Intent autoRefreshIntent = new Intent(SET_AUTO_REFRESH);
                PendingIntent autoRefreshPendingIntent = PendingIntent.getBroadcast(context, 0, autoRefreshIntent, 0);
                long time = System.currentTimeMillis();
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The first sync fires three hours after the connection is confirmed; the
                // SET_AUTO_REFRESH branch then keeps it going.
                alarmManager.set(AlarmManager.RTC, time+AUTO_REFRESH_INTERVAL, autoRefreshPendingIntent);
            }
            else
            {
                // Polls until the connection check passes. Example: connected at time t, first
                // check at t+1.5 s, then t+2.0 s, t+2.5 s and so on. This goes on until the check
                // passes or a disconnect cancels the alarm.
                long interval = 500L; // 1/2 secs
                long time = System.currentTimeMillis();
                android.util.Log.d("SHealthReceiver","Device name is not saved yet.");
                Intent connIntent = new Intent("com.sec.android.app.shealthlite.bt.intentwearabledeviceconnected");
                PendingIntent connPendingIntent = PendingIntent.getBroadcast(context, 0, connIntent, 0);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC, time+interval, connPendingIntent);
            }
        }
        else if(action.equals("android.bluetooth.device.action.ACL_DISCONNECTED"))
        {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if(device != null)
            {
                Log.d(TAG,"BT Device name : " + device.getName() + ", BOND State : "+device.getBondState() + ", Class : "+device.getBluetoothClass());
                android.util.Log.d("SHealthReceiver","BT Device name : " + device.getName());
                if(ShealthBTUtil.getInstance().check_wearable_device_name(context, device))
                {
                    // Only a change from CONNECTED to DISCONNECTED is broadcast.
                    if(ShealthBTUtil.getInstance().getState(context) == ShealthBTUtil.CONNECTED)
                    {
                        ShealthBTUtil.getInstance().setState(context, ShealthBTUtil.DISCONNECTED);
                        Intent intenttosend = new Intent("com.sec.android.app.shealthlite.bt.intentstatechange");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intenttosend);
                    }
                    Intent connIntent = new Intent("com.sec.android.app.shealthlite.bt.intentwearabledeviceconnected");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, connIntent, 0);

                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // Cancelling with an equal PendingIntent, same action and request code 0,
                    // stops a pending connection poll; the next line stops the auto-refresh chain
                    // the same way.
                    alarmManager.cancel(pendingIntent);

                    Intent autoRefreshIntent = new Intent(SET_AUTO_REFRESH);
                    PendingIntent autoRefreshPendingIntent = PendingIntent.getBroadcast(context, 0, autoRefreshIntent, 0);
                    alarmManager.cancel(autoRefreshPendingIntent);
                }
            }
        }
        else if (action.equals(SET_AUTO_REFRESH)) {
            // SHealthService is started by explicit class name with the sync action. The alarm is
            // then re-armed, so a sync runs about every three hours until a disconnect cancels it.
            Intent i =new Intent("com.sec.android.app.shealthlite.syncstartdevicesynclatestdata");
            i.setClassName("com.sec.android.app.shealthlite", "com.sec.android.app.shealthlite.service.SHealthService");
            context.startService(i);
            Intent autoRefreshIntent = new Intent(SET_AUTO_REFRESH);
            PendingIntent autoRefreshPendingIntent = PendingIntent.getBroadcast(context, 0, autoRefreshIntent, 0);
            long time = System.currentTimeMillis();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, time+AUTO_REFRESH_INTERVAL, autoRefreshPendingIntent);
        }
    }

    /**
     * Returns true when getApplicationInfo finds the package, and false when it throws
     * NameNotFoundException.
     */
    public boolean find_health30_service( Context context ) {
        boolean temp_ret = false;
        String Shealth30_service = "com.sec.android.service.health";
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getApplicationInfo(Shealth30_service, PackageManager.GET_META_DATA);
            android.util.Log.i(TAG, "S Health 3.0 is installed.");
            temp_ret = true;
        } catch (PackageManager.NameNotFoundException e) {
            android.util.Log.i(TAG, "S Health 3.0 is not installed.");
        }
        return temp_ret;
    }
}
