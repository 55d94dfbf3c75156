/*
 * Stand-in for the phone's system around the app, in Robolectric: it opens, pauses, resumes and
 * closes the app's screens and starts, binds and destroys its service as Android's activity
 * manager would, hands other apps' screens to their stand-ins, fires alarms as they fall due, and
 * lets time pass so that the app's worker threads and network answers arrive.
 */
package com.sec.android.app.shealthlite.start;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sec.android.app.shealthlite.SHealthLIteSplashScreen;
import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.util.UDR;
import com.sec.android.app.shealthlite.widget.SHealthLiteWidgetProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    /**
     * Another app on the phone whose screens the app opens for a result.
     */
    public interface OtherApp {
        /** The result of the screen the intent asks for, or null when it is not this app's. */
        Instrumentation.ActivityResult answer(Intent request);
    }

    /** Screens the app opened in apps that have no stand-in here. */
    public final List<Intent> externalActivities = new ArrayList<Intent>();
    private final List<OtherApp> mOtherApps = new ArrayList<OtherApp>();
    private final List<ActivityController<? extends Activity>> mScreens = new ArrayList<ActivityController<? extends Activity>>();
    private final List<ActivityController<? extends Activity>> mStopped = new ArrayList<ActivityController<? extends Activity>>();
    private final Context mApp;
    private final ShadowApplication mShadow;
    private final ComponentName mServiceName;
    private final List<ServiceConnection> mConnections = new ArrayList<ServiceConnection>();
    private Service mService;
    private IBinder mBinder;
    private boolean mStarted;
    private int mStartId;
    private int mWidgetId;

    private Phone(Context app) {
        mApp = app;
        mShadow = shadowOf(RuntimeEnvironment.getApplication());
        mServiceName = new ComponentName(app, SHealthService.class);
        // Binding is done here rather than by Robolectric, so that the service's onBind runs
        // before the client is told it is connected.
        mShadow.declareComponentUnbindable(mServiceName);
        // The app targets an SDK from before runtime permissions, so all it asks for is granted.
        try {
            mShadow.grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // A phone always has a sales code; this one is ordinary, with every tile of the dashboard.
        salesCode("XAR");
        // The app names its cache folder by the path it has on a phone.
        new File("/data/data/" + app.getPackageName() + "/cache").mkdirs();
    }

    public static Phone boot() {
        return new Phone(RuntimeEnvironment.getApplication());
    }

    /**
     * The phone's network: Wi-Fi, or mobile data (roaming or not, with data roaming allowed or
     * not), or none; flight mode on or off.
     */
    public void network(boolean wifi, boolean mobile, boolean roaming, boolean dataRoaming, boolean flightMode) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        NetworkInfo mobileInfo = ShadowNetworkInfo.newInstance(mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, mobile);
        mobileInfo.setRoaming(roaming);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
        Settings.Global.putInt(mApp.getContentResolver(), Settings.Global.DATA_ROAMING, dataRoaming ? 1 : 0);
        Settings.Global.putInt(mApp.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, flightMode ? 1 : 0);
    }

    /** The phone's sales code, kept where the system keeps it; null for none. */
    public void salesCode(String code) {
        File file = new File(UDR.CSC_PATH);
        file.delete();
        if (code != null) {
            file.getParentFile().mkdirs();
            try (FileWriter out = new FileWriter(file)) {
                out.write(code);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The app's external storage has no room left: its folder is gone and none can be made. */
    public void storageFull() {
        File appFolder = mApp.getExternalFilesDir(null).getParentFile();
        delete(appFolder);
        try {
            appFolder.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    public void addApp(OtherApp app) {
        mOtherApps.add(app);
    }

    /** Opens the app from its launcher icon and returns the screen it shows. */
    public Activity launch() {
        mApp.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(mApp, SHealthLIteSplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run(Duration.ofSeconds(3));
        return top();
    }

    /** The open screens, the one in front last. */
    public String screens() {
        StringBuilder names = new StringBuilder();
        for (ActivityController<? extends Activity> screen : mScreens) {
            names.append(screen.get().getClass().getSimpleName()).append(mStopped.contains(screen) ? "(stopped) " : " ");
        }
        return names.toString();
    }

    /** The screen in front, or null. */
    public Activity top() {
        return mScreens.isEmpty() ? null : mScreens.get(mScreens.size() - 1).get();
    }

    /** The user presses Back. */
    public void back() {
        top().onBackPressed();
        run(Duration.ofSeconds(1));
    }

    /** Closes every screen and the service, which ends their worker threads. */
    public void shutdown() {
        while (!mScreens.isEmpty()) {
            close(mScreens.remove(mScreens.size() - 1));
        }
        mConnections.clear();
        mStarted = false;
        handleServices();
    }

    /** The phone restarts: screens, service and alarms are gone, then boot completes. */
    public void reboot() {
        shutdown();
        AlarmManager alarms = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(alarm.operation);
        }
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        run(Duration.ofSeconds(1));
    }

    /** The app's service while it runs, otherwise null. */
    public SHealthService service() {
        return (SHealthService) mService;
    }

    /**
     * Lets the given time pass on the phone, handling the app's service requests as they come.
     */
    public void run(Duration time) {
        long last = System.nanoTime();
        long end = last + time.toNanos();
        // Opening a screen can take longer than the time given, so a few rounds always follow it.
        for (int round = 0; ; round++) {
            handleServices();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            handleServices();
            if (now >= end && round >= 30) {
                return;
            }
        }
    }

    /**
     * Moves the clock on by the given time at once, firing the alarms that fall due. The app reads
     * the real wall clock, which stays, so each pending wall-clock alarm is brought that much
     * nearer instead; successive advances add up.
     */
    public void advance(Duration time) {
        handleServices();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        AlarmManager manager = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (isWallClock(alarm)) {
                schedule(manager, alarm, alarm.triggerAtTime - time.toMillis());
            }
        }
        run(Duration.ofSeconds(1));
    }

    /**
     * Places the app's widget on the home screen, as a launcher does, and returns its id.
     */
    public int placeWidget() {
        ComponentName provider = new ComponentName(mApp, SHealthLiteWidgetProvider.class);
        int id = ++mWidgetId;
        shadowOf(AppWidgetManager.getInstance(mApp)).bindAppWidgetId(id, provider);
        mApp.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
        run(Duration.ofMillis(200));
        return id;
    }

    /**
     * Fires once each alarm due by the given wall-clock and elapsed times. As on Android, each
     * firing delivers its own copy of the alarm's intent, with the alarm count filled in, so a
     * receiver that changes the intent it gets leaves the alarm as it was.
     */
    private void fireAlarms(long wallClockTime, long elapsedTime) {
        AlarmManager manager = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (alarm.triggerAtTime <= (isWallClock(alarm) ? wallClockTime : elapsedTime)) {
                if (alarm.interval > 0) {
                    schedule(manager, alarm, alarm.triggerAtTime + alarm.interval);
                } else {
                    manager.cancel(alarm.operation);
                }
                try {
                    alarm.operation.send(mApp, 0, new Intent().putExtra(Intent.EXTRA_ALARM_COUNT, 1));
                } catch (PendingIntent.CanceledException e) {
                    manager.cancel(alarm.operation);
                }
            }
        }
    }

    private static boolean isWallClock(ShadowAlarmManager.ScheduledAlarm alarm) {
        return alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
    }

    /** Sets the alarm again, in place of itself, for the given time. */
    private static void schedule(AlarmManager manager, ShadowAlarmManager.ScheduledAlarm alarm, long triggerAtTime) {
        if (alarm.interval > 0) {
            manager.setRepeating(alarm.type, triggerAtTime, alarm.interval, alarm.operation);
        } else {
            manager.set(alarm.type, triggerAtTime, alarm.operation);
        }
    }

    private void handleServices() {
        fireAlarms(System.currentTimeMillis(), SystemClock.elapsedRealtime());
        handleScreens();
        for (Intent start; (start = mShadow.getNextStartedService()) != null; ) {
            if (start.getComponent() != null && mServiceName.getClassName().equals(start.getComponent().getClassName())) {
                create();
                mStarted = true;
                mService.onStartCommand(start, 0, ++mStartId);
            }
        }
        if (mService != null && shadowOf(mService).isStoppedBySelf()) {
            mStarted = false;
        }
        List<ServiceConnection> bound = mShadow.getBoundServiceConnections();
        for (ServiceConnection connection : new ArrayList<ServiceConnection>(bound)) {
            if (!mConnections.contains(connection)) {
                create();
                if (mBinder == null) {
                    mBinder = mService.onBind(new Intent().setComponent(mServiceName));
                }
                mConnections.add(connection);
                connection.onServiceConnected(mServiceName, mBinder);
            }
        }
        mConnections.retainAll(bound);
        if (mService != null && mConnections.isEmpty() && !mStarted) {
            if (mBinder != null) {
                mService.onUnbind(new Intent().setComponent(mServiceName));
            }
            mService.onDestroy();
            mService = null;
            mBinder = null;
        }
    }

    private void handleScreens() {
        // One screen a round, as a screen that is opened may at once open another.
        Intent next = mShadow.getNextStartedActivity();
        if (next != null) {
            if (next.getComponent() != null && mApp.getPackageName().equals(next.getComponent().getPackageName())) {
                open(next);
            } else {
                answer(next);
            }
        }
        for (int i = mScreens.size() - 1; i >= 0; i--) {
            if (i < mScreens.size() && mScreens.get(i).get().isFinishing()) {
                boolean wasTop = i == mScreens.size() - 1;
                close(mScreens.remove(i));
                if (wasTop && !mScreens.isEmpty()) {
                    ActivityController<? extends Activity> below = mScreens.get(mScreens.size() - 1);
                    if (mStopped.remove(below)) {
                        below.restart().start();
                    }
                    below.resume();
                }
            }
        }
    }

    /**
     * Hands a screen of another app to its stand-in, which gives the result to the screen in front.
     */
    private void answer(Intent request) {
        Instrumentation.ActivityResult result = null;
        for (OtherApp app : mOtherApps) {
            if (result == null) {
                result = app.answer(request);
            }
        }
        ActivityController<? extends Activity> caller = mScreens.isEmpty() ? null : mScreens.get(mScreens.size() - 1);
        if (result == null || caller == null) {
            externalActivities.add(request);
        } else {
            caller.pause();
            shadowOf(caller.get()).receiveResult(request, result.getResultCode(), result.getResultData());
            caller.resume();
        }
    }

    /**
     * Opens one of the app's screens, honouring the clear-top and single-top flags.
     */
    private void open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < mScreens.size(); i++) {
                if (mScreens.get(i).get().getClass() == type) {
                    while (mScreens.size() > i + 1) {
                        close(mScreens.remove(mScreens.size() - 1));
                    }
                    ActivityController<? extends Activity> existing = mScreens.get(i);
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        if (mStopped.remove(existing)) {
                            existing.restart().start();
                        }
                        existing.newIntent(intent).resume();
                        return;
                    }
                    close(mScreens.remove(i));
                    break;
                }
            }
        }
        ActivityController<? extends Activity> previous = mScreens.isEmpty() ? null : mScreens.get(mScreens.size() - 1);
        if (previous != null && !mStopped.contains(previous)) {
            previous.pause();
        }
        mScreens.add(Robolectric.buildActivity(type, intent).setup());
        if (previous != null && !mStopped.contains(previous)) {
            previous.stop();
            mStopped.add(previous);
        }
    }

    private void close(ActivityController<? extends Activity> screen) {
        if (!mStopped.remove(screen)) {
            screen.pause().stop();
        }
        screen.destroy();
    }

    private void create() {
        if (mService == null) {
            mService = Robolectric.buildService(SHealthService.class).create().get();
        }
    }
}
