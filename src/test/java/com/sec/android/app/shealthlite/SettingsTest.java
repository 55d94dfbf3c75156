/*
 * Drives the settings screens, the update check, sharing and sales-code options through the
 * fixture's simulated phone, account, watch and server. Tests navigate by tapping views and menu
 * items. They then advance simulated time so posted work and newly started activities settle
 * before any assertion. Launches that leave the app, such as the store page or a share chooser,
 * are read from the phone's list of outside intents rather than followed.
 */
package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import com.sec.android.app.shealthlite.settings.AboutShealthActivity;
import com.sec.android.app.shealthlite.settings.SettingsFragment;
import com.sec.android.app.shealthlite.settings.policy.PrivacyPolicy;
import com.sec.android.app.shealthlite.settings.terms.InitSetTermsOfUse;
import com.sec.android.app.shealthlite.util.UDR;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import static com.sec.android.app.shealthlite.AppFixture.choose;
import static com.sec.android.app.shealthlite.AppFixture.overflowMenu;
import static com.sec.android.app.shealthlite.AppFixture.popup;
import static com.sec.android.app.shealthlite.AppFixture.popupText;
import static com.sec.android.app.shealthlite.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit builds this anew for each test.
     */
    private final AppFixture f = new AppFixture();

    @After
    public void close() {
        f.phone.salesCode(null);
        f.close();
    }

    /**
     * Opens settings through the overflow menu of a dashboard with a connected watch and first run
     * complete. One second of phone time lets the settings screen start before it is checked and
     * returned.
     */
    private Activity settings() {
        f.phone.network(true, true, false, false, false);
        f.connectWatch();
        f.firstRunDone();
        choose(overflowMenu(f.launch()), R.id.action_settings);
        f.phone.run(Duration.ofSeconds(1));
        assertEquals(SettingsFragment.class, f.phone.top().getClass());
        return f.phone.top();
    }

    /**
     * Returns the first recorded outside intent aimed at the store's main activity class, or null
     * if none was started. Intents without an explicit component are skipped.
     */
    private Intent storePage() {
        for (Intent intent : f.phone.externalActivities) {
            if (intent.getComponent() != null && UDR.SAMSUNGAPPS_MAIN.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Checks that all six settings rows are visible, then opens the terms and the policy in turn,
     * returning through the action-bar title each time.
     */
    @Test
    public void settingsListItsItemsAndOpenTheTermsAndThePolicy() {
        f.signedIn();
        Activity settings = settings();
        for (int row : new int[] { R.id.basic, R.id.setting_samsung_account, R.id.update, R.id.consent, R.id.privacy_and_policy, R.id.about }) {
            assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        }
        Activity terms = f.tap(R.id.consent);
        assertEquals(InitSetTermsOfUse.class, terms.getClass());
        assertEquals(View.VISIBLE, terms.findViewById(R.id.term_scrollView2).getVisibility());
        // When opened from settings, the terms screen shows its text but hides the agree tick box.
        assertEquals(View.GONE, terms.findViewById(R.id.checkAgreeLayout).getVisibility());
        assertEquals(SettingsFragment.class, f.tap(R.id.actionbar_title_layout).getClass());
        Activity policy = f.tap(R.id.privacy_and_policy);
        assertEquals(PrivacyPolicy.class, policy.getClass());
        assertEquals(View.VISIBLE, policy.findViewById(R.id.policy_scrollView2).getVisibility());
        assertEquals(SettingsFragment.class, f.tap(R.id.actionbar_title_layout).getClass());
    }

    /**
     * With the server's default store version, the check reports the latest version and starts no
     * store page.
     */
    @Test
    public void updateCheckSaysLatestOrOpensTheStorePage() {
        Activity settings = settings();
        f.tap(R.id.update);
        f.phone.run(Duration.ofSeconds(1));
        assertEquals(settings.getString(R.string.latest_version), popupText(R.id.basic_popup_body));
        f.tapInPopup(R.id.basic_popup_ok_button_layout);
        assertNull(storePage());

        // Raising only the store version code turns the same tap into a launch of the store page
        // for this package.
        f.server.storeVersionCode = 2;
        f.tap(R.id.update);
        f.phone.run(Duration.ofSeconds(1));
        assertEquals(f.app.getPackageName(), storePage().getStringExtra(Intent.EXTRA_PACKAGE_NAME));
    }

    /**
     * A store version named 1.5 is offered and can be declined. One named 2.0 closes every screen
     * on cancel and sets the force-update flag.
     */
    @Test
    public void dashboardOffersTheUpdateAndCancellingAMajorOneClosesTheApp() {
        f.server.storeVersionCode = 2;
        f.server.storeVersionName = "1.5";
        f.firstRunDone();
        Activity dashboard = f.launch();
        assertEquals(dashboard.getString(R.string.update_new_version), popupText(R.id.basic_popup_body));
        f.tapInPopup(R.id.basic_popup_cancel_button_layout);
        assertEquals(SHealthLiteDashboard.class, f.phone.top().getClass());
        // The read defaults to true, so the assert fails unless isForceUpdate was actually stored
        // as false.
        assertFalse(f.app.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", 0).getBoolean("isForceUpdate", true));

        // Restarts with a signed-in account. Eight seconds after the pedometer tile is tapped, the
        // web page it opens must show the update prompt.
        f.phone.shutdown();
        f.server.storeVersionName = "2.0";
        f.signedIn();
        f.phone.network(true, true, false, false, false);
        dashboard = f.launch();
        dashboard.findViewById(R.id.pedometer_layout).performClick();
        f.phone.run(Duration.ofSeconds(8));
        Activity web = f.phone.top();
        assertEquals(SHealthLiteWebView.class, web.getClass());
        assertEquals(web.getString(R.string.update_new_version), popupText(R.id.basic_popup_body));
        f.tapInPopup(R.id.basic_popup_cancel_button_layout);
        assertNull(f.phone.top());
        // The read defaults to false here, so only a stored true passes.
        assertTrue(f.app.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", 0).getBoolean("isForceUpdate", false));

        // On relaunch, the prompt's OK button leads to the store page for this package.
        f.phone.launch();
        f.tapInPopup(R.id.basic_popup_ok_button_layout);
        assertEquals(f.app.getPackageName(), storePage().getStringExtra(Intent.EXTRA_PACKAGE_NAME));
    }

    /**
     * The first share saves a JPEG and wraps a send intent for it in a chooser. Full storage, and
     * an unknown storage state, must each show the not-enough-space popup instead.
     */
    @Test
    public void shareViaSavesThePictureAndOpensTheChooserOrWarnsWithNoRoom() {
        f.firstRunDone();
        Activity dashboard = f.launch();
        choose(overflowMenu(dashboard), R.id.action_sharevia);
        f.phone.run(Duration.ofSeconds(1));
        // The chooser is the most recent outside intent the phone recorded.
        Intent chooser = f.phone.externalActivities.get(f.phone.externalActivities.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // The stream URI points at a file that exists and has content, so the picture was written
        // before sharing.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // Full storage must stop the share with the popup rather than open another chooser.
        f.phone.storageFull();
        choose(overflowMenu(dashboard), R.id.action_sharevia);
        f.phone.run(Duration.ofSeconds(1));
        assertEquals(dashboard.getString(R.string.not_enough_space), popupText(R.id.basic_popup_body));
        f.tapInPopup(R.id.basic_popup_ok_button_layout);

        // External storage that is not there at all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        choose(overflowMenu(dashboard), R.id.action_sharevia);
        f.phone.run(Duration.ofSeconds(1));
        assertEquals(dashboard.getString(R.string.not_enough_space), popupText(R.id.basic_popup_body));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        settings();
        Activity about = f.tap(R.id.about);
        assertEquals(AboutShealthActivity.class, about.getClass());
        // The version line is the localized label, a space, and the version name 1.0.
        assertEquals(about.getString(R.string.version) + " 1.0", text(about, R.id.about_version));
    }

    /**
     * With sales code DCM the dashboard has no sleep tile at all, and the exercise page's
     * action-bar spinner holds three entries.
     */
    @Test
    public void salesCodesWithoutSleepHideItsTileAndPage() {
        f.phone.salesCode("DCM");
        f.signedIn();
        f.phone.network(true, true, false, false, false);
        Activity dashboard = f.launch();
        assertNull(dashboard.findViewById(R.id.sleep_layout));
        dashboard.findViewById(R.id.exercise_layout).performClick();
        f.phone.run(Duration.ofSeconds(8));
        Spinner spinner = (Spinner) f.phone.top().findViewById(R.id.actionbar_spinner);
        assertEquals(3, spinner.getAdapter().getCount());
    }
}
