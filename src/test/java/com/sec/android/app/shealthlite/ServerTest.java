/*
 * Tests the health server client under Robolectric against the fixture's HealthServerStandIn,
 * checking both what each listener reports and what the server side stored. Each test signs the
 * fixture account in, calls login() to open a session, then sends one request at a time. Each
 * request gets a listener that writes into an AtomicReference, and await() advances the simulated
 * phone until that reference is filled. update() reduces every update listener to "ok" or the
 * server's sub-event code, so a failure appears in an assertion as a readable code.
 */
package com.sec.android.app.shealthlite;

import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteProfileManager;
import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.start.HealthServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * JUnit builds a new instance for each test method, so the phone, account and server state
     * held here are not shared between tests.
     */
    private final AppFixture f = new AppFixture();
    /**
     * The client under test. After its requests, the tests read the server's stored state back
     * through stand.
     */
    private final ShealthServiceManager server = SHealthService.getInstance();
    private final HealthServerStandIn stand = f.server;

    @Before
    public void start() throws Exception {
        f.account.signIn("user@example.com");
    }

    @After
    public void stop() {
        f.close();
    }

    /**
     * Callbacks only arrive while the simulated phone runs, so each pass advances it by 50 ms, for
     * at most 100 passes or 5 seconds in all. Null means "not yet", so the method returns null on
     * timeout, and it also keeps waiting if a callback stores null.
     */
    private <T> T await(AtomicReference<T> result) {
        for (int i = 0; i < 100 && result.get() == null; i++) {
            f.phone.run(Duration.ofMillis(50));
        }
        return result.get();
    }

    /**
     * Logs in with the client credentials. The listener's event must be -1, which these tests
     * treat as a successful login.
     */
    private void login() {
        AtomicReference<Integer> event = new AtomicReference<Integer>();
        server.requestLogin("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", f.app, (e, desc) -> event.set(e));
        assertEquals(-1, (int) await(event));
    }

    /**
     * Passes a listener to the given update call and waits for it. Event 1 becomes "ok"; any other
     * event yields the sub-event text, such as an error code. A failure with a null sub-event
     * makes the wait run its full 5 seconds and return null.
     */
    private String update(java.util.function.Consumer<ShealthServiceManager.UpdateListener> call) {
        AtomicReference<String> result = new AtomicReference<String>();
        call.accept((event, subEvent) -> result.set(event == 1 ? "ok" : subEvent));
        return await(result);
    }

    /**
     * Wraps epoch milliseconds in a calendar, the type that the record setters and range queries
     * take.
     */
    private static GregorianCalendar at(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Profile fields are written and read back, a 4-byte photo is uploaded, the service downloads
     * it into the cache, and the server's copy is deleted.
     */
    @Test
    public void profileAndPhotoMakeTheRoundTrip() throws Exception {
        login();
        ShealthServiceManager.UserProfileInfo profile = SHealthLiteProfileManager.getInstance().set_default_profile();
        profile.setName("Kim");
        profile.setHeight(181.5f);
        assertEquals("ok", update(l -> server.updateUserProfileInfo(profile, l)));

        File photo = new File(f.app.getCacheDir(), "user_photo.jpg");
        Files.write(photo.toPath(), new byte[] { 1, 2, 3, 4 });
        AtomicReference<String> uploaded = new AtomicReference<String>();
        server.uploadUserProfileImage(photo.getPath(), new ShealthServiceManager.UploadListener() {
            public void onResponse(int event, String subEvent) {
                uploaded.set(event == 1 ? "ok" : subEvent);
            }

            public void onProgress(long current, long total) {
            }
        });
        assertEquals("ok", await(uploaded));

        AtomicReference<ShealthServiceManager.UserProfileInfo> received = new AtomicReference<ShealthServiceManager.UserProfileInfo>();
        server.requestUserProfileInfo((event, subEvent, response) -> received.set(response));
        assertEquals("Kim", await(received).getName());
        assertEquals(181.5f, received.get().getHeight(), 0.01);
        // Birth dates are compared as %tF text (year-month-day), so a different time of day on the
        // returned calendar does not fail the test.
        assertEquals(String.format("%tF", profile.getBirthDate()), String.format("%tF", received.get().getBirthDate()));

        // Installs the received profile as the manager's device profile before the service fetch
        // runs. Deleting the cache file first means the byte check below can only pass on a newly
        // written file.
        SHealthLiteProfileManager.getInstance().deviceProfile = received.get();
        File saved = new File("/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg");
        saved.delete();
        f.phone.run(Duration.ofMillis(100));
        ((SHealthService) buildService()).do_receive_profile_image();
        // The download finishes asynchronously, so this checks every 50 ms of phone time, up to
        // 100 times, until the file holds the 4 uploaded bytes.
        for (int i = 0; i < 100 && saved.length() < 4; i++) {
            f.phone.run(Duration.ofMillis(50));
        }
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Files.readAllBytes(saved.toPath()));

        AtomicReference<Integer> deleted = new AtomicReference<Integer>();
        server.deleteUserProfileImage((event, subEvent) -> deleted.set(event));
        assertEquals(1, (int) await(deleted));
        // The delete is also checked on the server side: the user's stored image must be gone.
        assertNull(stand.user(f.account.userId()).image);
    }

    /**
     * Creates the service through Robolectric's lifecycle, so onCreate has run before
     * do_receive_profile_image is called.
     */
    private android.app.Service buildService() {
        return org.robolectric.Robolectric.buildService(SHealthService.class).create().get();
    }

    @Test
    public void walkInfoOfADayIsStoredFoundByRangeAndDeleted() {
        login();
        // All times are offsets from this instant. The walk runs from +1 h (3600000 ms) to +70 min
        // (4200000 ms) with 800 steps, and the day summary spans +0 to +70 min.
        long day = 1797379200000L;
        ShealthServiceManager.WalkInfo walk = new ShealthServiceManager.WalkInfo();
        walk.setRequestType("I");
        walk.setStartTime(at(day + 3600000L));
        walk.setEndTime(at(day + 4200000L));
        walk.setCreateTime(at(day + 3600000L));
        walk.setTotalStep(800);
        ShealthServiceManager.DailyWalkSummaryInfo summary = new ShealthServiceManager.DailyWalkSummaryInfo();
        summary.setRequestType("I");
        summary.setStartTime(at(day));
        summary.setEndTime(at(day + 4200000L));
        summary.setCreateTime(at(day));
        summary.setTotalStep(800);
        summary.setWalkInfoList(new ArrayList<ShealthServiceManager.WalkInfo>(Collections.singletonList(walk)));
        assertEquals("ok", update(l -> server.updateWalkInfo(summary, l)));

        AtomicReference<ArrayList<ShealthServiceManager.DailyWalkSummaryInfo>> found = new AtomicReference<ArrayList<ShealthServiceManager.DailyWalkSummaryInfo>>();
        // The range +50 min (3000000) to +25 h (90000000) contains the walk, so exactly one day
        // summary comes back, carrying it.
        server.requestWalkInfo(2, at(day + 3000000L), at(day + 90000000L), (event, subEvent, response) -> found.set(response));
        assertEquals(1, await(found).size());
        assertEquals(800, found.get().get(0).getWalkInfoList().get(0).getTotalStep());

        // Cleared so that await() waits for the second answer instead of returning the first one
        // at once.
        found.set(null);
        // The range +25 h to +27.5 h holds no walk. The answer must be an empty list rather than
        // null, or await() would time out.
        server.requestWalkInfo(2, at(day + 90000000L), at(day + 99000000L), (event, subEvent, response) -> found.set(response));
        assertTrue(await(found).isEmpty());

        AtomicReference<Integer> deleted = new AtomicReference<Integer>();
        // Deleting by the summary's start calendar removes the day, so the user's stored walks on
        // the server must end up empty.
        server.deleteWalkInfo("YOUR_CLIENT_ID", Arrays.asList(at(day)), (event, subEvent) -> deleted.set(event));
        assertEquals(1, (int) await(deleted));
        assertTrue(stand.user(f.account.userId()).walks.isEmpty());
    }

    /**
     * Each record type is sent twice with the same primary key. The first send must succeed, and
     * the second must return that type's own code.
     */
    @Test
    public void recordsAreStoredAndASecondCopyGetsItsDuplicateCode() {
        login();
        ShealthServiceManager.SleepInfo sleep = new ShealthServiceManager.SleepInfo();
        sleep.setPrimaryKeyId(7L);
        sleep.setEfficiency(90f);
        ShealthServiceManager.HeartRateDataInfoList heartRate = new ShealthServiceManager.HeartRateDataInfoList();
        heartRate.setPrimaryKeyId(8L);
        ShealthServiceManager.GoalInfo goal = new ShealthServiceManager.GoalInfo();
        goal.setPrimaryKeyId(9L);
        goal.setValue("10000");
        ShealthServiceManager.ExerciseActivitySummaryInfo exercise = new ShealthServiceManager.ExerciseActivitySummaryInfo();
        exercise.setPrimaryKeyId(10L);
        // An empty exercise name is still accepted on the first round.
        exercise.setExerciseName("");
        for (int round = 0; round < 2; round++) {
            // Null marks the second round, where each assertion expects the type-specific code
            // instead of "ok".
            String expected = round == 0 ? "ok" : null;
            assertEquals(expected == null ? "SLP_5013" : expected, update(l -> server.updateSleepInfo(sleep, l)));
            assertEquals(expected == null ? "BIO_5314" : expected, update(l -> server.updateHeartRateInfo(heartRate, l)));
            assertEquals(expected == null ? "GOL_5010" : expected,
                    update(l -> server.updateUserGoalInfo("YOUR_CLIENT_ID", Collections.singletonList(goal), l)));
            assertEquals(expected == null ? "WRK_5011" : expected, update(l -> server.updateExerciseActivityInfo(exercise, l)));
        }
        // The goal is stored in the "goal" collection under its primary key as the string "9",
        // with its value field intact.
        assertEquals("10000", stand.user(f.account.userId()).records.get("goal").get("9").optString("value"));
    }

    /**
     * Covers three failures: an update with no session, a login while the account is signed out,
     * and an update after the account has changed under a session made for another account.
     */
    @Test
    public void serverErrorsReachTheListenerAsFailures() {
        ShealthServiceManager.UserProfileInfo profile = SHealthLiteProfileManager.getInstance().set_default_profile();
        // This test has not called login(), so the update has no session and must not succeed.
        assertNotEquals("ok", update(l -> server.updateUserProfileInfo(profile, l)));

        f.account.signOut();
        AtomicReference<Integer> event = new AtomicReference<Integer>();
        server.requestLogin("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", f.app, (e, desc) -> event.set(e));
        // Here, any event other than -1 counts as a failed login.
        assertNotEquals(-1, (int) await(event));

        // Logs in as a second account and then switches the signed-in account back. The session no
        // longer matches, so the server answers AUT_4010.
        f.account.signIn("other@example.com");
        login();
        f.account.signIn("user@example.com");
        assertEquals("AUT_4010", update(l -> server.updateUserProfileInfo(profile, l)));
    }
}
