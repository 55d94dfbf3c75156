/*
 * Stand-in for the watch and its manager app on the phone (a device, not rebuilt): it makes the
 * manager package installed, links a Bluetooth device named like the watch, answers the app's
 * request broadcasts a second later with the data it holds, and keeps what the app sends back to it.
 */
package com.sec.android.app.shealthlite.start;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.samsung.android.sdk.health.sensor.SExercise;
import com.samsung.android.sdk.health.sensor.SGoal;
import com.samsung.android.sdk.health.sensor.SHeartRateMonitor;
import com.samsung.android.sdk.health.sensor.SPedometer;
import com.samsung.android.sdk.health.sensor.SProfile;
import com.samsung.android.sdk.health.sensor.SSleep;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.ToLongFunction;

import static org.robolectric.Shadows.shadowOf;

public class WatchStandIn extends BroadcastReceiver {
    public static final String MANAGER_PACKAGE = "com.samsung.android.wms";
    public static final String ADDRESS = "00:12:34:56:78:9A";
    public static final String NAME = "Gear 2 (789A)";

    private static final String REQUEST_LATEST = "com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_REQUEST_SYNC";
    private static final String REQUEST_ALL = "com.samsung.android.shealth.ACTION_GEAR2_REQUEST_SYNC";
    private static final String USER_RESPONSE = "com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_USER_RESPONSE";
    private static final String COACHING_RESPONSE = "com.samsung.android.shealth.ACTION_GEAR2_COACHING_RESPONSE";
    private static final String SERVICE_STATUS = "com.samsung.android.shealth.GEAR2.SERVICE_STATUS";
    private static final long ANSWER_DELAY = 1000;

    /** Steps, one record per 10 minutes, oldest first. */
    public final List<SPedometer> steps = new ArrayList<SPedometer>();
    public final List<SExercise> exercises = new ArrayList<SExercise>();
    public final List<SHeartRateMonitor> heartRates = new ArrayList<SHeartRateMonitor>();
    public final List<SSleep> sleeps = new ArrayList<SSleep>();
    public SGoal goal;
    public SProfile profile;
    /** Time of a pedometer reset to report, 0 for none. */
    public long resetTime;
    /** Whether the watch answers the app's requests. */
    public boolean answers = true;

    /** What the app sent back: the profile of its last user response, its coaching responses. */
    public SProfile receivedProfile;
    public int coachingResponses;
    public Boolean serviceStatus;

    private final Context mContext;
    private BluetoothDevice mDevice;

    private WatchStandIn(Context context) {
        mContext = context;
    }

