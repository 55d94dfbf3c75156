/*
 * Robolectric tests for the four dashboard tiles that open web pages. Each test starts from a
 * signed-in app whose HealthServerStandIn user already has a profile and one walk entry, with a
 * connected watch and a launched dashboard. Tiles are clicked through openTile, which advances the
 * phone clock and returns whatever activity is on top. The BrowserStandIn behind each page's
 * WebView exposes the URL, the posted form and the page text for the asserts. Tests that need a
 * different startup shut the phone down, change server, account or service state, and relaunch,
 * replacing the dashboard field before any tile is opened.
 */
package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.service.SHealthLiteWebViewService;
import com.sec.android.app.shealthlite.start.BrowserStandIn;
import com.sec.android.app.shealthlite.start.HealthServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.sec.android.app.shealthlite.AppFixture.popup;
import static com.sec.android.app.shealthlite.AppFixture.popupText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own AppFixture
     * and server state.
     */
    private final AppFixture f = new AppFixture();
    private final HealthServerStandIn server = f.server;
    /**
     * Set by the setup launch; tests that relaunch must reassign it, because openTile clicks
     * inside this activity.
     */
    private Activity dashboard;

    @Before
    public void signedInWithAProfileOnTheServer() throws Exception {
        // Signing in comes first because the server user is looked up by the account's user id.
        f.signedIn();
        HealthServerStandIn.User user = server.user(f.account.userId());
        user.profile = new JSONObject().put("name", "Kim");
        // Seeds one walk with totalStep 3000, which the log-view test later expects to find in the
        // log page.
        user.walks.put("20261216000000000", new JSONObject().put("totalStep", "3000"));
        // Later tests change these five flags to reach the consent and failure popups.
        f.phone.network(true, true, false, false, false);
        f.connectWatch();
        // Launch comes last so the dashboard starts with the profile, network and watch already in
        // place.
        dashboard = f.launch();
    }

    @After
    public void stop() {
        f.close();
    }

    private static BrowserStandIn browser(Activity screen) {
        // The page's WebView is the first child of the webview FrameLayout, and the cast fails if
        // anything else sits there.
        FrameLayout holder = (FrameLayout) screen.findViewById(R.id.webview);
        return BrowserStandIn.of((WebView) holder.getChildAt(0));
    }

    private Activity openTile(int tile) {
        // The click only queues work, so the two seconds of phone time let it run before the top
        // activity is read. That activity is still the dashboard when a popup or failure stops
        // navigation.
        dashboard.findViewById(tile).performClick();
        f.phone.run(Duration.ofSeconds(2));
        return f.phone.top();
    }

    @Test
    public void eachTileOpensItsPageAndBackReturnsToTheDashboard() {
        // Tiles and page names are paired by index, so i = 2 clicks heartrate_layout and expects
        // the URL to end in /page/hrm.
        int[] tiles = { R.id.pedometer_layout, R.id.exercise_layout, R.id.heartrate_layout, R.id.sleep_layout };
        String[] pages = { "pedometer", "exercise", "hrm", "sleep" };
        for (int i = 0; i < tiles.length; i++) {
            Activity web = openTile(tiles[i]);
            assertEquals(SHealthLiteWebView.class, web.getClass());
            BrowserStandIn browser = browser(web);
            assertEquals(server.url() + "/page/" + pages[i], browser.postedUrl);
            // startsWith checks that guid comes first and sessionID comes directly after it.
            assertTrue(browser.postedForm.startsWith("guid=" + f.account.userId() + "&sessionID="));
            assertTrue(browser.postedForm.contains("&language=") && browser.postedForm.contains("&deviceResolution="));
            assertTrue(browser.page.contains("<h1>" + pages[i] + "</h1>"));
            // Going back is needed before the next pass, because openTile clicks inside the
            // dashboard.
            f.phone.back();
            assertEquals(SHealthLiteDashboard.class, f.phone.top().getClass());
        }
    }

    @Test
    public void actionBarSpinnerSwitchesToAnotherItemsPage() {
        Activity web = openTile(R.id.pedometer_layout);
        Spinner spinner = (Spinner) web.findViewById(R.id.actionbar_spinner);
        // Calls the listener directly with a null view. Position 2 must lead to the heart-rate
        // page, as the asserts below check.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        f.phone.run(Duration.ofSeconds(2));
        Activity hrm = f.phone.top();
        // The new page is told its tile through the "id" extra. If the extra is missing, the
        // default 0 fails this assert.
        assertEquals(R.id.heartrate_layout, hrm.getIntent().getIntExtra("id", 0));
        assertEquals(server.url() + "/page/hrm", browser(hrm).postedUrl);
    }

    @Test
    public void logIconShowsWhereThePageHasALogAndOpensTheLogView() {
        Activity sleep = openTile(R.id.sleep_layout);
        // The sleep page hides the log icon. Going back returns to the dashboard before the
        // pedometer tile is opened.
        assertEquals(View.GONE, sleep.findViewById(R.id.actionbar_loglist_icon_layout).getVisibility());
        f.phone.back();

        Activity steps = openTile(R.id.pedometer_layout);
        assertEquals(View.VISIBLE, steps.findViewById(R.id.actionbar_loglist_icon_layout).getVisibility());
        steps.findViewById(R.id.actionbar_loglist_icon_imageview).performClick();
        f.phone.run(Duration.ofSeconds(2));
        Activity log = f.phone.top();
        assertEquals(LogView.class, log.getClass());
        // The log view takes its tile from the "pageView" extra and must show the 3000 steps
        // seeded in setup.
        assertEquals(R.id.pedometer_layout, log.getIntent().getIntExtra("pageView", 0));
        assertEquals(server.url() + "/page/pedometer/log", browser(log).postedUrl);
        assertTrue(browser(log).page.contains("3000"));
    }

    @Test
    public void mobileDataAndRoamingAskForConsentFirst() {
        f.phone.network(false, true, false, false, false);
        openTile(R.id.exercise_layout);
        // With these flags, the first open shows the data-connection consent popup instead of the
        // page, and OK then opens the page.
        assertEquals(dashboard.getString(R.string.data_connection), popupText(R.id.basic_popup_title));
        assertEquals(SHealthLiteWebView.class, f.tapInPopup(R.id.basic_popup_ok_button_layout).getClass());
        f.phone.back();
        openTile(R.id.exercise_layout);
        // Ticking the checkbox before OK makes the third open go straight to the page with no
        // popup.
        popup().findViewById(R.id.basic_popup_checkbox_layout).performClick();
        assertEquals(SHealthLiteWebView.class, f.tapInPopup(R.id.basic_popup_ok_button_layout).getClass());
        f.phone.back();
        assertEquals(SHealthLiteWebView.class, openTile(R.id.exercise_layout).getClass());
        f.phone.back();

        f.phone.network(false, true, true, true, false);
        openTile(R.id.sleep_layout);
        // These flags give the roaming title instead of the plain data-connection one.
        assertEquals(dashboard.getString(R.string.data_raoming_connection), popupText(R.id.basic_popup_title));
        assertEquals(SHealthLiteWebView.class, f.tapInPopup(R.id.basic_popup_ok_button_layout).getClass());
    }

    @Test
    public void flightModeOrMobileDataOffShowsTheFailurePopup() {
        f.phone.network(false, false, false, false, true);
        // With the last flag set, no page opens and the failure popup appears over the dashboard.
        assertEquals(SHealthLiteDashboard.class, openTile(R.id.exercise_layout).getClass());
        assertEquals(dashboard.getString(R.string.connect_fail_flightmode_on), popupText(R.id.basic_popup_body));
        // Dismisses the popup so the next openTile can reach the tile.
        f.tapInPopup(R.id.basic_popup_ok_button_layout);

        f.phone.network(false, false, false, false, false);
        assertEquals(SHealthLiteDashboard.class, openTile(R.id.exercise_layout).getClass());
        assertEquals(dashboard.getString(R.string.connect_fail_data_disabled), popupText(R.id.basic_popup_body));
    }

    @Test
    public void unknownUserGetsTheDefaultProfileThenThePage() throws Exception {
        // Shutting down before the server change means only the relaunch sees the missing profile.
        f.phone.shutdown();
        server.user(f.account.userId()).profile = null;
        SHealthLiteWebViewService.getInstance(f.app).mobileDataResponse = null;
        dashboard = f.launch();
        // Five seconds give startup time to find no profile and write the default, which the
        // assert then finds on the server.
        f.phone.run(Duration.ofSeconds(5));
        assertNotNull(server.user(f.account.userId()).profile);
        assertEquals(SHealthLiteWebView.class, openTile(R.id.heartrate_layout).getClass());
    }

    @Test
    public void unknownUserWithNoCountryIsAskedAgainUntilTheRetriesRunOutThenThePageOpens() throws Exception {
        f.phone.shutdown();
        server.user(f.account.userId()).profile = null;
        f.account.country = null;
        // The country and the token are cleared together with the profile before the relaunch.
        SamsungAccountService.getInstance(f.app).setToken(null);
        SHealthLiteWebViewService.getInstance(f.app).mobileDataResponse = null;
        dashboard = f.launch();
        // Six answers of a missing profile, 3 s apart, use up the retries.
        f.phone.run(Duration.ofSeconds(23));
        // Once the retries are spent, no profile has been written for a user without a country.
        assertEquals(null, server.user(f.account.userId()).profile);
        // Restores a profile so the page request can succeed after the retries stop.
        server.user(f.account.userId()).profile = new JSONObject().put("name", "Kim");
        assertEquals(SHealthLiteWebView.class, openTile(R.id.heartrate_layout).getClass());
    }

    @Test
    public void refusedTokenIsRenewedThenThePageOpens() {
        SamsungAccountService account = SamsungAccountService.getInstance(f.app);
        String stale = account.getToken();
        f.phone.shutdown();
        // Expiring the tokens after shutdown means the relaunched app starts with a token the
        // server refuses.
        f.account.expireTokens();
        SHealthLiteWebViewService.getInstance(f.app).mobileDataResponse = null;
        dashboard = f.launch();
        f.phone.run(Duration.ofSeconds(5));
        // A different token proves it was renewed during startup.
        assertNotEquals(stale, account.getToken());
        assertEquals(SHealthLiteWebView.class, openTile(R.id.sleep_layout).getClass());
    }

    @Test
    public void otherSummaryErrorsRenewTheTokenOrRetryTheTile() {
        SamsungAccountService account = SamsungAccountService.getInstance(f.app);
        SHealthLiteWebViewService.getInstance(f.app).mobileDataResponse = null;
        String token = account.getToken();
        // Only the next summary request fails, with this code, which leads to a new token and the
        // page still opening.
        server.failNextSummary = "MWB_4303";
        openTile(R.id.sleep_layout);
        f.phone.run(Duration.ofSeconds(5));
        assertNotEquals(token, account.getToken());
        assertEquals(SHealthLiteWebView.class, f.phone.top().getClass());
        f.phone.back();

        // Cleared again because the first half of the test has already run.
        SHealthLiteWebViewService.getInstance(f.app).mobileDataResponse = null;
        token = account.getToken();
        // This code keeps the same token, yet the page still opens after the tile is retried.
        server.failNextSummary = "MWB_4305";
        openTile(R.id.pedometer_layout);
        f.phone.run(Duration.ofSeconds(5));
        assertEquals(token, account.getToken());
        assertEquals(SHealthLiteWebView.class, f.phone.top().getClass());
    }
}
