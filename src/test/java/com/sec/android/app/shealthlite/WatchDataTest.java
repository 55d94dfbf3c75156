/*
 * Checks how watch data reaches the dashboard and the home-screen widget. Covered paths are the
 * sync at launch; manual, alarm, watch-started and broadcast refreshes; link loss; silent or
 * failing watches; and widget taps. The fixture's watch holds a starting day of data and can add
 * steps, sync, disconnect or stop answering. After each trigger the tests advance phone time so
 * broadcasts, alarms and timeouts run before view text is read. Step totals are checked as sums:
 * the watch starts at 3000 steps, and each addSteps(n, k) call here adds n × k.
 */
package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.shealthlite.util.ShealthBTUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.sec.android.app.shealthlite.AppFixture.choose;
import static com.sec.android.app.shealthlite.AppFixture.overflowMenu;
import static com.sec.android.app.shealthlite.AppFixture.popup;
import static com.sec.android.app.shealthlite.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchDataTest {
    private final AppFixture f = new AppFixture();

    @After
    public void close() {
        f.close();
    }

    /**
     * Connects the watch before the first launch, so the dashboard opens with the watch's synced
     * data.
     */
    private Activity openDashboard() {
        f.connectWatch();
        f.firstRunDone();
        Activity dashboard = f.launch();
        assertEquals(SHealthLiteDashboard.class, dashboard.getClass());
        return dashboard;
    }

    /**
     * True if any scheduled alarm's PendingIntent carries the given action. Matching is by action
     * only.
     */
    private boolean alarmSet(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(f.app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void laterLaunchOpensTheDashboardWithTheWatchsLatestData() {
        Activity dashboard = openDashboard();
        // These values come from the watch's starting data. Here the goal only has to contain
        // 10000; the exact label is checked in refreshesShowEachLineOnce.
        assertEquals("3000", text(dashboard, R.id.pedometer_value));
        assertTrue(text(dashboard, R.id.pedometer_goal).contains("10000"));
        assertEquals("250", text(dashboard, R.id.exercise_value));
        assertEquals("00:30:00", text(dashboard, R.id.exercise_time));
        assertEquals("72", text(dashboard, R.id.heartrate_value));
        assertTrue(text(dashboard, R.id.sleep_value).startsWith("91%"));
        assertTrue(text(dashboard, R.id.last_updated).startsWith(dashboard.getString(R.string.last_updated)));
        // The height the watch received must equal the height in the watch-side profile.
        assertEquals(f.watch.profile.height, f.watch.receivedProfile.height, 0.01);
    }

    @Test
    public void watchLinkArmsTheAutoRefreshAndItsLossDisablesRefresh() {
        f.connectWatch();
        // With the watch linked the state is 1 and the auto-refresh alarm is armed.
        assertEquals(1, ShealthBTUtil.getInstance().getState(f.app));
        assertTrue(alarmSet("com.sec.android.app.shealthlite.setautorefresh"));

        // A device that gives no name, such as a headset, links too.
        BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        f.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        f.phone.run(Duration.ofMillis(500));
        // The nameless device's link leaves the state at 1.
        assertEquals(1, ShealthBTUtil.getInstance().getState(f.app));

        f.watch.disconnect();
        f.phone.run(Duration.ofMillis(500));
        // After the watch disconnects the state becomes 2. Both the auto-refresh alarm and the
        // alarm with the wearable-connected action are cancelled.
        assertEquals(2, ShealthBTUtil.getInstance().getState(f.app));
        assertFalse(alarmSet("com.sec.android.app.shealthlite.setautorefresh"));
        assertFalse(alarmSet("com.sec.android.app.shealthlite.bt.intentwearabledeviceconnected"));

        f.firstRunDone();
        Activity dashboard = f.launch();
        // With no link, the pedometer and sleep tiles show the no-data text formatted with the
        // watch model name, and the first overflow item is disabled.
        assertEquals(String.format(dashboard.getString(R.string.dashboard_nodata), "Gear Fit"), text(dashboard, R.id.pedometer_nodata));
        assertEquals(String.format(dashboard.getString(R.string.dashboard_nodata), "Gear Fit"), text(dashboard, R.id.sleep_nodata));
        assertFalse(overflowMenu(dashboard).getMenu().getItem(0).isEnabled());
    }

    @Test
    public void menuRefreshShowsNewStepsOnDashboardAndWidget() {
        Activity dashboard = openDashboard();
        // The widget is placed before the refresh so the test can check that it updates too.
        int widget = f.phone.placeWidget();
        f.addSteps(2, 1000);
        choose(overflowMenu(dashboard), R.id.action_refresh);
        f.phone.run(Duration.ofMillis(300));
        // After 300 ms the refreshing progress dialog is showing, and two more seconds let the
        // refresh finish.
        assertEquals(dashboard.getString(R.string.progress_refreshing), shadowOf((ProgressDialog) popup()).getMessage());
        f.phone.run(Duration.ofSeconds(2));
        // The 3000 at start plus 2 × 1000 added gives 5000, on both the dashboard and the widget.
        assertEquals("5000", text(dashboard, R.id.pedometer_value));
        View widgetView = shadowOf(AppWidgetManager.getInstance(f.app)).getViewFor(widget);
        assertEquals("5000", ((TextView) widgetView.findViewById(R.id.widget_pedometer_steps)).getText().toString());
        assertEquals("Goal 10000 steps", ((TextView) widgetView.findViewById(R.id.widget_pedometer_goal)).getText().toString());
    }

    @Test
    public void refreshesShowEachLineOnce() {
        Activity dashboard = openDashboard();
        choose(overflowMenu(dashboard), R.id.action_refresh);
        f.phone.run(Duration.ofSeconds(2));
        f.watch.sync();
        f.phone.run(Duration.ofSeconds(2));
        // An exact match, unlike the contains check in the launch test, so a goal line written
        // twice by the refresh and the sync fails here.
        assertEquals("Goal 10000 steps", text(dashboard, R.id.pedometer_goal));

        f.phone.salesCode(null);
        choose(overflowMenu(dashboard), R.id.action_refresh);
        f.phone.run(Duration.ofSeconds(2));
        f.watch.sync();
        f.phone.run(Duration.ofSeconds(2));
        assertEquals("Goal 10000 steps", text(dashboard, R.id.pedometer_goal));
    }

    @Test
    public void autoRefreshAlarmRefreshes() {
        Activity dashboard = openDashboard();
        f.addSteps(1, 700);
        // Three hours of phone time reach the auto-refresh alarm, and 3000 + 700 = 3700.
        f.phone.advance(Duration.ofHours(3));
        f.phone.run(Duration.ofSeconds(2));
        assertEquals("3700", text(dashboard, R.id.pedometer_value));
    }

    @Test
    public void watchSyncRefreshes() {
        Activity dashboard = openDashboard();
        f.addSteps(1, 400);
        f.watch.sync();
        f.phone.run(Duration.ofSeconds(2));
        // The watch's own sync brings in 3000 + 400.
        assertEquals("3400", text(dashboard, R.id.pedometer_value));

        // The watch answers a refresh with an empty exercise list.
        f.watch.answers = false;
        f.watch.sync();
        f.phone.run(Duration.ofMillis(500));
        // The broadcast carries an exercise result array of length zero.
        f.app.sendBroadcast(new Intent("com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_DATA_SEND")
                .putExtra("EXTRA_EXERCISE_RESULT", new Parcelable[0]));
        f.phone.run(Duration.ofSeconds(2));
        assertEquals(dashboard.getString(R.string.dashboard_not_synced), text(dashboard, R.id.exercise_nodata));
    }

    @Test
    public void refreshAskedByAnotherAppRefreshes() {
        Activity dashboard = openDashboard();
        f.addSteps(1, 100);
        f.app.sendBroadcast(new Intent("com.sec.android.app.shealthlite.REFRESH_HEALTH_DATA"));
        f.phone.run(Duration.ofSeconds(2));
        // 3000 + 100 after the refresh broadcast that another app can send.
        assertEquals("3100", text(dashboard, R.id.pedometer_value));
    }

    @Test
    public void silentWatchLeavesNoDataThenKeepsWhatTheDashboardHad() {
        f.watch.answers = false;
        Activity dashboard = openDashboard();
        // With a silent watch the progress dialog shows at launch and is dismissed by 11 seconds,
        // leaving the not-synced text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        f.phone.run(Duration.ofSeconds(11));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(dashboard.getString(R.string.dashboard_not_synced), text(dashboard, R.id.pedometer_nodata));

        f.watch.answers = true;
        f.watch.sync();
        f.phone.run(Duration.ofSeconds(2));
        f.watch.answers = false;
        f.watch.sync();
        // After one good sync, a later silent sync times out the same way but keeps the 3000 steps
        // already shown.
        f.phone.run(Duration.ofSeconds(11));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3000", text(dashboard, R.id.pedometer_value));
    }

    @Test
    public void startServiceIsAnsweredAndSyncErrorEndsRefresh() {
        f.watch.startService();
        f.phone.run(Duration.ofMillis(200));
        // The watch's start-service request gets an answer within 200 ms.
        assertEquals(Boolean.TRUE, f.watch.serviceStatus);

        f.watch.answers = false;
        openDashboard();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // A sync error from the watch dismisses the progress dialog within 2 seconds, well before
        // the 11-second timeout seen in the silent-watch test.
        f.watch.syncError();
        f.phone.run(Duration.ofSeconds(2));
        assertFalse(progress.isShowing());
    }

    @Test
    public void widgetShowsStepsAndOpensTheApp() {
        f.connectWatch();
        int widget = f.phone.placeWidget();
        View view = shadowOf(AppWidgetManager.getInstance(f.app)).getViewFor(widget);
        // Before the first run is done, the widget shows its tap-here start view.
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_tap_here_start).getVisibility());

        f.firstRunDone();
        f.launch();
        view = shadowOf(AppWidgetManager.getInstance(f.app)).getViewFor(widget);
        assertEquals("3000", ((TextView) view.findViewById(R.id.widget_pedometer_steps)).getText().toString());

        f.phone.shutdown();
        // With no screen open, the widget's update broadcast brings up the dashboard within 3
        // seconds.
        f.app.sendBroadcast(new Intent("com.sec.android.app.shealthlite.widget.UPDATE"));
        f.phone.run(Duration.ofSeconds(3));
        assertEquals(SHealthLiteDashboard.class, f.phone.top().getClass());

        f.phone.shutdown();
        // Tapping the root of the widget view taken after the launch also opens the dashboard.
        view.findViewById(R.id.shealthlitewidget).performClick();
        f.phone.run(Duration.ofSeconds(1));
        assertEquals(SHealthLiteDashboard.class, f.phone.top().getClass());
    }
}