    /**
     * Installs the manager app and starts listening to the app.
     */
    public static WatchStandIn install(Context context) {
        PackageInfo manager = new PackageInfo();
        manager.packageName = MANAGER_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(manager);
        WatchStandIn watch = new WatchStandIn(context);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] { REQUEST_LATEST, REQUEST_ALL, USER_RESPONSE, COACHING_RESPONSE, SERVICE_STATUS }) {
            filter.addAction(action);
        }
        context.registerReceiver(watch, filter);
        return watch;
    }

    /** The watch links over Bluetooth; its manager records it as the connected wearable. */
    public void connect() {
        Settings.System.putString(mContext.getContentResolver(), "connected_wearable_id", ADDRESS);
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(mDevice).setName(NAME);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(BluetoothClass.Device.WEARABLE_WRIST_WATCH);
        parcel.setDataPosition(0);
        shadowOf(mDevice).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        mContext.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice));
    }

    /** The link drops; the manager no longer records a connected wearable. */
    public void disconnect() {
        Settings.System.putString(mContext.getContentResolver(), "connected_wearable_id", "");
        mContext.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice));
    }

    /** The watch asks the app to fetch its latest data. */
    public void sync() {
        mContext.sendBroadcast(new Intent("com.samsung.android.shealth.ACTION_GEAR2_SYNC"));
    }

    public void startService() {
        mContext.sendBroadcast(new Intent("com.samsung.android.shealth.GEAR2.START_SERVICE"));
    }

    public void syncError() {
        mContext.sendBroadcast(new Intent("com.samsung.android.shealth.GEAR_SYNC_ERROR"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (USER_RESPONSE.equals(action)) {
            receivedProfile = intent.getParcelableExtra("EXTRA_USER_PROFILE");
        } else if (COACHING_RESPONSE.equals(action)) {
            coachingResponses++;
        } else if (SERVICE_STATUS.equals(action)) {
            serviceStatus = intent.getBooleanExtra("EXTRA_RESULT", false);
        } else if (answers && REQUEST_LATEST.equals(action)) {
            answer(context, latest());
        } else if (answers && REQUEST_ALL.equals(action)) {
            answer(context, since(intent.getLongExtra("EXTRA_START_TIME", 0)));
        }
    }

    /** Sends the answer about a second later, the time it takes over the Bluetooth link. */
    private static void answer(Context context, Intent data) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> context.sendBroadcast(data), ANSWER_DELAY);
    }

    /**
     * Today's steps as one record, and the newest exercise, heart rate and sleep.
     */
    private Intent latest() {
        Intent data = new Intent("com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_DATA_SEND");
        if (!steps.isEmpty()) {
            SPedometer today = new SPedometer();
            today.totalStep = 0;
            today.distance = 0;
            today.calories = 0;
            long startOfDay = startOfDay(steps.get(steps.size() - 1).time);
            for (SPedometer slot : steps) {
                if (slot.time >= startOfDay) {
                    today.time = slot.time;
                    today.totalStep += slot.totalStep;
                    today.distance += slot.distance;
                    today.calories += slot.calories;
                }
            }
            data.putExtra("EXTRA_PEDOMETER", new Parcelable[] { today });
        }
        putNewest(data, "EXTRA_EXERCISE_RESULT", exercises);
        putNewest(data, "EXTRA_HEART_MONITOR", heartRates);
        putNewest(data, "EXTRA_SLEEP", sleeps);
        return putCommon(data);
    }

    /**
     * Every record made after the given time.
     */
    private Intent since(long startTime) {
        Intent data = new Intent("com.samsung.android.shealth.ACTION_GEAR2_DATA_SEND");
        data.putExtra("EXTRA_PEDOMETER", after(steps, startTime, slot -> slot.time));
        data.putExtra("EXTRA_EXERCISE_RESULT", after(exercises, startTime, exercise -> exercise.time));
        data.putExtra("EXTRA_HEART_MONITOR", after(heartRates, startTime, heartRate -> heartRate.time));
        data.putExtra("EXTRA_SLEEP", after(sleeps, startTime, sleep -> sleep.endTime));
        if (resetTime != 0) {
            Bundle reset = new Bundle();
            reset.putLong("PEDOMETER", resetTime);
            data.putExtra("EXTRA_RESET", reset);
        }
        return putCommon(data);
    }

    /** The records whose time is after the given one. */
    private static <T extends Parcelable> Parcelable[] after(List<T> records, long startTime, ToLongFunction<T> timeOf) {
        ArrayList<Parcelable> newer = new ArrayList<Parcelable>();
        for (T record : records) {
            if (timeOf.applyAsLong(record) > startTime) {
                newer.add(record);
            }
        }
        return newer.toArray(new Parcelable[0]);
    }

    private Intent putCommon(Intent data) {
        if (goal != null) {
            data.putExtra("EXTRA_PEDOMETER_GOAL", goal);
        }
        if (profile != null) {
            data.putExtra("EXTRA_USER_PROFILE", profile);
        }
        return data;
    }

    private static void putNewest(Intent data, String extra, List<? extends Parcelable> records) {
        if (!records.isEmpty()) {
            data.putExtra(extra, new Parcelable[] { records.get(records.size() - 1) });
        }
    }

    private static long startOfDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
