/*
 * Robolectric tests that go from the launcher icon to the account screen and check what a sync
 * stores on HealthServerStandIn. Each test gets a new AppFixture. The @Before step signs in, gives
 * the watch's first exercise two location points, sets the phone's network state and connects the
 * watch, and @After shuts the phone down and stops the server. Helpers open the account screen,
 * choose Sync now from its overflow menu and read back the user stored on the server, and
 * syncAlarm finds the repeating alarm by its intent action.
 */
package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.app.AlarmManager;
import android.widget.ListView;

import com.samsung.android.sdk.health.sensor.SLocation;
import com.samsung.android.sdk.health.sensor.SPedometer;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountActivity;
import com.sec.android.app.shealthlite.settings.SettingsFragment;
import com.sec.android.app.shealthlite.start.HealthServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import static com.sec.android.app.shealthlite.AppFixture.choose;
import static com.sec.android.app.shealthlite.AppFixture.overflowMenu;
import static com.sec.android.app.shealthlite.AppFixture.popup;
import static com.sec.android.app.shealthlite.AppFixture.popupText;
import static com.sec.android.app.shealthlite.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {
    private final AppFixture f = new AppFixture();
    private final HealthServerStandIn server = f.server;

    @Before
    public void signedInWithTheWatchLinked() throws Exception {
        f.signedIn();
        SLocation point = new SLocation();
        // The first point takes the exercise's own time and the second comes 60000 ms, one minute,
        // later, so the two uploaded createTime values differ, which the sync test checks.
        point.time = f.watch.exercises.get(0).time;
        point.latitude = 37.5;
        point.longitude = 127.0;
        point.altitude = 20;
        point.accuracy = 5;
        SLocation next = new SLocation();
        next.time = point.time + 60000;
        f.watch.exercises.get(0).location = new SLocation[] { point, next };
        f.phone.network(true, true, false, false, false);
        f.connectWatch();
    }

    @After
    public void stop() {
        f.close();
    }

    private Activity accountScreen() {
        choose(overflowMenu(f.launch()), R.id.action_settings);
        // One second of phone time lets the settings screen come up before its account item is
        // tapped.
        f.phone.run(Duration.ofSeconds(1));
        Activity account = f.tap(R.id.setting_samsung_account);
        assertEquals(SamsungAccountActivity.class, account.getClass());
        return account;
    }

    private void syncNow(Activity account) {
        choose(overflowMenu(account), R.id.action_sync_now);
        // Eight seconds of phone time let the upload finish before the server is read.
        f.phone.run(Duration.ofSeconds(8));
    }

    private HealthServerStandIn.User stored() {
        return server.user(f.account.userId());
    }

    private int dayTotal() throws Exception {
        // Reads only the first stored walk day. The fixture's time zone keeps the sample data on
        // one local day.
        JSONObject day = stored().walks.values().iterator().next();
        return Integer.parseInt(day.getString("totalStep"));
    }

    @Test
    public void settingsOpensTheAccountScreenWithTheAccountAndNoSync() {
        Activity account = accountScreen();
        assertEquals("user@example.com", text(account, R.id.tw_samsung_account_address_value));
        assertEquals(account.getString(R.string.no_synced), text(account, R.id.tw_samsung_last_sync_time));
    }

    @Test
    public void syncNowSendsTheWatchsDataToTheServer() throws Exception {
        Activity account = accountScreen();
        syncNow(account);
        // 3000 steps and 6 walk entries are the expected totals for the sample day before any
        // steps are added.
        assertEquals(3000, dayTotal());
        assertEquals(6, stored().walks.values().iterator().next().getJSONArray("walkInfoList").length());
        JSONObject run = stored().records.get("exercise").values().iterator().next();
        assertEquals("RUNNING", run.getString("exerciseName"));
        assertEquals("37.5", run.getJSONArray("locationInfoList").getJSONObject(0).getString("latitude"));
        assertNotEquals(run.getJSONArray("locationInfoList").getJSONObject(0).getString("createTime"),
                run.getJSONArray("locationInfoList").getJSONObject(1).getString("createTime"));
        assertEquals(1, stored().records.get("sleep").size());
        assertEquals(1, stored().records.get("heartrate").size());
        assertEquals("10000", stored().records.get("goal").values().iterator().next().getString("value"));
        assertTrue(text(account, R.id.tw_samsung_last_sync_time).startsWith(account.getString(R.string.last_synced)));
        assertEquals(1, f.watch.coachingResponses);
    }

    @Test
    public void secondSyncSendsOnlyWhatIsNew() throws Exception {
        Activity account = accountScreen();
        syncNow(account);
        // One more 250-step slot stamped now. The day goes from 3000 to 3250 steps and from 6 to 7
        // walk entries while sleep stays at one record, so the second sync adds only the new slot.
        f.addSteps(1, 250);
        syncNow(account);
        assertEquals(3250, dayTotal());
        assertEquals(7, stored().walks.values().iterator().next().getJSONArray("walkInfoList").length());
        assertEquals(1, stored().records.get("sleep").size());
    }

    @Test
    public void pedometerResetDeletesThatDayOnTheServer() {
        Activity account = accountScreen();
        syncNow(account);
        // A reset time of now, later than the day's records, makes the next sync remove the stored
        // day.
        f.watch.resetTime = System.currentTimeMillis();
        syncNow(account);
        assertTrue(stored().walks.isEmpty());
    }

    /** Sync now while the watch is gone, until the watch reports a sync error. */
    private void syncNowEndsInAWatchSyncError(Activity account) {
        // The watch stops answering, so Sync now waits until syncError is raised by hand, and two
        // more seconds let the error popup show.
        f.watch.answers = false;
        syncNow(account);
        f.watch.syncError();
        f.phone.run(Duration.ofSeconds(2));
    }

    @Test
    public void syncWithTheWatchGoneAsksToTryAgain() throws Exception {
        Activity account = accountScreen();
        syncNowEndsInAWatchSyncError(account);
        assertEquals(account.getString(R.string.ss_your_device_has_not_been_connected_it_will_try_to_connect_again),
                popupText(R.id.basic_popup_body));
        // The watch answers again before OK is tapped, so the retry the popup offers uploads the
        // 3000 steps within six seconds.
        f.watch.answers = true;
        f.tapInPopup(R.id.basic_popup_ok_button_layout);
        f.phone.run(Duration.ofSeconds(6));
        assertEquals(3000, dayTotal());
    }

    @Test
    public void syncNowAfterAWatchSyncErrorUploads() throws Exception {
        Activity account = accountScreen();
        syncNowEndsInAWatchSyncError(account);
        f.tapInPopup(R.id.basic_popup_cancel_button_layout);
        // Past the 30 s that the failed request's watchdog was given.
        f.phone.run(Duration.ofSeconds(21));
        // Counting syncNow's 8 s, the 2 s after the error and tapInPopup's 3 s, 34 s have passed
        // since the failed request when the watch answers again.
        f.watch.answers = true;
        syncNow(account);
        assertEquals(3000, dayTotal());
    }

    /** Chooses the sync interval at the given place of the list: Off, every hour, and so on. */
    private void syncEvery(Activity account, int choice) {
        // The interval field opens a popup list. Each pause of half a second lets the list show
        // and then lets the choice take effect.
        account.findViewById(R.id.sync_interval).performClick();
        f.phone.run(Duration.ofMillis(500));
        ((ListView) popup().findViewById(R.id.basic_popup_list)).performItemClick(null, choice, choice);
        f.phone.run(Duration.ofMillis(500));
    }

    @Test
    public void syncIntervalArmsTheAlarmAgainAfterARebootAndOffCancelsIt() {
        syncEvery(accountScreen(), 1);
        // Position 1 arms a repeating alarm every 3600000 ms, one hour.
        assertTrue(syncAlarm() != null && syncAlarm().interval == 3600000L);

        // Stored value 2 comes back after the reboot as a 6 × 3600000 = 21600000 ms interval, so
        // the alarm is armed again from this preference and not from the screen.
        f.app.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", 0).edit().putInt("syncIntervalTimeValue", 2).commit();
        f.phone.reboot();
        assertEquals(6 * 3600000L, syncAlarm().interval);

        // Position 0 cancels the alarm, so no alarm with the sync action is left.
        syncEvery(accountScreen(), 0);
        assertNull(syncAlarm());
    }

    @Test
    public void hourlySyncUploadsInTheBackgroundAtEachDueHour() throws Exception {
        syncEvery(accountScreen(), 1);
        // The screens and the service are shut down, so only the alarm can start these uploads.
        f.phone.shutdown();
        for (int hour = 1; hour <= 2; hour++) {
            // Two 31-minute steps take the clock past the hour, and 8 s let the upload finish. The
            // first pass expects 2750 + 250 × 1 = 3000 steps, and after one 250-step slot is added
            // the second expects 3250.
            f.phone.advance(Duration.ofMinutes(31));
            f.phone.advance(Duration.ofMinutes(31));
            f.phone.run(Duration.ofSeconds(8));
            assertEquals(2750 + 250 * hour, dayTotal());
            f.addSteps(1, 250);
        }
    }

    private ShadowAlarmManager.ScheduledAlarm syncAlarm() {
        // Scans every alarm the shadow AlarmManager holds and returns the first whose
        // PendingIntent carries the sync action, or null when none does.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(f.app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if ("com.sec.android.app.shealthlite.samsungaccountsync".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void removeAccountClearsItAndSettingsShowsNone() {
        accountScreen();
        // Removing the account goes back to SettingsFragment, clears the stored e-mail and hides
        // the privacy policy item, and the address field then holds no '@'.
        Activity settings = f.tap(R.id.btn_remove_samsung_account);
        assertEquals(SettingsFragment.class, settings.getClass());
        assertNull(f.storedEmail());
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.privacy_and_policy).getVisibility());
        assertTrue(!text(settings, R.id.samsung_account_address_value).contains("@"));
    }
}
