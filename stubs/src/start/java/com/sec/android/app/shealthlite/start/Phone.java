/*
 * Stand-in for the phone's system around the app, in Robolectric: it starts, binds and destroys
 * the app's service as Android's activity manager would, fires alarms as they fall due, and lets
 * time pass so that the app's worker threads and network answers arrive.
 */
package com.sec.android.app.shealthlite.start;

import android.app.AlarmManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.widget.SHealthLiteWidgetProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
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
    }

    public static Phone boot() {
        return new Phone(RuntimeEnvironment.getApplication());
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
        while (true) {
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
            if (now >= end) {
                return;
            }
        }
    }

    /**
     * Moves the clock on by the given time at once, firing the alarms that fall due.
     */
    public void advance(Duration time) {
        handleServices();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        fireAlarms(System.currentTimeMillis() + time.toMillis(), SystemClock.elapsedRealtime());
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
     * Fires once each alarm due by the given wall-clock and elapsed times.
     */
    private void fireAlarms(long wallClockTime, long elapsedTime) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wallClock ? wallClockTime : elapsedTime)) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    private void handleServices() {
        fireAlarms(System.currentTimeMillis(), SystemClock.elapsedRealtime());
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

    private void create() {
        if (mService == null) {
            mService = org.robolectric.Robolectric.buildService(SHealthService.class).create().get();
        }
    }
}
